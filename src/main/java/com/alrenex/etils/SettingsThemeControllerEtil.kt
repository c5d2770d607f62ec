package com.alrenex.etils

import android.content.SharedPreferences

/**
 * Reads back the theme that ThemerEtil stored. The position of the stored value inside themeValues
 * picks both the style resource and the ThemeEtil, so the lists must share ThemeEtil's order.
 */
object SettingsThemeControllerEtil {

  // Same key ThemerEtil writes with setThemeToDay/Night/Dusk.
  private const val CURRENT_THEME_KEY = "current_theme"

  fun getThemeStyleFromSharedPrefs(
    prefs: SharedPreferences,
    themeValues: List<String>,
    themeResIds: List<Int>
  ): Int {
    // The index, not the stored string, picks the style, so themeResIds must follow the order of
    // themeValues.
    return themeResIds[getStoredThemeIndex(prefs, themeValues)]
  }

  fun getThemeEtilFromSharedPrefs(
    prefs: SharedPreferences,
    themeValues: List<String>,
    themeResIds: List<Int>
  ): ThemeEtil {
    val index = getStoredThemeIndex(prefs, themeValues)
    // first throws when no ThemeEtil has this value, which includes -1 for a stored string missing
    // from themeValues.
    return ThemeEtil.values().first { it.value == index }
  }

  /**
   * Nothing stored yet means the day theme.
   */
  private fun getStoredThemeIndex(prefs: SharedPreferences, themeValues: List<String>): Int {
    val storedValue = prefs.getString(CURRENT_THEME_KEY, null) ?: return ThemeEtil.DAY.value
    // Gives -1 when the stored string is not in themeValues.
    return themeValues.indexOf(storedValue)
  }

}
