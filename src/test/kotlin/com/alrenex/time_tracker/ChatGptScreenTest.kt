/*
 * Tests the ChatGPT screen against a local chat-completions server. Setup starts the server, signs
 * in, seeds two entries for the signed-in user and one for another user, opens the screen with a
 * long press on the settings button, and fills in the system prompt and the prompt. The tests
 * send, then check the request body the server received and the reply the screen shows. As the
 * expected strings show, the server replies by quoting the user message and the last sentence of
 * the system message. Other tests send before the entries load, and send to a server told to fail.
 */
package com.alrenex.time_tracker

import android.widget.EditText
import android.widget.TextView
import chatcompletions.ChatCompletionsServer
import com.alrenex.etils.MjolnirScreen
import com.alrenex.time_tracker.model.EntryItem
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The ChatGPT screen, opened by a long press on the settings button. */
@RunWith(RobolectricTestRunner::class)
class ChatGptScreenTest {

  private lateinit var server: ChatCompletionsServer
  private lateinit var activity: MainActivity

  @Before fun setUp() {
    server = TestApp.startChatServer()
    TestApp.signIn()
    val entries = FirebaseFirestore.getInstance().collection(EntryItem.COLLECTION_NAME)
    // Breakfast lasts 600,000 ms and Walk dog lasts 1,800,000 ms. Bob's entry belongs to another
    // email and must stay out of the prompt.
    entries.document("a").set(EntryItem("a", "ada@example.com", "Breakfast", 1_000_000, 1_600_000))
    entries.document("b").set(EntryItem("b", "ada@example.com", "Walk dog", 2_000_000, 3_800_000))
    entries.document("c").set(EntryItem("c", "bob@example.com", "Bob's run", 3_000_000, 3_100_000))
    activity = TestApp.launchMain()
    activity.requireViewById<android.view.View>(R.id.settings_button).performLongClick()
    TestApp.idle()
    activity.requireViewById<EditText>(R.id.system_prompt_edit_text).setText("Answer in French.")
    activity.requireViewById<EditText>(R.id.prompt_edit_text).setText("How was my day?")
  }

  /**
   * The server is stopped after each test, so each setUp starts a fresh one.
   */
  @After fun tearDown() = server.stop()

  private fun send() {
    activity.requireViewById<android.view.View>(R.id.send_button).performClick()
    TestApp.idle()
  }

  private val answer get() = activity.requireViewById<TextView>(R.id.chat_gpt_text_view).text.toString()

  @Test fun sendAsksWithTheUsersEntriesAndShowsTheReply() {
    send()
    TestApp.awaitTrue("the reply") { answer.isNotEmpty() }

    // The entries appear newest first: Walk dog, created at 2,000,000, comes before Breakfast at
    // 1,000,000. Each carries end minus start (3,800,000 − 2,000,000 = 1,800,000), and the system
    // prompt is appended after the closing <<<.
    val body = server.lastRequestBody
    assertTrue(body, body.contains("\"content\":\"I'm sending you my past entries. They'll start with >>>, be separated " +
        "by |||, and end with <<<. >>> Walk dog(duration in milliseconds: 1800000) ||| " +
        "Breakfast(duration in milliseconds: 600000) <<<. Answer in French.\""))
    assertTrue(body, body.contains("{\"role\":\"user\",\"content\":\"How was my day?\"}"))
    assertEquals("You said: \"How was my day?\". I followed: \"Answer in French.\"", answer)
  }

  @Test fun sendBeforeTheEntriesArriveStillAsks() {
    // A new screen is pushed straight into the screen system and sent at once, before its entries
    // have been loaded.
    val screen = ChatGptScreen()
    MjolnirScreen.screenSystem.goToScreen(screen)
    screen.binding.promptEditText.setText("Hi")
    screen.binding.sendButton.performClick()
    TestApp.awaitTrue("the reply") { screen.binding.chatGptTextView.text.isNotEmpty() }
    assertTrue(screen.binding.chatGptTextView.text.startsWith("You said: \"Hi\"."))
  }

  @Test fun aFailedRequestShowsTheErrorToastAndNoReply() {
    // The next request fails with HTTP 503. The toast carries that status, and the reply view
    // stays empty.
    server.failNextRequest(503)
    send()
    TestApp.awaitTrue("the error toast") {
      ShadowToast.getTextOfLatestToast()?.startsWith("ChatGPT Error: ChatGPT request failed with HTTP 503") == true
    }
    assertEquals("", answer)
  }
}
