/*
 * Vibrates the device once for the given number of milliseconds at the device's default strength.
 */
package com.alrenex.etils.etil

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object VibrationEtil {

  fun vibrate(context: Context, millis: Long) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
  }
}
