/*
 * Base class for a screen that builds its own view, sits in a shared parent container and is moved
 * on and off screen by a spring. One SpringAnimation runs over the range -100 to 100. It starts at
 * -100, animateIn drives it to 0 and animateOut drives it to 100. The update listener turns each
 * value into a translation or alpha of rootView, using animationIn or animationOut. The
 * companion's setup must run before create, which inflates the view, registers the screen and
 * resumes it; destroy detaches the view and clears rootView.
 */
package com.alrenex.etils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.FragmentActivity
import com.alrenex.etils.MjolnirScreen.AnimationDirection.EAST
import com.alrenex.etils.MjolnirScreen.AnimationDirection.NORTH
import com.alrenex.etils.MjolnirScreen.AnimationDirection.SOUTH
import com.alrenex.etils.MjolnirScreen.AnimationDirection.WEST
import com.alrenex.etils.MjolnirScreen.AnimationType.FADE
import com.alrenex.etils.MjolnirScreen.AnimationType.SLIDE
import com.alrenex.etils.etil.Etil

/**
 * Both animations default to sliding WEST, so the screen enters from the right edge and leaves
 * past the left edge.
 */
abstract class MjolnirScreen(
  private val animationIn: Animation = Animation(type = AnimationType.SLIDE, direction = WEST),
  private val animationOut: Animation = Animation(type = AnimationType.SLIDE, direction = WEST)
) {

  var rootView: View? = null
  /**
   * Target of animateIn; within the -100 to 100 spring range, 0 is the resting on-screen position.
   */
  private var animMidValue = 0f

  /**
   * Set false by animateOut; MjolnirScreenSystem skips inactive screens when choosing which screen
   * back and resume act on.
   */
  var isActive = true

  /**
   * Chooses which Animation the update listener reads, so reversing mid-flight switches the
   * mapping at once.
   */
  private var isAnimatingIn = false

  private val animMinValue = -100f
  private val animMaxValue = 100f
  private var animateInEndCallback: (() -> Unit)? = null
  private var animateOutEndCallback: (() -> Unit)? = null

  /**
   * Starts at -100, so the first animateIn runs from the off-screen start value to the middle.
   */
  private val springAnimation = SpringAnimation(FloatValueHolder(animMinValue)).addUpdateListener { dynamicAnim, value, velocity ->
    val rootView = rootView ?: return@addUpdateListener
    val relevantAnim = if (isAnimatingIn) animationIn else animationOut
    val relevantType = relevantAnim.type
    val relevantDirection = relevantAnim.direction
    when (relevantType) {
      SLIDE -> {
        when (relevantDirection) {
          NORTH, SOUTH -> {
            // NORTH starts one height below and ends one height above; SOUTH is the mirror. For
            // example, with height 800, NORTH passes start 800, middle 0 and end -800.
            val startValue = if (relevantDirection == NORTH) { rootView.height.toFloat() } else { -rootView.height.toFloat() }
            val endValue = if (relevantDirection == NORTH) { -rootView.height.toFloat() } else { rootView.height.toFloat() }
            rootView.translationY = Etil.mapTriValue(
              value = value,
              minIn = animMinValue,
              maxIn = animMaxValue,
              startOut = startValue,
              midOut = 0f,
              endOut = endValue
            )
          }
          WEST, EAST -> {
            val startValue = if (relevantDirection == WEST) { rootView.width.toFloat() } else { -rootView.width.toFloat() }
            val endValue = if (relevantDirection == WEST) { -rootView.width.toFloat() } else { rootView.width.toFloat() }
            rootView.translationX = Etil.mapTriValue(
              value = value,
              minIn = animMinValue,
              maxIn = animMaxValue,
              startOut = startValue,
              midOut = 0f,
              endOut = endValue
            )
          }
        }
      }
      FADE -> {
        // Start, middle and end alpha are 0, 1 and 0, so a fade enters from transparent and leaves
        // to transparent.
        rootView.alpha = Etil.mapTriValue(
          value = value,
          minIn = animMinValue,
          maxIn = animMaxValue,
          startOut = 0f,
          midOut = 1f,
          endOut = 0f
        )
      }
    }
  }.apply {
    // The listener cannot tell which animation settled, so it runs and clears whichever callbacks
    // are stored; clearing stops a callback from firing again on a later settle.
    addEndListener { _, _, _, _ ->
      animateInEndCallback?.invoke()
      animateInEndCallback = null
      animateOutEndCallback?.invoke()
      animateOutEndCallback = null
    }
  }

  /**
   * Runs from the pre-draw listener in create, once width and height are measured, to place the
   * view at the in-animation's start before its first frame is drawn.
   */
  internal fun setupAnimation() {
    val rootView = rootView ?: return
    when (animationIn.type) {
      SLIDE -> {
        when (animationIn.direction) {
          NORTH, SOUTH -> {
            rootView.translationY = if (animationIn.direction == NORTH) { rootView.height.toFloat() } else { -rootView.height.toFloat() }
          }
          WEST, EAST -> {
            rootView.translationX = if (animationIn.direction == WEST) { rootView.width.toFloat() } else { -rootView.width.toFloat() }
          }
        }
      }
      FADE -> {
        rootView.alpha = 0f
      }
    }
  }

  fun animateIn(endCallback: (() -> Unit)? = null) {
    isAnimatingIn = true
    springAnimation.spring = animationIn.springForce
    springAnimation.animateToFinalPosition(animMidValue)
    animateInEndCallback = endCallback
  }

  fun animateOut(endCallback: (() -> Unit)? = null) {
    // Marked inactive at once, before the spring settles, so the screen system already treats the
    // screen beneath as current.
    isActive = false
    isAnimatingIn = false
    springAnimation.spring = animationOut.springForce
    springAnimation.animateToFinalPosition(animMaxValue)
    animateOutEndCallback = endCallback
  }

  // Lifecycle functions

  abstract fun onCreate(layoutInflater: LayoutInflater, parentContainer: ViewGroup): View

  open fun onResume() {
  }

  open fun onPause() {
  }

  open fun onDestroy() {
  }

  // Manual lifecycle functions

  fun create() {
    // Reads the static context, so setup must have run first; reading a lateinit before that
    // throws.
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    val rootView = onCreate(layoutInflater, parentContainer)
    // Deferred to the first pre-draw so that the view has a size for the start offsets.
    OneShotPreDrawListener.add(rootView) {
      setupAnimation()
    }
    this.rootView = rootView
    // Puts this screen at index 0 of the system's stack.
    screenSystem.addingScreen(this)
    resume()
  }

  fun destroy() {
    onDestroy()
    rootView?.let { rootView ->
      val parent = rootView.parent as ViewGroup
      parent.removeView(rootView)
    }
    // Cleared so that later spring updates and a second destroy leave the detached view alone.
    rootView = null
  }

  fun pause() {
    onPause()
  }

  fun resume() {
    onResume()
  }

  // Static helpers

  companion object {

    /**
     * Static state shared by every screen and filled once by setup; MjolnirScreenSystem calls
     * setup from its init.
     */
    private lateinit var parentContainer: ViewGroup
    lateinit var context: Context
    lateinit var activity: FragmentActivity
    lateinit var screenSystem: MjolnirScreenSystem

    fun setup(
      context: Context,
      activity: FragmentActivity,
      parentContainer: ViewGroup,
      screenSystem: MjolnirScreenSystem
    ) {
      this@Companion.context = context
      this@Companion.activity = activity
      this@Companion.parentContainer = parentContainer
      this@Companion.screenSystem = screenSystem
    }
  }

  data class Animation(
    var type: AnimationType, var direction: AnimationDirection,
    var springForce: SpringForce = SpringForce().apply {
      dampingRatio = 0.75f
      stiffness = 200f
    }
  )
  enum class AnimationType { SLIDE, FADE }
  enum class AnimationDirection { NORTH, EAST, SOUTH, WEST }
}
