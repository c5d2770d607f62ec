/*
 * Tests the per-entry menu on MainActivity's list: deleting an entry, and three ChatGPT actions
 * whose requests and streamed replies are checked against a local chat-completions server. setUp
 * switches the default time zone to UTC, starts the server, plants a Timber tree that records log
 * messages and signs in. tearDown undoes those steps in reverse order. Entries are seeded in
 * Firestore before MainActivity launches. The menu is a DialogFragment tagged "entry_menu", and
 * each reply shows in a dialog containing "ChatGPT". Requests are parsed with Moshi so their
 * parameters and messages can be compared.
 */
package com.alrenex.time_tracker

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import chatcompletions.ChatCompletionsServer
import com.alrenex.time_tracker.model.EntryItem
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The entry's menu on the home list (Delete, the ChatGPT suggestions, past days). */
@RunWith(RobolectricTestRunner::class)
class EntryMenuTest {

  private lateinit var server: ChatCompletionsServer
  /**
   * The zone saved here is restored in tearDown, since setUp changes the process-wide default.
   */
  private val timeZone = TimeZone.getDefault()
  /**
   * Log calls may come from other threads, so writers and readers both lock on this list.
   */
  private val logs = mutableListOf<String>()
  private val logTree = object : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
      synchronized(logs) { logs += message }
    }
  }

  @Before fun setUp() {
    // UTC puts the seeded millisecond times on fixed calendar days and fixes the day names that
    // appear in the prompts.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    server = TestApp.startChatServer()
    Timber.plant(logTree)
    TestApp.signIn()
  }

  @After fun tearDown() {
    Timber.uproot(logTree)
    server.stop()
    TimeZone.setDefault(timeZone)
  }

  private fun seed(id: String, title: String, createdAt: Long, email: String = "ada@example.com") {
    FirebaseFirestore.getInstance().collection(EntryItem.COLLECTION_NAME).document(id)
        .set(EntryItem(id, email, title, createdAt, createdAt + 60_000, 0xFF3366CC.toInt()))
    // Idling lets the write land before MainActivity launches and loads the list.
    TestApp.idle()
  }

  /** Taps [title]'s menu button and returns the menu's views. */
  private fun openMenu(activity: MainActivity, title: String): View {
    val list = activity.requireViewById<RecyclerView>(R.id.entry_recycler_view)
    // single fails unless exactly one visible row shows the title.
    val row = (0 until list.childCount).map(list::getChildAt).single { TestApp.findAllByText(it, title).isNotEmpty() }
    row.requireViewById<View>(R.id.menu_button).performClick()
    TestApp.idle()
    val menu = activity.supportFragmentManager.findFragmentByTag("entry_menu") as DialogFragment
    // The menu's dialog window is the root that is searched for the action labels.
    return menu.requireDialog().window!!.decorView
  }

  private fun tap(root: View, text: String) {
    TestApp.findByText(root, text).performClick()
    TestApp.idle()
  }

  /** The "ChatGPT" reply dialogs now showing. */
  private fun chatDialogs(): List<Dialog> = ShadowDialog.getShownDialogs()
      .filter { it.isShowing && TestApp.findAllByText(it.window!!.decorView, "ChatGPT").isNotEmpty() }

  private fun awaitChatDialogText(): TextView {
    TestApp.awaitTrue("the ChatGPT dialog") { chatDialogs().isNotEmpty() }
    // single fails if more than one reply dialog is showing.
    return chatDialogs().single().requireViewById(com.alrenex.etils.R.id.dialog_description_text)
  }

  /**
   * 20 s of looper time lets the streamed reply finish posting its pieces.
   */
  private fun finishStream() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

  @Suppress("UNCHECKED_CAST")
  private fun request(): Map<String, Any?> =
    Moshi.Builder().build().adapter(Any::class.java).fromJson(server.lastRequestBody)!! as Map<String, Any?>

  @Suppress("UNCHECKED_CAST")
  private fun message(role: String): String =
    (request()["messages"] as List<Map<String, String>>).single { it["role"] == role }["content"]!!

  @Test fun deleteFromTheMenuRemovesTheEntry() {
    seed("e1", "Write report", 1_700_000_000_000)
    seed("e2", "Lunch", 1_700_000_100_000)
    val activity = TestApp.launchMain()
    val menu = openMenu(activity, "Write report")
    listOf("Delete", "Suggest steps", "Suggest next action", "Ask about past days").forEach { TestApp.findByText(menu, it) }

    tap(menu, "Delete")
    // One second of looper time lets the delete finish and the menu close.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    assertNull(activity.supportFragmentManager.findFragmentByTag("entry_menu"))
    val stored = FirebaseFirestore.getInstance().collection(EntryItem.COLLECTION_NAME).get()
    TestApp.idle()
    assertEquals(listOf("e2"), stored.result!!.documents.map { it.id })
    val root = activity.window.decorView
    assertTrue(TestApp.findAllByText(root, "Write report").isEmpty())
    TestApp.findByText(root, "Lunch")
  }

  @Test fun suggestionsAskAboutTheEntryAndStreamTheReply() {
    seed("e1", "Write report", 1_700_000_000_000)
    val activity = TestApp.launchMain()

    tap(openMenu(activity, "Write report"), "Suggest steps")
    val text = awaitChatDialogText()
    val request = request()
    // Removing "messages" leaves only the model parameters to compare.
    assertEquals(mapOf("model" to "gpt-4", "temperature" to 1.2, "max_tokens" to 150.0, "top_p" to 1.0,
        "frequency_penalty" to 0.6, "presence_penalty" to 0.0), request - "messages")
    assertEquals("This is an app where people input what they do, you are masterful at breaking down a task into " +
        "about 5 steps. Each step should be 1 sentence. No run-on sentence.", message("system"))
    assertEquals("The thing the user is doing is: Write report", message("user"))
    val reply = "You said: \"The thing the user is doing is: Write report\". I followed: \"No run-on sentence.\""
    // Right after the dialog appears its text is shorter than the full reply, which shows the
    // reply arrives in pieces.
    assertTrue("streams in, shows \"${text.text}\" first", text.text.length < reply.length)
    finishStream()
    assertEquals(reply, text.text.toString())

    // Dismissing first leaves only the next reply dialog for single() to find.
    chatDialogs().single().dismiss()
    tap(openMenu(activity, "Write report"), "Suggest next action")
    val next = awaitChatDialogText()
    assertTrue(message("system").startsWith("This is an app where people input what they do, to track their time, " +
        "be more intentional with living. Suggest something I should do next."))
    assertEquals("The thing the user is doing is: Write report", message("user"))
    finishStream()
    assertEquals(reply, next.text.toString())
  }

  @Test fun pastDaysSendsTheUsersEntriesUpTo2000CharactersWithTheCustomPrompt() {
    val day = 86_400_000L
    // Integer division drops the time of day, and adding half a day gives 12:00 UTC on the same
    // day.
    val noon = 1_700_000_000_000L / day * day + day / 2  // Tuesday, November 14, 2023, 12:00 UTC
    seed("old", "Breakfast", noon)
    // Together with Walk dog's 8 characters, this 1990-character title fills 1998 of the 2000.
    // Breakfast, the oldest, is left out of the message, and Bob's entry is excluded as another
    // user's.
    seed("long", "x".repeat(1990), noon + day)
    seed("new", "Walk dog", noon + 2 * day)
    seed("bob", "Bob's run", noon + 3 * day, email = "bob@example.com")
    val activity = TestApp.launchMain()

    tap(openMenu(activity, "Walk dog"), "Ask about past days")
    val input = ShadowDialog.getLatestDialog()
    TestApp.findByText(input.window!!.decorView, "ChatGPT w/ Past Entries")
    input.requireViewById<EditText>(com.alrenex.etils.R.id.input).setText("What next?")
    input.requireViewById<View>(com.alrenex.etils.R.id.submit_button).performClick()
    val text = awaitChatDialogText()

    val user = "Here is the user's prompt: \"What next?\". This is what the user has done in the past: " +
        "[Thursday, November 16, 2023] Walk dog[Wednesday, November 15, 2023] ${"x".repeat(1990)}"
    assertEquals(user, message("user"))
    // Today's date in the default locale and UTC, in the same form the system prompt ends with.
    val today = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(Date())
    assertTrue(message("system").endsWith("No run-on sentences. Today is $today"))
    finishStream()
    // The reply quotes the whole user message and the system message's last sentence, "Today is
    // …".
    assertEquals("You said: \"$user\". I followed: \"Today is $today\"", text.text.toString())
  }

  @Test fun aFailedSuggestionIsLoggedAndShowsNoDialog() {
    seed("e1", "Write report", 1_700_000_000_000)
    val activity = TestApp.launchMain()
    // The next request fails with HTTP 500. The failure shows only as a Timber log line, and no
    // reply dialog appears.
    server.failNextRequest(500)

    tap(openMenu(activity, "Write report"), "Suggest next action")
    TestApp.awaitTrue("the failure log") {
      synchronized(logs) { logs.any { it.startsWith("Throwable: java.io.IOException: ChatGPT request failed with HTTP 500") } }
    }
    // Idling the full stream time means any late dialog would already be showing before the check.
    finishStream()
    assertTrue(chatDialogs().isEmpty())
  }
}
