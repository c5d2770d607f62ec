package com.alrenex.etils.eui

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.DialogFragment
import com.alrenex.etils.R

/**
 * A full-screen dialog whose scrim fades in while its main container grows into place. With an
 * anchor view, the container's top-left corner sits at the anchor's top-left corner moved by the
 * offsets, kept inside the screen.
 */
abstract class FloatingBaseFragmentEtil(
  private val anchorView: View? = null,
  private val anchorOffsetX: Float = 0f,
  private val anchorOffsetY: Float = 0f,
) : DialogFragment() {

  /** Dims everything behind the dialog; faded in and out by this class. */
  abstract fun getBlackScrim(): View

  /** The floating content; scaled and faded in and out by this class. */
  abstract fun getMainDialogContainer(): View

  /**
   * Subclasses override these to change the enter and exit durations.
   */
  protected open val enterAnimMillis: Long = DEFAULT_ENTER_ANIM_MILLIS
  protected open val exitAnimMillis: Long = DEFAULT_EXIT_ANIM_MILLIS

  /**
   * setStyle must run here, before the dialog is created; called later it has no effect.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A transparent full-screen window without a title: the layout's own scrim does the dimming.
    setStyle(STYLE_NO_FRAME, R.style.FloatingFullscreenDialogTheme)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs once after the first layout, so sizes and positions are known, and before the first
    // frame, so the dialog never shows before its enter animation starts.
    OneShotPreDrawListener.add(getMainDialogContainer()) {
      moveNextToAnchor()
      animateIn()
    }
  }

  private fun moveNextToAnchor() {
    // Without an anchor the container stays where the layout put it.
    val anchorView = anchorView ?: return
    val container = getMainDialogContainer()
    val parent = container.parent as View
    val anchorLocation = IntArray(2).also { anchorView.getLocationOnScreen(it) }
    val parentLocation = IntArray(2).also { parent.getLocationOnScreen(it) }
    // The anchor point in the parent's coordinates.
    val anchorPointX = anchorLocation[0] + anchorOffsetX - parentLocation[0]
    val anchorPointY = anchorLocation[1] + anchorOffsetY - parentLocation[1]
    // Pushed back inside the parent when the container would stick out on the right or bottom.
    val x = anchorPointX.coerceAtMost((parent.width - container.width).toFloat()).coerceAtLeast(0f)
    val y = anchorPointY.coerceAtMost((parent.height - container.height).toFloat()).coerceAtLeast(0f)
    // The move is a translation from the laid-out position, so x and y become its drawn left and
    // top.
    container.translationX = x - container.left
    container.translationY = y - container.top
    // The container grows out of the anchor point.
    container.pivotX = anchorPointX - x
    container.pivotY = anchorPointY - y
  }

  private fun animateIn() {
    val blackScrim = getBlackScrim()
    // Start values are set before animating, so the first drawn frame is already invisible.
    blackScrim.alpha = 0f
    blackScrim.animate()
      .alpha(1f)
      .setDuration(enterAnimMillis)
      .start()

    val container = getMainDialogContainer()
    container.alpha = 0f
    container.scaleX = HIDDEN_SCALE
    container.scaleY = HIDDEN_SCALE
    container.animate()
      .alpha(1f)
      .scaleX(1f)
      .scaleY(1f)
      .setInterpolator(DecelerateInterpolator())
      .setDuration(enterAnimMillis)
      .start()
  }

  /**
   * Fades the scrim out and shrinks the container away, then dismisses the dialog.
   */
  fun dismissWithExitAnimation() {
    // Runs alongside the container's animation with the same duration; only the container's end
    // action dismisses.
    getBlackScrim().animate()
      .alpha(0f)
      .setDuration(exitAnimMillis)
      .start()

    getMainDialogContainer().animate()
      .alpha(0f)
      .scaleX(HIDDEN_SCALE)
      .scaleY(HIDDEN_SCALE)
      .setInterpolator(AccelerateInterpolator())
      .setDuration(exitAnimMillis)
      .withEndAction {
        // The animation can end after the host saved its state, when a plain dismiss would throw.
        dismissAllowingStateLoss()
      }
      .start()
  }

  companion object {
    const val DEFAULT_ENTER_ANIM_MILLIS = 200L
    const val DEFAULT_EXIT_ANIM_MILLIS = 150L

    /** The container's scale when hidden, so it grows from 90% to full size. */
    private const val HIDDEN_SCALE = 0.9f
  }
}
