/*
 * Extension functions on date strings: most parse the receiver into a Calendar through DateEtil
 * and read or format one field with the default locale, while others compare it with today or with
 * another string.
 */
package com.alrenex.etils

import android.text.TextUtils
import com.alrenex.etils.etil.DateEtil
import com.alrenex.etils.etil.getYmd
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun String.addDays(numDays: Int): String {
  val cal: Calendar = this.getCalendar()
  // Calendar.add carries over month and year ends, so a negative count moves back across them too.
  cal.add(Calendar.DAY_OF_YEAR, numDays)
  return DateEtil.getYearMonthDay(cal)
}

fun String.numDaysTo(futureYmd: String): Int {
  return DateEtil.getNumDaysBetween(this, futureYmd)
}

fun String.isLaterThan(otherYmd: String): Boolean {
  // Compares the whole strings as integers, so both must be digits only; anything else makes
  // parseInt throw NumberFormatException.
  return Integer.parseInt(this) > Integer.parseInt(otherYmd)
}

fun String.getShortMonthDayYearString(): String {
  return this.getCalendar().getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " +
      SimpleDateFormat("d, yyyy", Locale.getDefault()).format(getCalendar().time)
}

fun String.getDayOfWeekLongFormat(): String {
  return this.getCalendar().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
}

fun String.getCalendar(): Calendar {
  return DateEtil.getCalendar(this)
}

fun String.isToday(): Boolean {
  return TextUtils.equals(this, DateEtil.getTodayYmd())
}

fun String.isYesterday(): Boolean {
  // Yesterday is today's calendar minus one day, formatted with getYmd so the string match is
  // exact.
  val cal = DateEtil.getTodayCalendar().apply {
    add(Calendar.DAY_OF_YEAR, -1)
  }
  return TextUtils.equals(this, cal.getYmd())
}

fun String.getMonthAndDayNumberString(): String {
  return this.getCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) +
      " " +
      this.getCalendar().get(Calendar.DAY_OF_MONTH)
}

fun String.getDaysFromToday(): Int {
  // Passes today as the second argument, the reverse of numDaysTo, which passes the receiver first
  // and the target second.
  return DateEtil.getDaysBetween(this, DateEtil.getTodayYmd())
}

fun String.getDayOfWeekInitial(): String {
  return this.getDayOfWeekLongFormat()[0].toString()
}

fun String.getDayOfMonthNumber(): Int {
  return this.getCalendar().get(Calendar.DAY_OF_MONTH)
}

fun String.getDayOfMonthNumberString(): String {
  return this.getCalendar().get(Calendar.DAY_OF_MONTH).toString()
}

fun String.getMonthLongFormat(): String {
  return this.getCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
}

fun String.getMillis(): Long {
  return getCalendar().timeInMillis
}
