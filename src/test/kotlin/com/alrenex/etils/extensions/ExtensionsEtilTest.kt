/*
 * Tests extension functions on SharedPreferences and Context: a boolean array that is read back
 * from a comma-separated string, and boolean and colour attributes read from the current theme.
 * The app's own DayTheme and NightTheme provide the attribute values.
 */
package com.alrenex.etils.extensions

import android.content.Context
import android.view.ContextThemeWrapper
import com.alrenex.etils.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExtensionsEtilTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun booleanArrayKeepsItsLengthAndDefaultsToThree() {
    val prefs = app.getSharedPreferences("extensions_test", Context.MODE_PRIVATE)

    // With nothing stored, getBooleanArray returns three copies of the default.
    assertArrayEquals(booleanArrayOf(true, true, true), prefs.getBooleanArray("days", true))
    // Five stored values read back as five, so the length follows what was written, not the
    // three-item default.
    prefs.setBooleanArray("days", booleanArrayOf(true, false, false, true, false))
    assertArrayEquals(booleanArrayOf(true, false, false, true, false), prefs.getBooleanArray("days", true))
    // Only the exact token "true" reads as true.
    prefs.setString("days", "true,TRUE,yes")
    // The array's length follows the three tokens in the string.
    assertArrayEquals(booleanArrayOf(true, false, false), prefs.getBooleanArray("days", true))
  }

  @Test
  fun attrColorAndBoolFollowTheTheme() {
    // Wrapping the application in each style makes attribute lookups resolve against that theme.
    val day = ContextThemeWrapper(app, R.style.DayTheme)
    val night = ContextThemeWrapper(app, R.style.NightTheme)

    assertTrue(day.attrBool(R.attr.isLightTheme))
    assertFalse(night.attrBool(R.attr.isLightTheme))
    assertEquals(0xFFFFFFFF.toInt(), day.attrColor(R.attr.bgPrimary))
    assertEquals(0xFF121212.toInt(), night.attrColor(R.attr.bgPrimary))
  }
}
