/*
 * Opens the plan screen from home and exercises its half-hour slots starting at 6:00 am. Typed
 * plans are stored in PlanItem's Firestore collection with their slot as dayIndex and today's ymd,
 * then shifted and removed. The alarm button schedules an AlarmManager alarm, and firing that
 * alarm plays the alarm sound and posts a notification. Helpers scroll a slot into view before
 * touching it, save by pressing Done, and read every stored plan back sorted by slot.
 */
package com.alrenex.time_tracker

import android.app.AlarmManager
import android.app.NotificationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.DateEtil
import com.alrenex.time_tracker.alarm.AlarmReceiver
import com.alrenex.time_tracker.model.PlanItem
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlanScreenTest {

  /**
   * Signs in, launches home and taps the plan button; the idle lets the plan list lay out.
   */
  private fun openPlan(): RecyclerView {
    TestApp.signIn()
    val activity = TestApp.launchMain()
    activity.findViewById<View>(R.id.plan_floating_button).performClick()
    TestApp.idle()
    return activity.findViewById<RecyclerView>(R.id.plan_recycler_view)!!
  }

  private fun RecyclerView.row(slot: Int): View {
    // A slot that is off screen has no view holder, so it is scrolled in and laid out first or the
    // !! below would throw.
    scrollToPosition(slot)
    TestApp.idle()
    return findViewHolderForAdapterPosition(slot)!!.itemView
  }

  private fun RecyclerView.typePlan(slot: Int, text: String) {
    row(slot).findViewById<EditText>(R.id.plan_edit_text).run {
      setText(text)
      // Done is what saves the typed text.
      onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
    TestApp.idle()
  }

  private fun RecyclerView.shown(slot: Int) = row(slot).findViewById<EditText>(R.id.plan_edit_text).text.toString()

  private fun storedPlans(): List<PlanItem> {
    val task = FirebaseFirestore.getInstance().collection(PlanItem.COLLECTION_NAME).get()
    TestApp.idle()
    // Sorted by slot so that comparisons do not depend on the order Firestore returns documents
    // in.
    return task.result!!.toObjects(PlanItem::class.java).sortedBy { it.dayIndex }
  }

  /**
   * Today at the given local hour and minute, with seconds and milliseconds zeroed, which is how
   * alarm times are compared.
   */
  private fun todayAt(hour: Int, minute: Int) = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
  }.timeInMillis

  @Test
  fun planButtonOpensSlots_typedPlansAreStoredShiftedAndRemoved() {
    val list = openPlan()
    // 36 half-hour slots run from 6:00 am to 11:30 pm.
    assertEquals(36, list.adapter!!.itemCount)
    assertEquals("6:00 am", list.row(0).findViewById<TextView>(R.id.time_text).text.toString())
    assertEquals("6:30 am", list.row(1).findViewById<TextView>(R.id.time_text).text.toString())

    list.typePlan(1, "Write")
    // Typing into the same slot again replaces its plan instead of adding a second one.
    list.typePlan(1, "Write report")
    list.typePlan(2, "Lunch")
    val today = DateEtil.getTodayYmd()
    assertEquals(listOf("Write report" to 1, "Lunch" to 2), storedPlans().map { it.title to it.dayIndex })
    // Each stored plan carries today's date as its ymd.
    assertEquals(listOf(today, today), storedPlans().map { it.ymd })

    // Shift down moves the plan in slot 1 and the one below it down a slot: 1→2 and 2→3, which
    // leaves slot 1 empty.
    list.row(1).findViewById<View>(R.id.shift_down_button).performClick()
    TestApp.idle()
    assertEquals(listOf("Write report" to 2, "Lunch" to 3), storedPlans().map { it.title to it.dayIndex })
    assertEquals(listOf("", "Write report", "Lunch"), (1..3).map { list.shown(it) })

    // Saving an empty text deletes that slot's stored plan and leaves the slot blank.
    list.typePlan(2, "")
    assertEquals(listOf("Lunch" to 3), storedPlans().map { it.title to it.dayIndex })
    assertEquals("", list.shown(2))
  }

  @Test
  fun alarmButtonSchedulesThePlanAndFiringItRingsAndNotifies() {
    val app = RuntimeEnvironment.getApplication()
    // Registers the alarm sound's resource URI with the shadow player: 1,000 ms long and prepared
    // with no delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.alarm_clock}"), ShadowMediaPlayer.MediaInfo(1000, 0))
    var player: ShadowMediaPlayer? = null
    // Captures the shadow of the player the app creates when the alarm fires.
    ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
    val list = openPlan()
    // Slot 3 is 6:00 am plus 3 × 30 minutes, which is 7:30 am.
    list.typePlan(3, "Call Bob")

    list.row(3).findViewById<View>(R.id.alarm_button).performClick()
    // single() fails unless exactly one alarm is scheduled.
    val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
    assertEquals(todayAt(7, 30), alarm.triggerAtTime)
    assertEquals("Scheduled alarm for Call Bob", ShadowToast.getTextOfLatestToast())

    // Sends the alarm's PendingIntent as AlarmManager would at trigger time; idling delivers it to
    // the receiver.
    alarm.operation!!.send()
    TestApp.idle()
    assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
    assertEquals(R.raw.alarm_clock, player!!.sourceResId)
    val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    assertEquals("Alarm", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
    assertEquals("Call Bob", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

    // Typed but not yet saved (no Done, focus still in the field): the alarm takes the typed text.
    list.row(4).findViewById<EditText>(R.id.plan_edit_text).setText("Stretch")
    // Slot 4 has text typed but not saved, and the alarm still takes that text.
    list.row(4).findViewById<View>(R.id.alarm_button).performClick()
    assertEquals("Scheduled alarm for Stretch", ShadowToast.getTextOfLatestToast())
    val later = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
    // The typed text travels in the alarm intent under AlarmReceiver.KEY_NOTIFICATION_TEXT.
    assertEquals("Stretch", shadowOf(later.operation).savedIntent.getStringExtra(AlarmReceiver.KEY_NOTIFICATION_TEXT))
  }

  @Test
  fun slotTimesCrossNoonAndEndAtHalfPastEleven() {
    // Position n is 6:00 am plus n half hours: 11 gives 11:30 am and 12 gives 12:00 pm, so noon is
    // labelled pm.
    assertEquals(listOf("11:30 am", "12:00 pm", "12:30 pm", "1:00 pm"),
        (11..14).map { PlanTimeHelper.positionToHourString_startingFrom6am(it) })
    // The last slot, 36 − 1 = 35, is 6:00 am plus 17.5 hours.
    assertEquals("11:30 pm", PlanTimeHelper.positionToHourString_startingFrom6am(PlanRecyclerAdapter.NUM_HALF_HOURS - 1))
    // The slot's millis are today's local time at that slot.
    assertEquals(todayAt(23, 30), PlanTimeHelper.getMillisFromPosition_startingFrom6am(35))
  }
}
