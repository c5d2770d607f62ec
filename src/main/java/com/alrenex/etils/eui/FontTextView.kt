package com.alrenex.etils.eui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.alrenex.etils.R

/**
 * A TextView drawn in one of the cached fonts: the `fontface` attribute picks it, and without one
 * the text is set in Inter Medium.
 */
class FontTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : TextView(context, attrs) {

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
    val fontface = typedArray.getInt(R.styleable.FontTextView_fontface, FontCacheEtil.FontCode.INTER_MEDIUM.ordinal)
    typedArray.recycle()
    // Indexes the enum by ordinal: reordering FontCode changes which font every XML fontface value
    // picks.
    typeface = FontCacheEtil.get(context, FontCacheEtil.FontCode.values()[fontface])
  }
}
