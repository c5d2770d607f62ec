package com.alrenex.etils.eui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.alrenex.etils.R

/**
 * An EditText drawn in one of the cached fonts: the `fontface` attribute picks it, and without one
 * the text is set in Inter Medium.
 */
class FontEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : EditText(context, attrs) {

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontEditText)
    val fontface = typedArray.getInt(R.styleable.FontEditText_fontface, FontCacheEtil.FontCode.INTER_MEDIUM.ordinal)
    typedArray.recycle()
    // An XML value beyond the last FontCode throws here, so a new font goes into both the enum and
    // the styleables.
    typeface = FontCacheEtil.get(context, FontCacheEtil.FontCode.values()[fontface])
  }
}
