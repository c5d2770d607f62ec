/*
 * Handles an alarm broadcast by playing a bundled alarm sound and posting a high-priority
 * notification. The notification text comes from the extra stored under KEY_NOTIFICATION_TEXT. The
 * player releases itself once playback finishes, and every alarm posts under the same notification
 * id.
 */
package com.alrenex.time_tracker.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer

import androidx.core.app.NotificationCompat

import com.alrenex.time_tracker.R

class AlarmReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Play alarm sound
    val mediaPlayer = MediaPlayer.create(context, R.raw.alarm_clock)
    mediaPlayer.setVolume(1f, 1f)
    mediaPlayer.start()
    // Without this release, the player would keep holding its native resources after the sound
    // ends.
    mediaPlayer.setOnCompletionListener { it.release() }

    // Create notification
    val notificationText = intent.getStringExtra(KEY_NOTIFICATION_TEXT) ?: ""
    createNotification(context, notificationText = notificationText)
  }

  private fun createNotification(context: Context, notificationText: String) {
    val channelId = "ALARM_CHANNEL"
    val channelName = "Alarm Notifications"
    val importance = NotificationManager.IMPORTANCE_HIGH
    val channel = NotificationChannel(channelId, channelName, importance).apply {
      description = "Channel for Alarm Notifications"
    }

    // Register the channel with the system
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)

    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_launcher_foreground)
        .setContentTitle("Alarm")
        .setContentText(notificationText)
        .setPriority(NotificationCompat.PRIORITY_HIGH)

    // A fixed id means a later alarm replaces the earlier notification instead of adding a second
    // one.
    val notificationId = 0
    notificationManager.notify(notificationId, builder.build())
  }

  companion object {
    val KEY_NOTIFICATION_TEXT = "key_notification_text"
  }
}
