/*
 * Checks three WidgetEtil helpers with Robolectric: scheduling and cancelling a daily
 * widget-refresh alarm, drawing text into a bitmap with a cached font, and sending widget update
 * broadcasts now and later. Each test calls WidgetEtil, then reads Robolectric shadows of the
 * alarm manager, the pending intent, the broadcast list and the main looper. The main looper runs
 * on a fake clock, so delayed posts run only when a test idles it forward.
 */
package com.alrenex.etils

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.graphics.Color
import android.os.Looper
import android.text.TextPaint
import android.util.TypedValue
import com.alrenex.etils.eui.FontCacheEtil
import com.alrenex.time_tracker.ListWidgetProvider
import com.alrenex.time_tracker.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.Calendar
import kotlin.math.ceil

/**
 * NATIVE graphics mode has Robolectric use real font metrics and real pixel drawing, so the
 * bitmap's size and pixels below come from actual rendering.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetEtilTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun dailyUpdateAlarmStartsAtMidnightAndIsCancelledByItsTwin() {
    val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    WidgetEtil.startAlarmUpdateWidget(app, ListWidgetProvider::class.java, "update_widgets")
    val alarm = alarms.scheduledAlarms.single()
    assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
    // Start of today in the default time zone. The alarm's trigger time may fall up to 999 ms
    // after it, which is the window checked next.
    val midnight = Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    assertTrue(alarm.triggerAtTime - midnight in 0..999)
    // The alarm's PendingIntent wraps an Intent whose action is the string passed to
    // startAlarmUpdateWidget.
    assertEquals("update_widgets", shadowOf(alarm.operation).savedIntent.action)

    // Cancelling with the same provider class and action matches the PendingIntent scheduled
    // above, so no alarm remains.
    WidgetEtil.cancelAlarmUpdateWidget(app, ListWidgetProvider::class.java, "update_widgets")
    assertEquals(0, alarms.scheduledAlarms.size)
  }

  @Test
  fun customFontBitmapHoldsTheDrawnTextAtItsSize() {
    val bitmap = WidgetEtil.getCustomFontBitmap(app, "Read", 20, Color.BLACK, FontCacheEtil.FontCode.INTER_BOLD)
    // The expected size is rebuilt with the same font and with 20 sp converted to pixels. The
    // width is the measured text width rounded up. The height spans the font's top to its bottom,
    // so a top of -20 and a bottom of 5 would give 25 rows.
    val paint = TextPaint().apply {
      typeface = FontCacheEtil.get(app, FontCacheEtil.FontCode.INTER_BOLD)
      textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, app.resources.displayMetrics)
    }
    val metrics = paint.fontMetricsInt
    assertEquals(ceil(paint.measureText("Read")).toInt(), bitmap.width)
    assertEquals(metrics.bottom - metrics.top, bitmap.height)
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    // At least one pixel that is not fully transparent shows that text was drawn, not just an
    // empty bitmap of the right size.
    assertTrue(pixels.any { Color.alpha(it) > 0 })
  }

  @Test
  fun widgetUpdateBroadcastsCarryTheProvidersIdsNowAndAfterThreeAndSixSeconds() {
    // Two widget instances are registered for ListWidgetProvider, and every update broadcast must
    // carry both of their ids.
    val ids = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(ListWidgetProvider::class.java, R.layout.list_widget, 2)
    // This re-reads the recorded broadcasts on each call, so the count grows as the looper is
    // advanced.
    fun updates() = shadowOf(app).broadcastIntents.filter { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }

    // The first broadcast goes out at once. The next two wait on the main looper and run only when
    // its clock passes 3 s and then 6 s.
    WidgetEtil.updateAllWidgetsFirestore(app, ListWidgetProvider::class.java)
    assertEquals(1, updates().size)
    // Idling 3 s runs the second send. Another 3 s, 6 s in all, runs the third.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    assertEquals(2, updates().size)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    assertEquals(3, updates().size)
    for (update in updates()) {
      assertEquals(ComponentName(app, ListWidgetProvider::class.java), update.component)
      assertArrayEquals(ids, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
    }
  }
}
