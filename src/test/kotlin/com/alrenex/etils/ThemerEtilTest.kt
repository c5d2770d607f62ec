/*
 * Checks that MainActivity applies the theme stored in preferences, with matching status and
 * navigation bar colours and light bar flags only for DAY. It also checks that
 * StatusNavigationBarEtil sets and clears those flags. The deprecated systemUiVisibility flags are
 * read, hence the file-wide suppression.
 */
@file:Suppress("DEPRECATION")

package com.alrenex.etils

import android.app.Activity
import android.graphics.Color
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import com.alrenex.time_tracker.TestApp
import com.alrenex.time_tracker.TimeTrackerApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemerEtilTest {

  private val lightFlags = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

  /**
   * Masks out every flag but the two light ones.
   */
  private fun Activity.flags() = window.decorView.systemUiVisibility and lightFlags

  @Test
  fun mainActivityAppliesTheStoredThemeAndItsBarColours() {
    // Signing in comes before each launchMain.
    TestApp.signIn()
    val prefs = TimeTrackerApplication.getSharedPreferences()
    // (store, theme, bgPrimary of its style, light bar flags)
    listOf<Triple<() -> Unit, ThemeEtil, Pair<Int, Int>>>(
      Triple({}, ThemeEtil.DAY, 0xFFFFFFFF.toInt() to lightFlags),
      Triple({ ThemerEtil.setThemeToNight(prefs) }, ThemeEtil.NIGHT, 0xFF121212.toInt() to 0),
      Triple({ ThemerEtil.setThemeToDusk(prefs) }, ThemeEtil.DUSK, 0xFF3B2A4A.toInt() to 0),
      Triple({ ThemerEtil.setThemeToDay(prefs) }, ThemeEtil.DAY, 0xFFFFFFFF.toInt() to lightFlags),
    ).forEach { (store, theme, colourAndFlags) ->
      store()
      // A fresh MainActivity per row picks up the theme just stored; the first row stores nothing
      // and expects DAY.
      val main = TestApp.launchMain()
      assertEquals(theme, ThemerEtil.getCurrentTheme())
      val (colour, flags) = colourAndFlags
      // Both bars take the bgPrimary of the theme's style.
      assertEquals(listOf(colour, colour, flags), listOf(main.window.statusBarColor, main.window.navigationBarColor, main.flags()))
    }
  }

  @Test
  fun statusNavigationBarEtilSetsColoursAndLightFlagsBothWays() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    StatusNavigationBarEtil.setStatusBarColor(activity, Color.WHITE, isLightTheme = true)
    StatusNavigationBarEtil.setNavigationBarColor(activity, Color.LTGRAY, isLightTheme = true)
    // Light colours set both light flags.
    assertEquals(listOf(Color.WHITE, Color.LTGRAY, lightFlags), listOf(activity.window.statusBarColor, activity.window.navigationBarColor, activity.flags()))
    StatusNavigationBarEtil.setStatusBarColor(activity, Color.BLACK, isLightTheme = false)
    StatusNavigationBarEtil.setNavigationBarColor(activity, Color.DKGRAY, isLightTheme = false)
    // A dark theme clears both light flags that the light calls set.
    assertEquals(listOf(Color.BLACK, Color.DKGRAY, 0), listOf(activity.window.statusBarColor, activity.window.navigationBarColor, activity.flags()))
  }
}
