/*
 * Helpers for home-screen widgets: scheduling and cancelling a daily broadcast to a widget
 * provider, sending update broadcasts to every instance of a provider, notifying list data
 * changes, and drawing text in a custom font into a bitmap. The alarm pair must build matching
 * PendingIntents, and both update helpers send ACTION_APPWIDGET_UPDATE to the provider class.
 */
package com.alrenex.etils

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alrenex.etils.eui.FontCacheEtil
import com.alrenex.etils.eui.FontTextView
import java.util.Calendar

object WidgetEtil {

  @SuppressLint("RestrictedApi")
  fun startAlarmUpdateWidget(context: Context, appWidgetProviderClass: Class<*>, intentActionCode: String) {
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val cal = Calendar.getInstance()
    // Moves today's calendar to 00:00:00; that time lies in the past, so AlarmManager delivers the
    // first broadcast at once and then repeats every INTERVAL_DAY.
    val midnightMillis = cal.run {
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      timeInMillis
    }
    // Intent to fire when alarm goes off
    val intent = Intent(context, appWidgetProviderClass)
    intent.action = intentActionCode
    val requestCode = 0 // Identify this alarm
    // The same request code and intent give the same PendingIntent, so calling this again replaces
    // the scheduled alarm instead of adding a second one.
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val wakeAlarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
    am.setRepeating(AlarmManager.RTC_WAKEUP, midnightMillis, AlarmManager.INTERVAL_DAY, wakeAlarmPendingIntent)
  }

  @SuppressLint("RestrictedApi")
  fun cancelAlarmUpdateWidget(context: Context, appWidgetProviderClass: Class<*>, intentActionCode: String) {
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Intent to fire when alarm goes off
    val intent = Intent(context, appWidgetProviderClass)
    intent.action = intentActionCode
    val requestCode = 0 // Identify this alarm
    // Rebuilds the same component, action and request code so the PendingIntent matches the
    // scheduled one; if any of them differs, cancel finds nothing to remove.
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val wakeAlarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
    am.cancel(wakeAlarmPendingIntent)
  }

  /**
   * Send a broadcast to update all our widgets.
   * This will be handled inside the AppWidgetProvider.
   */
  fun updateAllWidgets(context: Context, providerClass: Class<*>) {
    val manager = AppWidgetManager.getInstance(context)
    val componentName = ComponentName(context, providerClass)
    // May be empty when no instance of the provider is placed; the broadcast is still sent.
    val appWidgetIds = manager.getAppWidgetIds(componentName)
    val updateIntent = Intent(context, providerClass)
    updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
    context.sendBroadcast(updateIntent)
  }

  /**
   * Updates all widgets right away, then again after 3 and 6 seconds.
   */
  fun updateAllWidgetsFirestore(context: Context, providerClass: Class<*>) {
    context.run {
      updateAllWidgets(this, providerClass)
      // Both delayed runs post to the main looper and keep this context referenced until they
      // fire.
      Handler(Looper.getMainLooper()).postDelayed({
        updateAllWidgets(this, providerClass)
      }, 3000)
      Handler(Looper.getMainLooper()).postDelayed({
        updateAllWidgets(this, providerClass)
      }, 6000)
    }
  }

  fun notifyAppWidgetsListUpdate(context: Context, widgetId: Int, listViewId: Int) {
    AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, listViewId)
  }

  /**
   * Render a FontTextView into a Bitmap so the text shows in our custom font
   */
  fun getCustomFontBitmap(context: Context, text: String, textSize: Int, textColor: Int, fontCode: FontCacheEtil.FontCode): Bitmap {
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val fontTextView = FontTextView(context)
    fontTextView.text = text
    fontTextView.setTextColor(textColor)
    fontTextView.setTextSize(textSize.toFloat())
    fontTextView.typeface = FontCacheEtil.get(context, fontCode)
    fontTextView.isDrawingCacheEnabled = true
    // An UNSPECIFIED spec lets the view take its natural text size, and layout at that size is
    // needed before the drawing cache has content.
    fontTextView.measure(measureSpec, measureSpec)
    fontTextView.layout(0, 0, fontTextView.measuredWidth, fontTextView.measuredHeight)
    return fontTextView.drawingCache
  }

}
