package com.alrenex.etils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.alrenex.etils.etil.scaleXY
import com.alrenex.etils.etil.vibrate

// A "bouncy" view shrinks a little while pressed and springs back when released; the press itself
// still reaches the view's click and long click listeners.

/** The scale of a pressed bouncy view. */
private const val PRESSED_SCALE = 0.93f

/**
 * A tap runs [onClick]. Null removes the bounce and the click and long click listeners.
 */
fun View.setBouncyClickListener(onClick: (() -> Unit)?) {
  // Null clears the touch listener as well, so the view stops shrinking on press and not only
  // stops clicking.
  if (onClick == null) {
    setOnTouchListener(null)
    setOnClickListener(null)
    setOnLongClickListener(null)
    // setOnLongClickListener marks the view long-clickable even when given null, so that flag is
    // reset after the call.
    isLongClickable = false
    return
  }
  setBouncyClickListener(false, onClick)
}

/**
 * As the single-lambda form; with [shouldVibrate] each tap also gives a short haptic tick.
 */
fun View.setBouncyClickListener(shouldVibrate: Boolean, onClick: () -> Unit) {
  // The touch listener never consumes events, so the view's own handling still turns a tap into
  // this click.
  setBounceOnTouch()
  setOnClickListener {
    if (shouldVibrate) vibrate()
    onClick()
  }
}

/**
 * A tap runs [onClick] and a long press runs [onLongClick].
 */
fun View.setBouncyClickListener(shouldVibrate: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
  setBouncyClickListener(shouldVibrate, onClick)
  setOnLongClickListener {
    if (shouldVibrate) vibrate()
    onLongClick()
    // Returning true consumes the long press, so no click follows when the finger lifts.
    true
  }
}

/**
 * Sets only the long press and the bounce; any tap listener already on the view is kept.
 */
fun View.setBouncyLongClickListener(onLongClick: () -> Unit) {
  setBounceOnTouch()
  setOnLongClickListener {
    onLongClick()
    true
  }
}

/**
 * A tap runs [onClick] with the view and the point last touched, in the view's own coordinates
 * (0, 0 when the click came without a touch).
 */
fun View.setCoordinateBouncyClickListener(onClick: (View, Float, Float) -> Unit) {
  var touchX = 0f
  var touchY = 0f
  // Every event, including the final up, overwrites the point, so a click reports where the finger
  // lifted.
  setBounceOnTouch { event ->
    touchX = event.x
    touchY = event.y
  }
  setOnClickListener { view -> onClick(view, touchX, touchY) }
}

/**
 * Lint asks touch listeners to call performClick; returning false leaves the click to the view
 * instead.
 */
@SuppressLint("ClickableViewAccessibility")
private fun View.setBounceOnTouch(onTouch: (MotionEvent) -> Unit = {}) {
  setOnTouchListener { view, event ->
    onTouch(event)
    when (event.actionMasked) {
      // Shrinks over 100 ms on down and springs back over 300 ms with an overshoot on up or
      // cancel; move events leave the scale as it is.
      MotionEvent.ACTION_DOWN -> view.animate().scaleXY(PRESSED_SCALE).setDuration(100).setInterpolator(DecelerateInterpolator()).start()
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleXY(1f).setDuration(300).setInterpolator(OvershootInterpolator(3f)).start()
    }
    // Not consumed, so the view's own touch handling still turns the press into a click.
    false
  }
}
