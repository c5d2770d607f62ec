/*
 * Wraps a context whose resources use a given locale, and also switches the process default locale
 * when the configuration's primary locale differs. The legacy helpers use the deprecated single
 * locale field.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

import java.util.Locale

class TimeTrackerContextWrapper(baseContext: Context) : ContextWrapper(baseContext) {

  companion object {

    fun wrap(context: Context, locale: Locale): ContextWrapper {
      val config = context.resources.configuration
      // Only the first locale is compared. On a match, the context is still rebuilt from the
      // unchanged configuration.
      if (getSystemLocale(config) != locale) {
        Locale.setDefault(locale)
        setSystemLocale(config, locale)
      }

      val context = context.createConfigurationContext(config)

      return TimeTrackerContextWrapper(context)
    }

    fun getSystemLocale(config: Configuration): Locale {
      return config.locales.get(0)
    }

    fun setSystemLocale(config: Configuration, locale: Locale?) {
      config.setLocale(locale)
    }

    @Suppress("DEPRECATION")
    fun getSystemLocaleLegacy(config: Configuration): Locale {
      return config.locale
    }

    @Suppress("DEPRECATION")
    fun setSystemLocaleLegacy(config: Configuration, locale: Locale?) {
      config.locale = locale
    }
  }
}
