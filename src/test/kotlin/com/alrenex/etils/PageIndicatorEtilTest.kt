/*
 * Checks PageIndicatorEtil with four labels laid out across 400 px. Touching or dragging over a
 * label selects it, recolours the labels through the selection listener and reports the index
 * through the scroll listener. select() recolours without reporting.
 */
package com.alrenex.etils

import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.alrenex.etils.extensions.attrColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageIndicatorEtilTest {

  /**
   * The app theme is needed for attrColor to resolve fgPrimary and fgPrimaryT30.
   */
  private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
  private val indicator = PageIndicatorEtil(context)
  private val reported = mutableListOf<Int>()

  /** Four pages over 400 px: each label is 100 px wide. */
  private fun setup(initialIndex: Int, selectionListener: PageIndicatorEtil.SelectionListener): List<TextView> {
    indicator.setup(listOf("Day", "Week", "Month", "Year"), initialIndex, object : PageIndicatorEtil.PageScrollListener {
      override fun onPageScrolled(position: Int) { reported += position }
    }, selectionListener)
    indicator.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY))
    indicator.layout(0, 0, 400, 40)
    // The labels live in the indicator's first child.
    val container = indicator.getChildAt(0) as ViewGroup
    return (0 until container.childCount).map { container.getChildAt(it) as TextView }
  }

  /**
   * All events share time 0 and y = 20, inside the 40 px height.
   */
  private fun touch(action: Int, x: Float) =
    indicator.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 20f, 0))

  @Test
  fun touchSelectsAndReportsTheLabel_selectDoesNotReport() {
    val labels = setup(1, PageIndicatorEtil.TextColorFade_SelectionListener())
    assertEquals(listOf("Day", "Week", "Month", "Year"), labels.map { it.text.toString() })
    assertEquals(listOf(0, 100, 200, 300), labels.map { it.left })
    val on = context.attrColor(R.attr.fgPrimary)
    val off = context.attrColor(R.attr.fgPrimaryT30)
    // The TextColorFade listener shows the selected label in fgPrimary and the rest in
    // fgPrimaryT30.
    assertEquals(listOf(off, on, off, off), labels.map { it.currentTextColor })
    // Setup reports the initial index once.
    assertEquals(listOf(1), reported)

    // 250 falls in Month (200 to 300) and 350 in Year, hence the reports 2 then 3.
    touch(MotionEvent.ACTION_DOWN, 250f)
    touch(MotionEvent.ACTION_MOVE, 350f)
    touch(MotionEvent.ACTION_MOVE, 300f) // exactly on a border: nothing
    assertEquals(listOf(1, 2, 3), reported)
    assertEquals(listOf(off, off, off, on), labels.map { it.currentTextColor })

    indicator.select(0)
    assertEquals(listOf(on, off, off, off), labels.map { it.currentTextColor })
    assertEquals(listOf(1, 2, 3), reported)
  }

  @Test
  fun backgroundAndTextColoursComeFromTheCallbacks() {
    // Selected labels get on plus their index, so selecting index 1 with 0x100 gives 0x101; the
    // others get off.
    class Colours(val on: Int, val off: Int) : PageIndicatorEtil.ColorForIndexCallback {
      override fun invoke(isSelected: Boolean, index: Int) = if (isSelected) on + index else off
    }
    // The first callback sets backgrounds and the second sets text colours.
    val labels = setup(0, PageIndicatorEtil.BackgroundColorTextColorUpdate_SelectionListener(Colours(0x100, 0), Colours(0x200, 1)))
    // 150 falls in Week, index 1.
    touch(MotionEvent.ACTION_DOWN, 150f)
    assertEquals(listOf(0, 0x101, 0, 0), labels.map { (it.background as ColorDrawable).color })
    assertEquals(listOf(1, 0x201, 1, 1), labels.map { it.currentTextColor })
  }
}
