/*
 * Gives the duration graph a short pulse: it grows to 1.2x over 100 ms, then shrinks back to 1x
 * over 300 ms.
 */
package com.alrenex.time_tracker

import com.alrenex.etils.etil.scaleXY

class TickingAnimator {

  companion object {
    fun animate(durationGraph: DurationGraphWithTextViews) {
      val scaleUp = durationGraph.durationGraphView.animate().scaleXY(1.2f).setDuration(100)
      scaleUp.withEndAction {
        durationGraph.durationGraphView.animate().scaleXY(1f).setDuration(300).start()
      }
    }
  }
}
