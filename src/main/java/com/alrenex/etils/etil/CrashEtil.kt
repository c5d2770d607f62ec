package com.alrenex.etils.etil

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Logs go to Timber and, unless initialised for a debug run, to Crashlytics. [init] must run
 * first (the Application does it in onCreate); its context is kept for the toasts.
 */
object CrashEtil {

  /**
   * Before init, isDebug is false, so log reaches crashlytics and throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var context: Context
  private lateinit var crashlytics: FirebaseCrashlytics
  private var isDebug = false

  fun init(context: Context, crashlytics: FirebaseCrashlytics, isDebug: Boolean) {
    this.context = context
    this.crashlytics = crashlytics
    this.isDebug = isDebug
  }

  fun log(message: String) {
    Timber.d(message)
    if (!isDebug) {
      crashlytics.log(message)
    }
  }

  fun logAndShowToast(message: String) {
    log(message)
    Etil.showToast(context, message)
  }

  /**
   * Used by the Firestore error helpers: the message is logged and the exception, when there is
   * one, is recorded.
   */
  internal fun logException(message: String, throwable: Throwable?) {
    // A null throwable logs only the message, and nothing is recorded.
    Timber.e(throwable, message)
    if (!isDebug) {
      crashlytics.log(message)
      throwable?.let { crashlytics.recordException(it) }
    }
  }
}
