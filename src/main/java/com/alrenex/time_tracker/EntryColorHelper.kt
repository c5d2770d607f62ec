package com.alrenex.time_tracker

import com.alrenex.etils.etil.ColorEtil

object EntryColorHelper {

  /**
   * @param isBlackOrWhite - set to true if we should stick to just black or white
   */
  fun getForegroundColor(entryColor: Int, isBlackOrWhite: Boolean = false): Int {
    // True gives a contrasting black or white; false boosts saturation and darkens the entry's own
    // color.
    return when (isBlackOrWhite) {
      true -> ColorEtil.getContrastingColorForBackgroundColor(entryColor)
      false -> ColorEtil.applySaturationValueMultiplier(entryColor, 2.0f, 0.55f)
    }
  }

  fun getDarkForegroundColor(isBlackOrWhite: Boolean, backgroundColor: Int): Int {
    return when (isBlackOrWhite) {
      true -> ColorEtil.getContrastingColorForBackgroundColor(backgroundColor)
      // Lower multipliers than getForegroundColor, so this variant comes out much darker for
      // secondary text and the graph.
      false -> ColorEtil.applySaturationValueMultiplier(backgroundColor, 0.8f, 0.2f)
    }

  }
}
