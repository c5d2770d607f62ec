/*
 * Picks and applies an activity's theme from a shared-preferences value, then colors the status
 * and navigation bars from that theme's attributes. activityOnCreate stores the preferences and
 * both lists in object-wide fields, asks SettingsThemeControllerEtil for the style, calls
 * setTheme, then initializes both bars. The setThemeTo methods only write the preference string,
 * so a change shows on the next activityOnCreate. getCurrentTheme reads the fields set there, so
 * calling it first fails on an uninitialized lateinit property.
 */
package com.alrenex.etils

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import com.alrenex.etils.extensions.attrBool
import com.alrenex.etils.extensions.attrColor
import com.alrenex.etils.extensions.setString

/**
 * This should be called before every Activity's onCreate().
 * This way, each Activity applies the theme currently stored in the shared preferences
 * when it is created.
 */
object ThemerEtil {

  private const val CURRENT_THEME_KEY = "current_theme"

  private lateinit var sharedPreferences: SharedPreferences
  private lateinit var themeValues: List<String>
  private lateinit var themeResIds: List<Int>

  val dayPrefValue: String = "day"
  val nightPrefValue: String = "night"
  val duskPrefValue: String = "dusk"

  /**
   * themeValues and overrideThemeResIds are matched by index: with the defaults, "night" at
   * position 1 pairs with NightTheme at position 1.
   */
  fun activityOnCreate(
    activity: Activity,
    sharedPreferences: SharedPreferences,
    themeValues: List<String> = listOf(dayPrefValue, nightPrefValue, duskPrefValue),
    overrideThemeResIds: List<Int> = listOf(R.style.DayTheme, R.style.NightTheme, R.style.DuskTheme)
  ) {
    this.sharedPreferences = sharedPreferences
    this.themeValues = themeValues
    this.themeResIds = overrideThemeResIds

    val themeResId = SettingsThemeControllerEtil.getThemeStyleFromSharedPrefs(
      sharedPreferences,
      themeValues,
      overrideThemeResIds
    )
    activity.setTheme(themeResId)

    initStatusBar(activity)
    initNavigationBar(activity)
  }

  fun setThemeToDay(sharedPreferences: SharedPreferences) {
    sharedPreferences.setString(CURRENT_THEME_KEY, dayPrefValue)
  }

  fun setThemeToNight(sharedPreferences: SharedPreferences) {
    sharedPreferences.setString(CURRENT_THEME_KEY, nightPrefValue)
  }

  fun setThemeToDusk(sharedPreferences: SharedPreferences) {
    sharedPreferences.setString(CURRENT_THEME_KEY, duskPrefValue)
  }

  fun getCurrentTheme(): ThemeEtil {
    return SettingsThemeControllerEtil.getThemeEtilFromSharedPrefs(sharedPreferences, themeValues, themeResIds)
  }

  fun isLightTheme(activity: Activity): Boolean {
    // Reads the attribute from the activity's current theme, so it reflects the chosen style only
    // after setTheme has run.
    return activity.attrBool(R.attr.isLightTheme)
  }

  fun initStatusBar(activity: Activity) { // Call this after activity.setTheme() otherwise the value(s) set here will be overridden
    // Only sets the light flag and never clears it, so a dark theme keeps whatever flag the window
    // already had.
    if (isLightTheme(activity)) {
      setLightStatusBar(activity)
    }
    activity.window.statusBarColor = activity.attrColor(R.attr.bgPrimary)
  }

  fun initNavigationBar(activity: Activity) {
    if (isLightTheme(activity)) {
      val decorView = activity.window.decorView
      decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
    activity.window.navigationBarColor = activity.attrColor(R.attr.bgPrimary)
  }

  fun setLightStatusBar(activity: Activity) {
    val decorView: View = activity.window.decorView
    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
  }

}
