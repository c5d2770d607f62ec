package com.alrenex.etils.etil

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar

/**
 * Dates are "yyyyMMdd" strings, e.g. "20240305".
 */
object DateEtil {

  private val ymdFormatter: DateTimeFormatter = DateTimeFormatter.BASIC_ISO_DATE

  fun getYearMonthDay(cal: Calendar): String {
    // Calendar months start at 0, LocalDate months at 1.
    return LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
      .format(ymdFormatter)
  }

  /**
   * Midnight at the start of [ymd], in the default time zone.
   */
  fun getCalendar(ymd: String): Calendar {
    // Text not in yyyyMMdd form throws DateTimeParseException.
    val date = LocalDate.parse(ymd, ymdFormatter)
    return Calendar.getInstance().apply {
      // clear() zeroes the time fields, so the result is midnight. The month goes back to
      // Calendar's 0-based form.
      clear()
      set(date.year, date.monthValue - 1, date.dayOfMonth)
    }
  }

  fun getTodayYmd(): String {
    return getYearMonthDay(Calendar.getInstance())
  }

  fun getTodayCalendar(): Calendar {
    return getCalendar(getTodayYmd())
  }

  /**
   * Calendar days from [fromYmd] to [toYmd]: positive when [toYmd] is later, e.g. 20231231 to
   * 20240101 gives 1.
   */
  fun getDaysBetween(fromYmd: String, toYmd: String): Int {
    return ChronoUnit.DAYS.between(LocalDate.parse(fromYmd, ymdFormatter), LocalDate.parse(toYmd, ymdFormatter)).toInt()
  }

  fun getNumDaysBetween(fromYmd: String, toYmd: String): Int {
    // This is the same signed result as getDaysBetween, not an absolute count.
    return getDaysBetween(fromYmd, toYmd)
  }
}
