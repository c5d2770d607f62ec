package com.alrenex.time_tracker

import java.util.Calendar

/**
 * Maps a day-plan position to its half-hour slot: position 0 is 6:00 am, 1 is 6:30 am, and so on.
 */
object PlanTimeHelper {

  private const val START_HOUR_OF_DAY = 6
  private const val MINUTES_PER_SLOT = 30

  /**
   * The slot's time in the 12-hour style of EntryItem, e.g. 0 gives "6:00 am" and 15 gives
   * "1:30 pm".
   */
  fun positionToHourString_startingFrom6am(position: Int): String {
    val cal = Calendar.getInstance().apply { timeInMillis = getMillisFromPosition_startingFrom6am(position) }
    // Calendar.HOUR is 0–11, so noon reads as 0 and is shown as 12.
    val hour = cal.get(Calendar.HOUR).let { if (it == 0) 12 else it }
    // Pads to two digits so 6:00 does not read "6:0".
    val minute = cal.get(Calendar.MINUTE).let { if (it < 10) "0$it" else "$it" }
    val amPm = if (cal.get(Calendar.AM_PM) == Calendar.AM) "am" else "pm"
    return "$hour:$minute $amPm"
  }

  /**
   * Today at the slot's time, local time.
   */
  fun getMillisFromPosition_startingFrom6am(position: Int): Long {
    // Starts from now, so the date is today in the default time zone. Zeroing seconds and millis
    // gives each position one exact instant.
    return Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, START_HOUR_OF_DAY)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      // Calendar.add rolls past midnight: position 36 is 18 hours on, midnight tomorrow. Negative
      // positions fall before 6:00 am.
      add(Calendar.MINUTE, position * MINUTES_PER_SLOT)
    }.timeInMillis
  }
}
