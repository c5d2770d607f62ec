package com.alrenex.etils.etil

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

object ViewEtil {

  enum class Position { RIGHT, HORIZONTAL }

  fun View.setMargin(position: Position, margin: Int) {
    // Throws ClassCastException when the parent's layout params carry no margins.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    when (position) {
      Position.RIGHT -> params.rightMargin = margin
      Position.HORIZONTAL -> {
        params.leftMargin = margin
        params.rightMargin = margin
      }
    }
    layoutParams = params
  }

  /**
   * Lets the parent pass touches up to [extraPx] pixels outside [view] on each side to it. The
   * parent holds one TouchDelegate, and the rect is taken after layout.
   */
  fun expandTouchTarget(view: View, extraPx: Int) {
    val parent = view.parent as View
    parent.post {
      val hitRect = Rect()
      view.getHitRect(hitRect)
      // Negative insets grow the rect, e.g. 10 px extra turns 0,0,40,40 into -10,-10,50,50.
      hitRect.inset(-extraPx, -extraPx)
      // Replaces any delegate the parent already had.
      parent.touchDelegate = TouchDelegate(hitRect, view)
    }
  }

  fun setLayoutWidth(view: View, width: Int) {
    val params = view.layoutParams
    params.width = width
    view.layoutParams = params
  }
}
