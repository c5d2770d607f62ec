package com.alrenex.time_tracker.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import java.util.Calendar

import timber.log.Timber

object AlarmHelper {

  fun scheduleAlarm(context: Context, alarmReceiverClass: Class<*>, notificationText: String, targetMillis: Long) {

    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(context, alarmReceiverClass).apply {
      putExtra(AlarmReceiver.KEY_NOTIFICATION_TEXT, notificationText)
    }

    // Request code 0 with the same receiver class matches an existing PendingIntent; extras are
    // not part of that match, so FLAG_UPDATE_CURRENT puts this alarm's text in it.
    val alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val calendar: Calendar = Calendar.getInstance().apply {
      // Only logged; a past time is still handed to setExact below.
      if (targetMillis < System.currentTimeMillis()) {
        Timber.e("You can't schedule back in the past. Unfortunately time only moves forward.")
      }
      this.timeInMillis = targetMillis
    }

    // RTC_WAKEUP uses wall-clock millis and wakes the device when it fires.
    alarmManager.setExact(
        AlarmManager.RTC_WAKEUP,
        calendar.timeInMillis,
        alarmIntent
    )
  }


}
