/*
 * Draws a horizontal bar made of two rounded rectangles. A translucent background covers the whole
 * view, and a solid foreground grows with progress, a fraction of the width. setCustomColor sets
 * both paints. updateDuration stores the value onMeasure uses to size the view, and updateProgress
 * redraws only when the value changes. onDraw recomputes both rectangles from the current size on
 * every pass.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.dpToPx
import timber.log.Timber
import kotlin.math.floor
import kotlin.math.roundToInt

class DurationGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
  var duration = 0f
  var progress = 0f
  val backgroundPaint = Paint()
  val foregroundPaint = Paint()
  val backgroundRectF = RectF()
  val foregroundRectF = RectF()
  val cornerRadius = 3f.dpToPx

  val progressWidth: Float
    get() {
      // For example, a width of 300px at progress 0.5 gives 150px. Progress 0 still yields 2dp, so
      // a sliver always shows.
      return (width * progress).coerceAtLeast(2f.dpToPx)
    }

  fun updateDuration(duration: Float) {
    // This neither invalidates nor requests layout, so the new width applies only at the next
    // measure pass.
    this.duration = duration
  }

  fun updateProgress(progress: Float) {
    // Equal values skip invalidate, which avoids redundant redraws.
    if (this.progress != progress) {
      this.progress = progress
      invalidate()
    }
  }

  private fun updateRectF() {
    backgroundRectF.set(
        0f,
        0f,
        width.toFloat(),
        height.toFloat(),
    )

    foregroundRectF.set(
        0f,
        0f,
        progressWidth,
        height.toFloat(),
    )
  }

  private val columnWidth = 15f.dpToPx
  private val spaceWidth = 4f.dpToPx
  private val currentHourWidth = 100f.dpToPx

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val floorDuration = floor(duration)

    // For example, duration 3.7 floors to 3, giving 2 × 19dp + 100dp = 138dp. Duration 0.5 floors
    // to 0, giving 100dp − 19dp = 81dp. The height is kept from super.onMeasure.
    val width = (floorDuration - 1) * (columnWidth + spaceWidth) + currentHourWidth
    setMeasuredDimension(width.roundToInt(), measuredHeight)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    Timber.d("aa onDraw() width:$width progressWidth:$progressWidth")

    updateRectF()
    canvas.drawRoundRect(backgroundRectF, cornerRadius, cornerRadius, backgroundPaint)
    canvas.drawRoundRect(foregroundRectF, cornerRadius, cornerRadius, foregroundPaint)
  }

  fun setCustomColor(color: Int) {
    // The background passes 0.2f to applyAlpha on the same color. Nothing redraws here, so the
    // colors show on the next draw.
    backgroundPaint.color = ColorEtil.applyAlpha(color, 0.2f)
    foregroundPaint.color = color
  }
}
