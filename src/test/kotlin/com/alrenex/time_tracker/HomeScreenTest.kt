/*
 * Drives MainActivity's home screen under Robolectric against Firestore's entries collection.
 * Helpers seed EntryItem documents, read them back, and pick titles, rows and duration labels out
 * of the RecyclerView, whose position 0 is the plus row. The tests cover ordering and per-user
 * filtering, live Firestore changes, creating and renaming entries, the signed-out redirect,
 * TickingUpdater's rhythm and DurationGraphWithTextViews' label steps. Firestore calls are
 * followed by TestApp.idle() so their results reach the main looper before any assertion. The two
 * tests that save an entry start a chat server first, because saving leads to a ChatGPT reply
 * dialog.
 */
package com.alrenex.time_tracker

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chatcompletions.ChatCompletionsServer
import com.alrenex.time_tracker.model.EntryItem
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The home list, a new entry, editing an entry's title, and the duration labels they show. */
@RunWith(RobolectricTestRunner::class)
// The app reads System.currentTimeMillis(); instrumenting its package makes that Robolectric's
// clock (SystemClock.uptimeMillis), so idleFor moves the app's "now" as time passes on a device.
@Config(instrumentedPackages = ["com.alrenex.time_tracker"])
class HomeScreenTest {

  /**
   * One minute in milliseconds, used to place seeded timestamps relative to now().
   */
  private val minute = 60_000L
  /**
   * A getter, so each use asks FirebaseFirestore.getInstance() again instead of holding one
   * collection reference across tests.
   */
  private val entries get() = FirebaseFirestore.getInstance().collection(EntryItem.COLLECTION_NAME)
  /**
   * Set only by tests that save an entry; tearDown stops it only when one was started.
   */
  private var server: ChatCompletionsServer? = null

  @After
  fun tearDown() {
    // Stops the server and clears chatgpt.url, since a system property outlives the test and would
    // otherwise point later tests at a stopped server.
    server?.stop()
    System.clearProperty("chatgpt.url")
  }

  /**
   * Seeded times are taken from this clock so that they line up with the "now" the app reads.
   */
  private fun now() = SystemClock.uptimeMillis()

  /**
   * Not awaited: callers idle or launch the activity afterwards. endedAt -1 marks a running entry,
   * which the list shows ending at "now". The default email matches TestApp.signIn's default, so
   * seeded entries belong to the signed-in user unless another email is passed.
   */
  private fun seed(id: String, title: String, createdAt: Long, endedAt: Long = -1L, email: String = "ada@example.com") =
    entries.document(id).set(EntryItem(id, email, title, createdAt, endedAt, 0xFF88CCFF.toInt()))

  /**
   * Reads one stored entry back; the !! fails the test when no document has that id.
   */
  private fun stored(id: String): EntryItem {
    val task = entries.document(id).get()
    // The get only completes once the main looper runs, so result is read after idling.
    TestApp.idle()
    return task.result.toObject(EntryItem::class.java)!!
  }

