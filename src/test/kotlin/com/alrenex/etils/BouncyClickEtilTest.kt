/*
 * Checks the four ways the app calls setBouncyClickListener on one view inside a real activity.
 * Taps and long presses are driven with raw touch events on Robolectric's main looper. Each call
 * replaces the previous listeners. The test expects a short press to run only the tap callback, a
 * long press only the long-press one, and null to remove both.
 */
package com.alrenex.etils

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BouncyClickEtilTest {

  @Test
  fun fourCallShapesAsTheAppUsesThem() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The 100 px square keeps the touch point at (10, 10) inside the view.
    val view = View(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(100, 100)) }
    val log = mutableListOf<String>()

    // planFloatingButton { ... }: a tap runs it.
    view.setBouncyClickListener { log += "tap" }
    tap(view)
    assertEquals(listOf("tap"), log)

    // plusButton(true) { ... }: a tap runs it, with a haptic tick.
    view.setBouncyClickListener(true) { log += "vibrating tap" }
    tap(view)
    assertEquals("vibrating tap", log.last())
    assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(view).lastHapticFeedbackPerformed())

    // settingsButton(true, { settings }, { chat }): a tap runs the first, a long press only the second.
    log.clear()
    view.setBouncyClickListener(true, { log += "settings" }, { log += "chat" })
    tap(view)
    longPress(view)
    assertEquals(listOf("settings", "chat"), log)

    // null clears both.
    log.clear()
    view.setBouncyClickListener(null)
    tap(view)
    longPress(view)
    assertEquals(emptyList<String>(), log)
  }

  private fun tap(view: View) = press(view, Duration.ofMillis(50))

  /**
   * Holding 200 ms past the long-press timeout lets the delayed long-press check run before the
   * finger lifts.
   */
  private fun longPress(view: View) = press(view, Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))

  private fun press(view: View, hold: Duration) {
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(hold)
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
    // Flushes the work the view posts on ACTION_UP, such as the click, before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
  }
}
