/*
 * Shows a horizontal row with a label, a duration graph and a second label, which together place
 * an elapsed time between two bounds. updateDuration turns milliseconds into the two label texts
 * and a progress fraction that it passes to the graph. Under one hour the labels are quarter-hour
 * bounds and progress is the share of the current quarter. From one hour on, the labels are whole
 * hours and progress is the minutes past the hour over 60. setCustomColor tints all three
 * children, and updateGraphWidth sets the graph's width just before its next draw.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.doOnPreDraw
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.etil.ViewEtil
import com.alrenex.etils.eui.FontCacheEtil
import com.alrenex.etils.eui.FontTextView
import java.util.concurrent.TimeUnit

class DurationGraphWithTextViews(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

  var leftTextView = FontTextView(context)
  var durationGraphView = DurationGraphView(context)
  var rightTextView = FontTextView(context)

  init {
    gravity = Gravity.CENTER_VERTICAL
    orientation = HORIZONTAL

    val padding = 10.dpToPx
    listOf(leftTextView, rightTextView).forEach {
      it.setPadding(padding, it.paddingTop, padding, it.paddingBottom)
      it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
      it.typeface = FontCacheEtil.get(context, FontCacheEtil.FontCode.INTER_MEDIUM)
    }

    addView(leftTextView)
    // The graph starts with zero width and no weight, so its width comes only from
    // updateGraphWidth.
    addView(durationGraphView, LayoutParams(0, LayoutParams.MATCH_PARENT).also {
      it.setMargins(it.leftMargin, 7.dpToPx, it.rightMargin, 7.dpToPx)
    })
    addView(rightTextView)
  }

  fun updateGraphWidth(width: Int) {
    // doOnPreDraw waits until the graph is about to draw, so this width replaces the zero width
    // set when the view was added.
    durationGraphView.doOnPreDraw {
      ViewEtil.setLayoutWidth(durationGraphView, width)
    }
  }

  fun floorToQuarterHour(minutes: Int): Int {
    // Integer division floors to the quarter hour: 14 gives 0, 29 gives 15, 44 gives 30.
    return minutes / 15 * 15
  }

  /**
   * Example: 20 minutes gives hours 0, so the labels are "15m" and "30m" and progress is 5/15. 90
   * minutes gives "1h" and "2h" and progress 30/60.
   */
  fun updateDuration(durationMillis: Long) {
    val hours = TimeUnit.MILLISECONDS.toHours(durationMillis).toInt()
    val nextHour = hours + 1
    val shouldShowHour = hours > 0

    var minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis).toInt()
    val roundedMinutes = floorToQuarterHour(minutes)
    val nextQuarterHour = roundedMinutes + 15

    // Progress is worked out from the raw millis, not from the floored minutes, so it stays
    // consistent with the labels chosen below.
    var progress = getProgressFloat(durationMillis, shouldShowHour)

    if (shouldShowHour) {
      leftTextView.text = "${hours}h"
      rightTextView.text = "${nextHour}h"
    } else {
      leftTextView.text = "${roundedMinutes}m"
      rightTextView.text = "${nextQuarterHour}m"
    }

    durationGraphView.updateProgress(progress)
  }

  /**
   * Both branches take total minutes through Etil.betterMod by 60. With 20 minutes the
   * under-an-hour branch floors to 15 and returns (20 - 15) / 15.
   */
  private fun getProgressFloat(millis: Long, shouldShowHour: Boolean): Float {
    return if (shouldShowHour) {
      val modMinutes = Etil.betterMod(TimeUnit.MILLISECONDS.toMinutes(millis).toInt(), 60)
      modMinutes.toFloat() / 60f
    } else {
      val modMinutes = Etil.betterMod(TimeUnit.MILLISECONDS.toMinutes(millis).toInt(), 60)
      val minutes = floorToQuarterHour(modMinutes)
      // The fraction of the current quarter hour, e.g. 20 minutes gives 5/15.
      (modMinutes - minutes).toFloat() / 15f
    }
  }

  fun setCustomColor(color: Int) {
    leftTextView.setTextColor(color)
    durationGraphView.setCustomColor(color)
    rightTextView.setTextColor(color)
  }
}
