package com.alrenex.time_tracker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chatcompletions.ChatCompletionsServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the Robolectric tests: signing in through the stand-in picker, launching, finding views. */
object TestApp {

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /** Signs an account in the way AuthenticationActivity does: the picker's token, then Firebase. */
  fun signIn(email: String = "ada@example.com", name: String = "Ada") {
    // The id and token come from the email, so each email signs in as its own account.
    val account = GoogleSignInAccount("id-$email", "token-$email", email, name)
    GoogleSignInApi.createSignInResultIntent(account)
    // The idle lets the sign-in finish, so currentUser is set before anything launches.
    FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
    idle()
  }

  /** Idles the main looper until [done] holds, for at most 10 s (OkHttp answers on its own thread). */
  fun awaitTrue(what: String, done: () -> Boolean) {
    // The deadline is real time, because the answer comes from another thread that looper time
    // alone never waits for.
    val deadline = System.nanoTime() + 10_000_000_000L
    while (!done()) {
      check(System.nanoTime() < deadline) { "timed out waiting for $what" }
      Thread.sleep(10)
      idle()
    }
  }

  /**
   * The idle lets the first results of the activity's listeners arrive before the test looks at
   * the screen.
   */
  fun launchMain(): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

  /** Starts the local chat-completions stand-in and points ChatGPTEtil at it. */
  fun startChatServer(): ChatCompletionsServer =
    ChatCompletionsServer().also { System.setProperty("chatgpt.url", it.start()) }

  /** The shown views under [root] whose text is [text]. */
  fun findAllByText(root: View, text: String): List<TextView> {
    val found = mutableListOf<TextView>()
    fun walk(view: View) {
      // INVISIBLE and GONE views are skipped along with their children, so hidden texts never
      // match.
      if (view.visibility != View.VISIBLE) return
      if (view is TextView && view.text.toString() == text) found += view
      if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return found
  }

  /**
   * Fails on no match and also on more than one, so a text searched for this way must be unique on
   * screen.
   */
  fun findByText(root: View, text: String): TextView =
    findAllByText(root, text).singleOrNull() ?: error("no single view with text \"$text\"")
}
