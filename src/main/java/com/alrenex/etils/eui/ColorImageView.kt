package com.alrenex.etils.eui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import com.alrenex.etils.R

/**
 * An ImageView whose image is painted in one colour, set by the `customColor` attribute or by
 * setCustomColor. The colour stays when the image is changed later.
 */
class ColorImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorImageView)
    if (typedArray.hasValue(R.styleable.ColorImageView_customColor)) {
      // Only an explicit attribute sets a filter; the fallback 0 is never applied.
      setCustomColor(typedArray.getColor(R.styleable.ColorImageView_customColor, 0))
    }
    // TypedArrays are pooled and must be returned once read.
    typedArray.recycle()
  }

  fun setCustomColor(color: Int) {
    // SRC_IN keeps the image's shape and alpha and replaces its colours.
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
  }
}
