package com.alrenex.etils.etil

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import timber.log.Timber

object Etil {

  fun showToast(context: Context, message: String) {
    // Toasts need the main thread; a message from a network callback thread is posted there.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    } else {
      Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
  }

  /**
   * Logs [message] and also shows it as a short toast, from any thread.
   */
  fun logAndDebugToast(context: Context, message: String) {
    Timber.d(message)
    showToast(context, message)
  }

  /**
   * A modulo that is never negative, e.g. betterMod(-1, 60) gives 59 where -1 % 60 gives -1.
   */
  fun betterMod(a: Int, b: Int): Int {
    // With a negative [b] the result lies in b+1..0 instead, e.g. betterMod(5, -60) gives -55; a
    // [b] of zero throws ArithmeticException.
    return ((a % b) + b) % b
  }

  /**
   * Maps [minIn]..0 linearly onto [startOut]..[midOut] and 0..[maxIn] onto [midOut]..[endOut].
   * Values past either end keep the slope of their side, e.g. with -100..100 onto 400, 0, -400 a
   * value of -50 gives 200 and 120 gives -480.
   */
  fun mapTriValue(value: Float, minIn: Float, maxIn: Float, startOut: Float, midOut: Float, endOut: Float): Float {
    // Zero takes the right-hand branch and gives exactly [midOut]; with [minIn] below zero, value
    // / minIn is positive on the left.
    return if (value < 0f) {
      midOut + (value / minIn) * (startOut - midOut)
    } else {
      midOut + (value / maxIn) * (endOut - midOut)
    }
  }
}
