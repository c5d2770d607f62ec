/*
 * Drives the launcher activity through its sign-in paths: signed out with the Google button shown,
 * a picker success that saves the user and opens MainActivity, an already signed-in user forwarded
 * at once, three kinds of picker failure, and the analytics events the screen sends. A test taps
 * the button, pops the picker start from the activity's shadow and feeds a result back as if the
 * picker had returned. TestApp.idle runs pending work after each step. The outcomes are read from
 * toasts, from views, from the activity's started-activity list and from the Firebase, Crashlytics
 * and Amplitude instances.
 */
package com.alrenex.time_tracker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.alrenex.etils.etil.CrashEtil
import com.amplitude.api.Amplitude
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.vanniktech.emoji.EmojiManager
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {

  /**
   * Robolectric builds the manifest's application class and runs its onCreate before each test,
   * which the emoji and Crashlytics checks below rely on.
   */
  private val app: TimeTrackerApplication = RuntimeEnvironment.getApplication() as TimeTrackerApplication

  /** Launches what the manifest names as launcher, signed out. */
  private fun launch(): AuthenticationActivity {
    // No network here: Amplitude keeps the events it is given instead of uploading them.
    Amplitude.getInstance().setOffline(true)
    // The activity is launched through the package's launch intent and checked to be
    // AuthenticationActivity, so a change to the manifest's launcher fails here.
    val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(AuthenticationActivity::class.java.name, launchIntent.component!!.className)
    // setup() creates, starts and resumes the activity. Idling afterwards lets work posted during
    // startup finish before anything is checked.
    return Robolectric.buildActivity(AuthenticationActivity::class.java, launchIntent).setup().get()
        .also { TestApp.idle() }
  }

  /**
   * The matched text is a child of the clickable button, so its parent is the view that gets
   * tapped and checked for visibility.
   */
  private fun googleButton(activity: Activity) = TestApp.findByText(activity.window.decorView, "Sign in with Google").parent as View

  /** Taps the Google button and answers the picker Intent it started with [result]. */
  private fun signInThroughPicker(activity: AuthenticationActivity, result: Intent?, resultCode: Int = Activity.RESULT_OK) {
    googleButton(activity).performClick()
    val picker = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).nextStartedActivity // the same start, in the list of plain starts
    assertEquals(GoogleSignInApi.ACTION_SIGN_IN, picker.intent.action)
    // The picker must be started with the sign-in action and with the request code the activity
    // expects back in onActivityResult.
    assertEquals(AuthenticationActivity.REQUEST_CODE_SIGN_IN, picker.requestCode)
    // Delivers the given result code and data to the activity's onActivityResult as if the picker
    // had returned.
    shadowOf(activity).receiveResult(picker.intent, resultCode, result)
  }

  private fun loadingShown(activity: Activity) =
      activity.findViewById<View>(R.id.loading_screen).visibility == View.VISIBLE

  @Test
  fun startSignedOutShowsGoogleButtonAfterApplicationSetUp() {
    val activity = launch()

    assertTrue(googleButton(activity).isShown)
    assertFalse(loadingShown(activity))
    assertFalse(activity.isFinishing)
    // When signed out, no other activity is started and the screen stays.
    assertNull(shadowOf(activity).nextStartedActivity)
    // Application.onCreate: emoji provider installed, CrashEtil logging to Crashlytics.
    val text = SpannableStringBuilder("go \uD83D\uDE00")
    EmojiManager.getInstance().replaceWithImages(activity, text, 20f, 20f)
    // One span on a text holding one emoji, written as a surrogate pair, shows that the emoji
    // provider was installed during onCreate.
    assertEquals(1, text.getSpans(0, text.length, Any::class.java).size)
    CrashEtil.log("started")
    assertEquals(listOf("started"), FirebaseCrashlytics.getInstance().loggedMessages)
  }

  @Test
  fun googleSignInSavesUserAndOpensHome() {
    val activity = launch()
    // Taken before sign-in, this time is the lower bound for first_login_millis.
    val started = System.currentTimeMillis()

    val account = GoogleSignInAccount("g-1", "token-1", "ada@example.com", "Ada")
    signInThroughPicker(activity, GoogleSignInApi.createSignInResultIntent(account))
    // The loading screen shows as soon as the result arrives, before idling lets the Firebase
    // sign-in complete.
    assertTrue(loadingShown(activity))
    TestApp.idle()

    assertEquals("Hi, Ada.", ShadowToast.getTextOfLatestToast())
    assertFalse(loadingShown(activity))
    val user = FirebaseAuth.getInstance().currentUser!!
    var saved: Map<String, Any?>? = null
    // Reads back the user document keyed by email. The success callback runs only on the next
    // idle.
    FirebaseFirestore.getInstance().collection("users").document("ada@example.com").get()
        .addOnSuccessListener { saved = it.data }
    TestApp.idle()
    // The stored document holds the email, the display name and the uid Firebase Auth gave the new
    // user.
    assertEquals(mapOf("email" to "ada@example.com", "displayName" to "Ada", "uid" to user.uid), saved)
    val firstLogin = TimeTrackerApplication.getSharedPreferencesLong("first_login_millis")
    assertTrue(firstLogin in started..System.currentTimeMillis())

    // After success the activity finishes and starts MainActivity exactly once.
    assertTrue(activity.isFinishing)
    val main = shadowOf(activity).nextStartedActivity
    assertEquals(MainActivity::class.java.name, main.component!!.className)
    assertNull("MainActivity started once", shadowOf(activity).nextStartedActivity)
    // Building MainActivity from the started Intent checks that the home screen opens with it.
    val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    TestApp.idle()
    assertTrue(home.findViewById<View>(R.id.settings_button).isShown)
  }

  @Test
  fun signedInUserIsForwardedAtOnceKeepingFirstLogin() {
    TestApp.signIn()
    // A stored first-login time of 5 ms must be unchanged after a signed-in user is forwarded.
    TimeTrackerApplication.setSharedPreferencesLong("first_login_millis", 5L)

    val activity = launch()

    assertTrue(activity.isFinishing)
    assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    assertNull(shadowOf(activity).nextStartedActivity)
    assertEquals(5L, TimeTrackerApplication.getSharedPreferencesLong("first_login_millis"))
  }

  @Test
  fun pickerFailuresShowTheirMessages() {
    // Status 7 (network error): a toast, and the button stays usable.
    val offline = launch()
    signInThroughPicker(offline, GoogleSignInApi.createFailureResultIntent(7))
    TestApp.idle()
    assertEquals("Not detecting a network connection.", ShadowToast.getTextOfLatestToast())
    // After the network error no sign-in is under way and no user is signed in.
    assertFalse(loadingShown(offline))
    assertNull(FirebaseAuth.getInstance().currentUser)

    // A cancelled picker returns no data: the screen stays, with its button.
    val cancelled = launch()
    // Null data with RESULT_CANCELED is what a dismissed picker returns.
    signInThroughPicker(cancelled, null, Activity.RESULT_CANCELED)
    TestApp.idle()
    assertFalse(loadingShown(cancelled))
    assertTrue(googleButton(cancelled).isShown)

    // A token the picker never issued: Firebase refuses it, and the screen closes after 3 s.
    val forged = launch()
    signInThroughPicker(forged, Intent()
        .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "forged").putExtra(GoogleSignInApi.EXTRA_EMAIL, "eve@example.com"))
    TestApp.idle()
    assertEquals("Authentication Failed - Please Retry", ShadowToast.getTextOfLatestToast())
    assertNull(FirebaseAuth.getInstance().currentUser)
    // The activity does not finish right after the failure. It finishes only after 3 s of looper
    // time, and it starts no other activity.
    assertFalse(forged.isFinishing)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    assertTrue(forged.isFinishing)
    assertNull(shadowOf(forged).nextStartedActivity)
  }

  @Test
  fun analyticsEventsReachFirebaseAndAmplitude() {
    // Synchronized because the loop below reads the list while the middleware adds to it, possibly
    // from another thread.
    val amplitudeEvents = Collections.synchronizedList(mutableListOf<String>())
    // The middleware records each event type, then calls next so the event still goes on through
    // the chain.
    Amplitude.getInstance().addEventMiddleware { payload, next ->
      amplitudeEvents += payload.event.getString("event_type")
      next.run(payload)
    }
    val expected = listOf(Analytics.AUTHENTICATION_SCREEN, Analytics.AUTHENTICATION_BUTTON)

    val activity = launch()
    googleButton(activity).performClick()

    // Firebase Analytics already has both events, in order, by the time the click returns.
    assertEquals(expected, FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name })
    val deadline = System.nanoTime() + 5_000_000_000L
    // Amplitude's events are polled every 20 ms for up to 5 s. Filtering to the expected names
    // ignores any other events but still checks their order.
    while (amplitudeEvents.filter { it in expected } != expected && System.nanoTime() < deadline) Thread.sleep(20)
    assertEquals(expected, amplitudeEvents.filter { it in expected })
  }
}
