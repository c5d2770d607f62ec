package com.alrenex.etils.etil

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

object ColorEtil {

  /**
   * Soft colours for new time tracker entries; EntryColorHelper darkens them for the text.
   */
  private val timeTrackerColors = intArrayOf(
    0xFFFFCDD2.toInt(),
    0xFFF8BBD0.toInt(),
    0xFFE1BEE7.toInt(),
    0xFFC5CAE9.toInt(),
    0xFFB3E5FC.toInt(),
    0xFFB2DFDB.toInt(),
    0xFFC8E6C9.toInt(),
    0xFFF0F4C3.toInt(),
    0xFFFFF9C4.toInt(),
    0xFFFFE0B2.toInt(),
  )

  fun getAttrColor(context: Context, @AttrRes attrResId: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue.data
  }

  fun getAttributeBoolean(context: Context, @AttrRes attrResId: Int): Boolean {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue.data != 0
  }

  /**
   * Multiplies the HSV value (brightness), e.g. 0.5 gives the same hue at half brightness.
   */
  fun applyValueMultiplier(color: Int, valueMultiplier: Float): Int {
    return applySaturationValueMultiplier(color, 1f, valueMultiplier)
  }

  /**
   * Multiplies the HSV saturation and value, each kept within 0..1; the alpha is kept.
   */
  fun applySaturationValueMultiplier(color: Int, saturationMultiplier: Float, valueMultiplier: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // This reads hue, saturation and value, each saturation and value in 0..1.
    hsv[1] = (hsv[1] * saturationMultiplier).coerceIn(0f, 1f)
    hsv[2] = (hsv[2] * valueMultiplier).coerceIn(0f, 1f)
    return Color.HSVToColor(Color.alpha(color), hsv)
  }

  /**
   * Replaces the alpha with [alpha], a fraction from 0 (transparent) to 1 (opaque).
   */
  fun applyAlpha(color: Int, alpha: Float): Int {
    // For example, 0.5 gives 128 (127.5 rounded). An alpha outside 0..1 gives a component outside
    // 0..255, which setAlphaComponent rejects with IllegalArgumentException.
    return ColorUtils.setAlphaComponent(color, (alpha * 255).roundToInt())
  }

  fun getRandomColor_timeTracker(): Int {
    // The array is never empty, so random() cannot throw here.
    return timeTrackerColors.random()
  }

  /**
   * Black on light backgrounds, white on dark ones.
   */
  fun getContrastingColorForBackgroundColor(backgroundColor: Int): Int {
    // Luminance runs from 0 (black) to 1 (white); exactly 0.5 gives white.
    return if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) Color.BLACK else Color.WHITE
  }

  /**
   * The colours are evenly spaced stops from 0 to 1: with four colours, 0 gives the first, 1/3 the
   * second and 1 the last; in between each channel is interpolated linearly.
   */
  fun getColorFromGradient(fraction: Float, vararg colors: Int): Int {
    val lastIndex = colors.size - 1
    // For example, with three colours and fraction 0.75, the position is 1.5 and the blend is
    // halfway between the second and third colours.
    val position = fraction.coerceIn(0f, 1f) * lastIndex
    // At fraction 1 the position equals lastIndex, so the index is pulled back one and the blend
    // fraction of 1 yields the last colour without reading past the end.
    val index = position.toInt().coerceAtMost(lastIndex - 1)
    return ColorUtils.blendARGB(colors[index], colors[index + 1], position - index)
  }
}
