/*
 * Tests String extension functions that read a "yyyyMMdd" string as a calendar date: shifting it
 * by days, counting the days between two dates, ordering, comparing with today, and formatting
 * month and day names. The en-rUS qualifier fixes the names and short formats to US English. The
 * today test builds its inputs from LocalDate.now() when it runs, so it passes on any day.
 */
package com.alrenex.etils

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The "yyyyMMdd" date helpers (TextUtils in isToday/isYesterday needs Robolectric). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class YearMonthDayTest {

  @Test
  fun addDaysAndDayCountsCrossMonthYearAndLeapDay() {
    // The cases cross a month end, a year end, and 29 February, which exists in 2024 but not 2023.
    // 20240301 plus 365 days lands on 20250301 because that span holds no 29 February.
    assertEquals("20240201", "20240131".addDays(1))
    assertEquals("20240101", "20231231".addDays(1))
    assertEquals("20231231", "20240101".addDays(-1))
    assertEquals("20240229", "20240228".addDays(1))
    assertEquals("20230301", "20230228".addDays(1))
    assertEquals("20250301", "20240301".addDays(365))

    // numDaysTo counts from the receiver to the argument, so going from earlier to later is
    // positive. 2024 counts 366 days and 2023 counts 365.
    assertEquals(1, "20231231".numDaysTo("20240101"))
    assertEquals(-1, "20240101".numDaysTo("20231231"))
    assertEquals(2, "20240228".numDaysTo("20240301"))
    assertEquals(1, "20230228".numDaysTo("20230301"))
    assertEquals(366, "20240101".numDaysTo("20250101"))
    assertEquals(365, "20230101".numDaysTo("20240101"))
  }

  @Test
  fun isLaterThanIsStrict() {
    assertTrue("20240101".isLaterThan("20231231"))
    assertFalse("20231231".isLaterThan("20240101"))
    // Equal dates are not later, so the comparison is strict.
    assertFalse("20240305".isLaterThan("20240305"))
  }

  @Test
  fun todayYesterdayAndDaysFromToday() {
    val now = LocalDate.now()
    // BASIC_ISO_DATE prints a LocalDate as yyyyMMdd, the same format the helpers take.
    fun ymd(date: LocalDate) = date.format(DateTimeFormatter.BASIC_ISO_DATE)

    assertTrue(ymd(now).isToday())
    assertFalse(ymd(now.minusDays(1)).isToday())
    assertTrue(ymd(now.minusDays(1)).isYesterday())
    assertFalse(ymd(now).isYesterday())
    assertFalse(ymd(now.minusDays(2)).isYesterday())
    // isYesterday matches only one day back, not one day ahead.
    assertFalse(ymd(now.plusDays(1)).isYesterday())

    // Counted from the date up to today: past dates are positive.
    assertEquals(0, ymd(now).getDaysFromToday())
    assertEquals(3, ymd(now.minusDays(3)).getDaysFromToday())
    assertEquals(-2, ymd(now.plusDays(2)).getDaysFromToday())
  }

  @Test
  fun displayStringsNameTheRightDay() {
    val ymd = "20240305" // a Tuesday
    assertEquals("Mar 5, 2024", ymd.getShortMonthDayYearString())
    assertEquals("March 5", ymd.getMonthAndDayNumberString())
    assertEquals("March", ymd.getMonthLongFormat())
    assertEquals("Tuesday", ymd.getDayOfWeekLongFormat())
    assertEquals("T", ymd.getDayOfWeekInitial())
    // The day number comes back as 5 and "5", with no leading zero.
    assertEquals(5, ymd.getDayOfMonthNumber())
    assertEquals("5", ymd.getDayOfMonthNumberString())
  }
}
