package com.alrenex.etils.eui

import android.content.Context
import android.graphics.Typeface

/**
 * Loads each font from the assets folder the first time it is asked for and hands out the same
 * Typeface afterwards.
 */
object FontCacheEtil {

  /**
   * The order matches the `fontface` enum values of the FontTextView and FontEditText styleables,
   * so an enum value read from XML is an ordinal here.
   */
  enum class FontCode(val assetPath: String) {
    INTER_MEDIUM("fonts/Inter-Medium.ttf"),
    INTER_BOLD("fonts/Inter-Bold.ttf"),
    INTER_SEMI_BOLD("fonts/Inter-SemiBold.ttf"),
    JOST_SEMI_BOLD("fonts/Jost-SemiBold.ttf"),
  }

  /**
   * A plain map with no locking, so get must be called from one thread at a time.
   */
  private val typefaces = mutableMapOf<FontCode, Typeface>()

  fun get(context: Context, code: FontCode): Typeface? {
    return typefaces.getOrPut(code) {
      // Uses the application context, so the cache holds no activity.
      Typeface.createFromAsset(context.applicationContext.assets, code.assetPath)
    }
  }
}
