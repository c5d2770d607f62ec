/*
 * Sets the status and navigation bar colors of an activity's window and toggles the light-bar
 * flags on its decor view, so the bar icons contrast with the chosen color.
 */
package com.alrenex.etils

import android.app.Activity
import android.view.View
import androidx.annotation.ColorInt

object StatusNavigationBarEtil {
  fun setStatusBarColor(activity: Activity, @ColorInt color: Int, isLightTheme: Boolean) {
    // A dark theme clears the light status bar flag, so its icons show light on the dark bar.
    if (isLightTheme) {
      ThemerEtil.setLightStatusBar(activity)
    } else {
      val decorView = activity.window.decorView
      decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    activity.window.statusBarColor = color
  }

  fun setNavigationBarColor(activity: Activity, @ColorInt color: Int, isLightTheme: Boolean) {
    val decorView = activity.window.decorView
    // A light theme sets the light navigation bar flag and a dark one clears it; the or and
    // and-not masks keep every other systemUiVisibility bit as it was.
    decorView.systemUiVisibility =
      if (isLightTheme) decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
      else decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    activity.window.navigationBarColor = color
  }
}
