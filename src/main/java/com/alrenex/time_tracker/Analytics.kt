/*
 * Sends each named event to both Firebase Analytics and Amplitude with no parameters; the
 * constants are the event names that callers pass in.
 */
package com.alrenex.time_tracker

import android.content.Context
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {

  const val AUTHENTICATION_SCREEN = "authentication_screen"
  const val AUTHENTICATION_BUTTON = "authentication_button"
  const val APP_THEME_CLICK = "app_theme_click"
  const val PREMIUM_APP_THEME_CLICK = "premium_app_theme_click"
  const val TODAY_WIDGET_ENABLED = "today_widget_enabled"
  const val TODAY_WIDGET_DISABLED = "today_widget_disabled"

  /**
   * The application context must be set before the first call, and a null event throws at the !!
   * before anything is logged.
   */
  fun track(event: String?) {
    val ctx: Context = TimeTrackerApplication.sApplicationContext!!
    val firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
    firebaseAnalytics.logEvent(event!!, null)
    Amplitude.getInstance().logEvent(event)
  }

}