  private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.entry_recycler_view)

  /** The titles the list shows, top to bottom (position 0 is the plus row). */
  private fun titles(activity: MainActivity): List<String> {
    val list = list(activity)
    // Starts at 1 to skip the plus row. Every row must be laid out, since
    // findViewHolderForAdapterPosition gives null for a position with no bound holder and the !!
    // then throws.
    return (1 until list.adapter!!.itemCount).map {
      list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.entry_text).text.toString()
    }
  }

  /**
   * Takes the title view's grandparent as the row root, which relies on entry_text sitting two
   * levels below it; findByText also requires exactly one visible view with that title.
   */
  private fun row(activity: MainActivity, title: String) =
    TestApp.findByText(activity.window.decorView, title).parent.parent as View

  /**
   * Joins the graph's two labels with a space, for example "0m 15m".
   */
  private fun labels(row: View) =
    row.findViewById<DurationGraphWithTextViews>(R.id.duration_graph).let { "${it.leftTextView.text} ${it.rightTextView.text}" }

  private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

  /** Waits (at most 5 s) for the ChatGPT reply dialog that follows saving an entry, then lets its text stream. */
  private fun awaitChatDialog(): Dialog {
    val deadline = System.nanoTime() + 5_000_000_000L
    while (System.nanoTime() < deadline) {
      // Idling each round lets results posted to the main looper arrive.
      TestApp.idle()
      val dialog = ShadowDialog.getLatestDialog()
      // The latest dialog counts only once it shows a view whose text is exactly "ChatGPT".
      if (dialog != null && TestApp.findAllByText(dialog.window!!.decorView, "ChatGPT").isNotEmpty()) {
        // Two more seconds of looper time let the streamed reply text fill in before the caller
        // searches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return dialog
      }
      // Real time has to pass between polls so that work off the main looper can finish.
      Thread.sleep(20)
    }
    error("no ChatGPT dialog within 5 s")
  }

  @Test
  fun listShowsTheUsersEntriesNewestFirstWithTickingDurations() {
    TestApp.signIn()
    val now = now()
    // Ran from 95 to 20 minutes ago, so it lasted 75 minutes, which falls in the hour band, giving
    // "1h 2h".
    seed("r", "Reading", createdAt = now - 95 * minute, endedAt = now - 20 * minute)
    // Still running and 14 min 59.5 s old at launch, half a second short of the first 15-minute
    // step.
    seed("c", "Coding", createdAt = now - 15 * minute + 500)
    // Newest of all, but it belongs to another user, so the list must leave it out.
    seed("x", "Someone else's", createdAt = now, email = "bob@example.com")
    val activity = TestApp.launchMain()

    // Coding was created later than Reading, so it comes first.
    assertEquals(listOf("Coding", "Reading"), titles(activity))
    val coding = row(activity, "Coding")
    val reading = row(activity, "Reading")
    // A running entry shows its start with am/pm followed by "— now".
    assertTrue(text(coding, R.id.start_end_time_text_view).matches(Regex("\\d{1,2}:\\d\\d (am|pm) — now")))
    // An ended entry shows its start without am/pm and its end with it.
    assertTrue(text(reading, R.id.start_end_time_text_view).matches(Regex("\\d{1,2}:\\d\\d — \\d{1,2}:\\d\\d (am|pm)")))
    assertEquals(0xFF88CCFF.toInt(), (coding.background as ColorDrawable).color)
    assertEquals("0m 15m", labels(coding))
    assertEquals("1h 2h", labels(reading))

    // One second of looper time takes Coding from 14 min 59.5 s to 15 min 0.5 s, crossing into
    // "15m 30m", while the ended Reading stays fixed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertEquals("15m 30m", labels(coding))
    assertEquals("1h 2h", labels(reading))
  }

  @Test
  fun openedWithNoUserSignedInItSendsToSignIn() {
    val activity = TestApp.launchMain()
    // Without a signed-in user the activity starts AuthenticationActivity and finishes itself.
    assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun initAgainWhileTickingKeepsOneTickASecond() {
    var ticks = 0
    val updater = TickingUpdater(object : TickingUpdater.Listener {
      override fun onAnimationUpdate(millisDuration: Long) { ticks++ }
    })
    // Calling init twice while already ticking must not start a second ticking loop.
    updater.init(now(), -1L)
    updater.init(now(), -1L)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500))
    // Three ticks in 2.5 s is what one tick a second gives; a second loop left running would
    // roughly double the count.
    assertEquals(3, ticks)
  }

  @Test
  fun emptyStateThenFirestoreChangesUpdateTheListInPlace() {
    TestApp.signIn()
    val activity = TestApp.launchMain()
    // This container is the empty state: it shows while there are no entries, and the list is
    // hidden.
    val emptyState = activity.findViewById<View>(R.id.plus_button_container)
    assertEquals(View.VISIBLE, emptyState.visibility)
    assertEquals(View.GONE, list(activity).visibility)

    seed("a", "Walk", createdAt = 1_000)
    // createdAt 2,000 is later than Walk's 1,000, so Lunch sorts first.
    seed("b", "Lunch", createdAt = 2_000)
    TestApp.idle()
    assertEquals(View.GONE, emptyState.visibility)
    assertEquals(listOf("Lunch", "Walk"), titles(activity))

    // Changing a title through Firestore must update the shown row with no relaunch.
    entries.document("a").update(EntryItem.FIELD_TITLE, "Long walk")
    TestApp.idle()
    assertEquals(listOf("Lunch", "Long walk"), titles(activity))

    // Raising Walk's createdAt to 3,000 makes it newer than Lunch's 2,000, so the two rows swap.
    entries.document("a").update(EntryItem.FIELD_CREATED_AT_MILLIS, 3_000L)
    TestApp.idle()
    assertEquals(listOf("Long walk", "Lunch"), titles(activity))

    entries.document("a").delete()
    TestApp.idle()
    assertEquals(listOf("Lunch"), titles(activity))

    // Deleting the last entry brings the empty state back and hides the list.
    entries.document("b").delete()
    TestApp.idle()
    assertEquals(View.VISIBLE, emptyState.visibility)
    assertEquals(View.GONE, list(activity).visibility)
  }

  @Test
  fun doneWithTextEndsThePreviousEntryAndStartsANewOne() {
    server = TestApp.startChatServer()
    TestApp.signIn()
    seed("r", "Reading", createdAt = now() - 10 * minute)
    val activity = TestApp.launchMain()
    // Position 0 of the list is the plus row, which holds the new-entry field.
    val plusRow = list(activity).findViewHolderForAdapterPosition(0)!!.itemView
    val field = plusRow.findViewById<EditText>(R.id.plus_edit_text)

    plusRow.findViewById<View>(R.id.plus_button).performClick()
    assertEquals(View.VISIBLE, field.visibility)
    field.setText("Writing tests")
    // Done on the keyboard saves the entry; idling delivers the Firestore write and the list
    // update.
    field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    TestApp.idle()

    assertEquals(View.GONE, field.visibility)
    // The field is hidden and emptied after a save.
    assertEquals("", field.text.toString())
    assertEquals(listOf("Writing tests", "Reading"), titles(activity))
    // Looks the new entry up by title, because its id is generated, and single() fails if the save
    // produced more than one.
    val created = entries.whereEqualTo(EntryItem.FIELD_TITLE, "Writing tests").get().also { TestApp.idle() }
      .result.toObjects(EntryItem::class.java).single()
    assertEquals("ada@example.com", created.userEmail)
    // -1 means the new entry is still running.
    assertEquals(-1L, created.endedAtMillis)
    // The previous running entry is closed at exactly the new entry's start time.
    assertEquals(created.createdAtMillis, stored("r").endedAtMillis)
    // A color is assigned to the new entry, and its row shows that color.
    assertNotEquals(-1, created.color)
    assertEquals(created.color, (row(activity, "Writing tests").background as ColorDrawable).color)

    // The reply quotes the prompt with the new title, so finding it shows the title reached the
    // chat request and the answer reached the dialog.
    val reply = "You said: \"The thing the user is doing is: Writing tests\". I followed: \"No run-on sentence.\""
    TestApp.findByText(awaitChatDialog().window!!.decorView, reply)
  }

  @Test
  fun blankDoneAndBackArrowNeverLoseOrStoreText() {
    TestApp.signIn()
    val activity = TestApp.launchMain()
    val plusButton = activity.findViewById<View>(R.id.plus_button)
    val back = activity.findViewById<View>(R.id.back_to_plus_button)
    val field = activity.findViewById<EditText>(R.id.plus_edit_text)
    // Finds a button in whichever dialog was shown last.
    fun dialogButton(text: String) = TestApp.findByText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    plusButton.performClick()
    // Only whitespace counts as blank: Done shows the "Nothing Written" dialog, stores nothing and
    // leaves the field open.
    field.setText("   ")
    field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    TestApp.idle()
    TestApp.findByText(ShadowDialog.getLatestDialog().window!!.decorView, "Nothing Written")
    assertTrue(entries.get().also { TestApp.idle() }.result.documents.isEmpty())
    assertEquals(View.VISIBLE, field.visibility)

    field.setText("Half a thought")
    // Back with text typed asks before leaving; "Keep Writing" keeps both the text and the open
    // field.
    back.performClick()
    dialogButton("Keep Writing").performClick()
    assertEquals(View.VISIBLE, field.visibility)
    assertEquals("Half a thought", field.text.toString())

    back.performClick()
    TestApp.findByText(ShadowDialog.getLatestDialog().window!!.decorView, "Unsaved Changes")
    // "Discard" closes the field, shows the plus button again and drops the text.
    dialogButton("Discard").performClick()
    assertEquals(View.GONE, field.visibility)
    assertEquals(View.VISIBLE, plusButton.visibility)
    assertEquals("", field.text.toString())

    // The dialog kept here shows that a Back with an empty field closes it without opening a new
    // dialog.
    val lastDialog = ShadowDialog.getLatestDialog()
    plusButton.performClick()
    back.performClick()
    assertEquals(View.GONE, field.visibility)
    assertSame(lastDialog, ShadowDialog.getLatestDialog())
  }

  @Test
  fun longPressTurnsTheTitleIntoAnEditorAndDoneSavesIt() {
    server = TestApp.startChatServer()
    TestApp.signIn()
    // The seeded title is misspelled so that the edit has something to correct.
    seed("e", "Reding", createdAt = now())
    val activity = TestApp.launchMain()
    val row = row(activity, "Reding")
    val editor = row.findViewById<EditText>(R.id.entry_edit_text)

    // A long press swaps the title text for an editor.
    row.findViewById<View>(R.id.entry_text).performLongClick()
    assertEquals(View.VISIBLE, editor.visibility)
    assertEquals(View.GONE, row.findViewById<View>(R.id.entry_text).visibility)
    editor.setText("Reading")
    editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
    TestApp.idle()

    assertEquals("Reading", stored("e").title)
    assertEquals(View.GONE, editor.visibility)
    assertEquals(listOf("Reading"), titles(activity))
    // Saving an edited title also leads to the chat reply dialog.
    awaitChatDialog()

    // A row recycled for another entry while its editor is open shows that entry's title, not the editor.
    seed("f", "Cooking", createdAt = now() + minute)
    TestApp.idle()
    // Cooking is dated a minute ahead, so it sorts first and Reading moves to position 2.
    val holder = list(activity).findViewHolderForAdapterPosition(2)!!
    // Opens Reading's editor, then the same holder is rebound to Cooking at position 1.
    holder.itemView.findViewById<View>(R.id.entry_text).performLongClick()
    (list(activity).adapter as EntryRecyclerAdapter).bindViewHolder(holder, 1)
    // The rebound row must hide the editor, and Done on that hidden editor must not write to
    // Reading's stored title.
    assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.entry_edit_text).visibility)
    holder.itemView.findViewById<EditText>(R.id.entry_edit_text).onEditorAction(EditorInfo.IME_ACTION_DONE)
    TestApp.idle()
    assertEquals("Reading", stored("e").title)
  }

  @Test
  fun durationLabelsStepByQuarterHoursThenByHours() {
    val graph = DurationGraphWithTextViews(RuntimeEnvironment.getApplication())
    // Returns both labels and the bar's progress after a duration update.
    fun show(millis: Long): String {
      graph.updateDuration(millis)
      return "${graph.leftTextView.text} ${graph.rightTextView.text} ${graph.durationGraphView.progress}"
    }
    assertEquals("0m 15m 0.0", show(0))
    // Progress counts whole minutes within the 15-minute band: 14 min 59.999 s counts as 14, and
    // 14/15 gives 0.93333334.
    assertEquals("0m 15m 0.93333334", show(14 * minute + 59_999))
    // 20 minutes falls in the 15–30 band: (20 − 15)/15 = 0.33333334.
    assertEquals("15m 30m 0.33333334", show(20 * minute))
    // The last quarter band is labelled "60m", not "1h".
    assertEquals("45m 60m 0.93333334", show(59 * minute + 59_999))
    // From 60 minutes on, the bands are whole hours.
    assertEquals("1h 2h 0.0", show(60 * minute))
    // 135 minutes falls in the 2–3 h band: (135 − 120)/60 = 0.25.
    assertEquals("2h 3h 0.25", show(135 * minute))
  }
}
