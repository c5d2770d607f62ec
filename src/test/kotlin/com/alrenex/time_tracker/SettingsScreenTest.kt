/*
 * Drives the settings screen reached through home's settings button. It covers the feedback
 * section's badge of unseen replies, expanding the section to mark those replies seen, and sending
 * feedback, which stores a message and stamps the user's mostRecentMessageMillis. It also covers
 * going back to HomeScreen, the review link, logging out, and the redirect when no user is signed
 * in. Messages are written as raw maps in the messages collection. settle() advances three seconds
 * of looper time so that delayed work can run.
 */
package com.alrenex.time_tracker

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.alrenex.etils.MjolnirScreen
import com.alrenex.etils.R as EtilsR
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

  private val email = "ada@example.com"
  private val firestore get() = FirebaseFirestore.getInstance()

  /**
   * Unlike TestApp.idle(), this also runs main-looper tasks delayed by up to 3 s.
   */
  private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

  /** A message as the feedback backend stores it (field names as MessageFS maps them). */
  private fun storeMessage(id: String, userEmail: String, fromUser: Boolean, seen: Boolean) {
    // Not awaited; the idling in openSettings stores it before the screen reads it.
    firestore.collection("messages").document(id).set(mapOf("id" to id, "userEmail" to userEmail,
        "text" to "text $id", "createdAtMillis" to 1L, "isFromUser" to fromUser, "isSeen" to seen))
  }

  private fun messages(): List<Map<String, Any?>> {
    val task: Task<QuerySnapshot> = firestore.collection("messages").get()
    TestApp.idle()
    return task.result.documents.map { it.data!! }
  }

  /** Signs in (with the user document AuthenticationActivity saves) and taps home's settings button. */
  private fun openSettings(): MainActivity {
    TestApp.signIn(email)
    // The test later reads mostRecentMessageMillis from this document.
    firestore.collection("users").document(email).set(mapOf("email" to email))
    val main = TestApp.launchMain()
    // requireViewById throws if the button is missing.
    main.requireViewById<View>(R.id.settings_button).performClick()
    settle()
    return main
  }

  @Test
  fun badgeExpandMarksSeenSendFeedbackAndBack() {
    // r1 and r2 are unseen replies to Ada, r3 is already seen, and "other" belongs to another
    // user, so the badge should count 2.
    storeMessage("r1", email, fromUser = false, seen = false)
    storeMessage("r2", email, fromUser = false, seen = false)
    storeMessage("r3", email, fromUser = false, seen = true)
    storeMessage("other", "bob@example.com", fromUser = false, seen = false)
    val main = openSettings()
    val root = main.window.decorView
    TestApp.findByText(root, "2")

    val title = TestApp.findByText(root, "Feedback")
    // Expanding the section marks Ada's replies seen; only the other user's reply stays unseen.
    title.performClick(); settle()
    assertEquals(listOf("other"), messages().filter { it["isSeen"] == false }.map { it["id"] })
    // Collapsing the section again shows no badge, since nothing unseen is left.
    title.performClick(); settle()
    assertTrue(TestApp.findAllByText(root, "2").isEmpty())

    val field = main.requireViewById<EditText>(EtilsR.id.message_edit_text)
    val send = main.requireViewById<View>(EtilsR.id.send_button)
    // Whitespace-only text sends nothing, so the four seeded messages stay the only ones.
    field.setText("  ")
    send.performClick(); settle()
    assertEquals(4, messages().size)
    // Taken before sending so that the stamped time can be checked to fall within the send.
    val before = System.currentTimeMillis()
    field.setText("Love it")
    send.performClick(); settle()
    val sent = messages().single { it["text"] == "Love it" }
    // A sent message belongs to the user, is marked as from the user, and is already seen.
    assertEquals(listOf(email, true, true), listOf(sent["userEmail"], sent["isFromUser"], sent["isSeen"]))
    val userDoc = firestore.collection("users").document(email).get().also { TestApp.idle() }.result
    val millis = userDoc.getLong("mostRecentMessageMillis")!!
    assertTrue(millis in before..System.currentTimeMillis())

    // Back returns the screen system to HomeScreen and removes the settings views.
    main.requireViewById<View>(R.id.back_button).performClick(); settle()
    assertTrue(MjolnirScreen.screenSystem.currentScreen is HomeScreen)
    assertTrue(TestApp.findAllByText(root, "Feedback").isEmpty())
  }

  @Test
  fun reviewOpensStoreListingAndLogoutStartsSignInAsNewTask() {
    val main = openSettings()
    val root = main.window.decorView
    TestApp.findByText(root, "Review the app").performClick()
    val review = shadowOf(main).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, review.action)
    // The review link opens the store listing for the app's package id.
    assertEquals("market://details?id=com.alrenex.time_tracker", review.dataString)

    TestApp.findByText(root, "Log out").performClick()
    // Logging out signs out of Firebase before starting sign-in.
    assertNull(FirebaseAuth.getInstance().currentUser)
    val auth = shadowOf(main).nextStartedActivity
    assertEquals(AuthenticationActivity::class.java.name, auth.component!!.className)
    // The flags must equal exactly NEW_TASK and CLEAR_TASK, so the old task is cleared.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, auth.flags)
  }

  @Test
  fun openedWithNoUserSignedInItSendsToSignIn() {
    TestApp.signIn(email)
    val main = TestApp.launchMain()
    // Home opens while signed in; signing out afterwards makes the settings screen itself detect
    // that no user is signed in.
    FirebaseAuth.getInstance().signOut()
    main.requireViewById<View>(R.id.settings_button).performClick(); settle()
    assertEquals(AuthenticationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    assertTrue(main.isFinishing)
  }
}
