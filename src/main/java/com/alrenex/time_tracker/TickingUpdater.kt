package com.alrenex.time_tracker

import android.os.Handler
import android.os.Looper

class TickingUpdater (private val listener: Listener) {

  private val handler = Handler(Looper.getMainLooper())

  /**
   * -1 means unset. For endedAtMillis it means the entry is still running.
   */
  private var createdAtMillis: Long = -1L
  private var endedAtMillis: Long = -1L

  /**
   * While running, the elapsed time is reported from the start and the runnable re-posts itself
   * once a second until stop() or a finished init().
   */
  private val runnable = Runnable {
    val newMillis = System.currentTimeMillis() - createdAtMillis
    listener.onAnimationUpdate(newMillis)
    postDelayed()
  }

  fun init(createdAtMillis: Long, endedAtMillis: Long) {
    this.createdAtMillis = createdAtMillis
    this.endedAtMillis = endedAtMillis
    // A running entry starts ticking immediately, once any pending tick is cancelled so only one
    // loop runs. A finished entry reports its fixed length once and cancels any pending tick, for
    // example from reuse with an earlier running entry.
    if (endedAtMillis == -1L) {
      handler.removeCallbacks(runnable)
      handler.post(runnable)
    } else {
      setDuration()
      handler.removeCallbacks(runnable)
    }
  }

  private fun postDelayed() {
    val delayMillis = 1000L
    handler.postDelayed(runnable, delayMillis)
  }

  private fun setDuration() {
    // For example, 10000 to 70000 gives 60000 ms, which is one minute.
    val millis = endedAtMillis - createdAtMillis
    listener.onAnimationUpdate(millis)
  }

  fun stop() {
    handler.removeCallbacks(runnable)
  }

  interface Listener {
    fun onAnimationUpdate(millisDuration: Long)
  }
}
