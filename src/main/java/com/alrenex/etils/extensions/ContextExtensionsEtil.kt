package com.alrenex.etils.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.alrenex.etils.etil.ColorEtil

// 📍Context☛String

  /** Retrieve string resource id with (R.string.my_string) */
inline fun Context.string(@StringRes stringResId: Int): String = resources.getString(stringResId)

  /**
   * Useful for strings with one placeholder.
   * eg. `Strings.xml = <string name="thumbnail_placeholder">shows/%1$s.jpg</string>`
   * eg. `Implementation = context.stringWithValue(R.string.thumbnail_placeholder, {thumbnailName})`
   * */
inline fun Context.stringWithValue(@StringRes stringResId: Int, value: String): String {
  return resources.getString(stringResId, value)
}

  /** Retrieve string resource id with resource id, and a number (R.string.my_string, number) */
inline fun Context.stringWithCount(@StringRes stringResId: Int, count: Int): String = resources.getString(stringResId, count)

  /** Retrieve string array reference array */
inline fun Context.stringArray(@ArrayRes arrayResId: Int): Array<String> = resources.getStringArray(arrayResId)

inline fun Context.intArray(@ArrayRes arrayResId: Int): IntArray = resources.getIntArray(arrayResId)

  /** Retrieve plural strings with a quantity (R.plurals.string, number) */
inline fun Context.pluralsString(stringResId: Int, quantity: Int): String {
  // The quantity is passed twice: once to choose the plural form and once as the format argument,
  // so "%d items" shows the count.
  return resources.getQuantityString(stringResId, quantity, quantity)
}

// 📍Context☛Resources

@SuppressLint("UseCompatLoadingForDrawables")
inline fun Context.drawable(@DrawableRes drawableResId: Int): Drawable = ContextCompat.getDrawable(this, drawableResId)!!

/**
 * Resolves without a theme, so theme-dependent color state lists are not applied here.
 */
@ColorInt inline fun Context.color(@ColorRes colorResId: Int): Int = resources.getColor(colorResId)

inline fun Context.dimen(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

@ColorInt fun Context.attrColor(@AttrRes colorResId: Int): Int = ColorEtil.getAttrColor(this, colorResId)
fun Context.attrBool(@AttrRes booleanResId: Int): Boolean = ColorEtil.getAttributeBoolean(this, booleanResId)

inline val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

val Context.navigationBarHeight: Int
  get() {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // API 30 and above read the navigation bar inset directly from the window metrics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val windowMetrics = windowManager.currentWindowMetrics
      val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars()) // Type.systemBars for status bar too
      return insets.bottom
    }

    // Context.getDisplay is missing on some older runtimes, so the error is caught and the window
    // manager display is used instead.
    val display = try {
      this.display
    } catch (e: NoSuchMethodError) {
      // Fall back to the window manager's display where Context.getDisplay() is missing
      windowManager.defaultDisplay
    }

    val size = Point()
    val realSize = Point()
    // If there is no display both points stay at zero and the getter returns 0.
    display?.let {
      it.getSize(size)
      it.getRealSize(realSize)
    }

    // Width inset on right side
    if (size.x < realSize.x) {
      return realSize.x - size.x
    }

    // Height inset on bottom
    // (when device is in normal orientation)
    if (size.y < realSize.y) {
      return realSize.y - size.y
    }

    return 0 // None
  }
