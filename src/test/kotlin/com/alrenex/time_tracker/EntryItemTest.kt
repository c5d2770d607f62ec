/*
 * Checks EntryItem.startEndString as a plain JVM test without Robolectric. An end of -1 shows
 * "now", a finished entry puts the am/pm marker once after its end time, and hours 0 and 12 print
 * as 12.
 */
package com.alrenex.time_tracker

import com.alrenex.time_tracker.model.EntryItem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class EntryItemTest {

  /** Epoch millis of 1 January 2024 at [hour]:[minute] in the default time zone. */
  private fun at(hour: Int, minute: Int): Long =
    Calendar.getInstance().apply { clear(); set(2024, Calendar.JANUARY, 1, hour, minute) }.timeInMillis

  /**
   * The end defaults to -1, which is the running case that shows "now".
   */
  private fun startEnd(start: Long, end: Long = -1L) =
    EntryItem("id", "ada@example.com", "Title", start, end).startEndString

  @Test
  fun startEndStringShowsNowWhileRunningAndTwelveForNoonAndMidnight() {
    assertEquals("1:05 pm — now", startEnd(at(13, 5)))
    assertEquals("12:07 am — now", startEnd(at(0, 7)))
    assertEquals("1:05 — 2:30 pm", startEnd(at(13, 5), at(14, 30)))
    // Noon prints as 12 and is counted as pm.
    assertEquals("12:00 — 12:45 pm", startEnd(at(12, 0), at(12, 45)))
    assertEquals("9:10 — 11:59 am", startEnd(at(9, 10), at(11, 59)))
  }
}
