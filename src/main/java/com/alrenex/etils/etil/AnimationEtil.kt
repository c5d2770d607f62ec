/*
 * Runs a float from one value to another, either over a fixed duration with ValueAnimator or under
 * a spring with SpringAnimation. Each value goes to onUpdate, and onEnd runs when the animation
 * finishes. The two functions take onEnd and onUpdate in opposite orders.
 */
package com.alrenex.etils.etil

import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

object AnimationEtil {

  fun animateValues(startValue: Float, endValue: Float, durationMillis: Long, onEnd: () -> Unit, onUpdate: (Float) -> Unit) {
    ValueAnimator.ofFloat(startValue, endValue).apply {
      duration = durationMillis
      addUpdateListener { animator -> onUpdate(animator.animatedValue as Float) }
      doOnEnd { onEnd() }
    }.start()
  }

  /**
   * Springs a bare value from [startValue] to [endValue] with [springForce]; its final position is
   * set to [endValue].
   */
  fun animateValues_springAnimation(startValue: Float, endValue: Float, springForce: SpringForce, onUpdate: (Float) -> Unit, onEnd: () -> Unit) {
    // FloatValueHolder gives the spring a bare value to move, with no view property behind it.
    SpringAnimation(FloatValueHolder(startValue)).apply {
      spring = springForce
      addUpdateListener { _, value, _ -> onUpdate(value) }
      addEndListener { _, _, _, _ -> onEnd() }
    }.animateToFinalPosition(endValue)
  }
}
