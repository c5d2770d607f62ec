/*
 * Checks TimeTrackerApplication's static SharedPreferences helpers and
 * TimeTrackerContextWrapper.wrap. A missing int or long reads as -1, and a missing boolean reads
 * as false or the given default. Values set through the helpers land in the "time_tracker"
 * preferences file.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimeTrackerApplicationTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun preferenceHelpersGiveMinusOneForMissingNumbers() {
    assertEquals(-1, TimeTrackerApplication.getSharedPreferencesInt("count"))
    assertEquals(-1L, TimeTrackerApplication.getSharedPreferencesLong("millis"))
    assertFalse(TimeTrackerApplication.getSharedPreferencesBoolean("seen"))
    assertTrue(TimeTrackerApplication.getSharedPreferencesBoolean("seen", true))

    // Storing 0 shows that a real 0 is read back, not taken for a missing value.
    TimeTrackerApplication.setSharedPreferencesInt("count", 0)
    TimeTrackerApplication.setSharedPreferencesLong("millis", 1_700_000_000_000L)
    TimeTrackerApplication.setSharedPreferencesBoolean("seen", true)

    // Reads the file directly to show that the helpers write to "time_tracker".
    val prefs = app.getSharedPreferences("time_tracker", Context.MODE_PRIVATE)
    assertEquals(0, prefs.getInt("count", -1))
    assertEquals(1_700_000_000_000L, TimeTrackerApplication.getSharedPreferencesLong("millis"))
    assertTrue(TimeTrackerApplication.getSharedPreferencesBoolean("seen"))
  }

  @Test
  fun wrapAppliesTheLocale() {
    // wrap also changes the JVM-wide default locale, so the old one is saved and restored in
    // finally for the tests that follow.
    val previous = Locale.getDefault()
    // Works on a copy of the configuration so that the app's own resources keep their locale.
    val base = app.createConfigurationContext(Configuration(app.resources.configuration))
    try {
      val wrapped = TimeTrackerContextWrapper.wrap(base, Locale.GERMANY)

      assertEquals(Locale.GERMANY, wrapped.resources.configuration.locales[0])
      assertEquals(Locale.GERMANY, Locale.getDefault())
      // The framework's German cancel string shows that resources resolve in the new locale.
      assertEquals("Abbrechen", wrapped.getString(android.R.string.cancel))
    } finally {
      Locale.setDefault(previous)
    }
  }
}
