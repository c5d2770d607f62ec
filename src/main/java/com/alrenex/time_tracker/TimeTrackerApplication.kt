/*
 * Sets up app-wide services at process start, namely the emoji provider, analytics and crash
 * reporting. It also stores the Application instance in a static field. The companion helpers read
 * and write typed values in one private preferences file through that field. This means they work
 * only after onCreate has run.
 */
package com.alrenex.time_tracker

import android.app.Application
import android.content.SharedPreferences
import com.amplitude.api.Amplitude
import com.alrenex.etils.etil.CrashEtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.ios.IosEmojiProvider

class TimeTrackerApplication : Application() {

  override fun onCreate() {
    super.onCreate()
    // This must come first. Every companion preferences helper reaches the file through
    // sApplicationContext!!, which throws if the field is still null.
    sApplicationContext = this

    initEmojis()
    initAmplitude()

    CrashEtil.init(this, FirebaseCrashlytics.getInstance(), false)
  }

  private fun initEmojis() {
    EmojiManager.install(IosEmojiProvider())
  }

  private fun initAmplitude() {
    // Init Amplitude
    Amplitude.getInstance().initialize(this, "put_id_here").enableForegroundTracking(this)
  }

  private fun initFlipper() {
  }

  companion object {
    var sApplicationContext : TimeTrackerApplication? = null

    /**
     * A missing key yields defaultValue, false unless given.
     */
    fun getSharedPreferencesBoolean(key: String, defaultValue: Boolean = false): Boolean {
      val sharedPreferences = getSharedPreferences()
      return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun getSharedPreferences(): SharedPreferences {
      return sApplicationContext!!.getSharedPreferences("time_tracker", MODE_PRIVATE)
    }

    fun setSharedPreferencesBoolean(key: String, booleanValue: Boolean) {
      // apply() updates the in-memory preferences at once and writes to disk in the background
      // without reporting failure.
      getSharedPreferences().edit().also {
        it.putBoolean(key, booleanValue)
        it.apply()
      }
    }

    fun getSharedPreferencesInt(key: String): Int {
      val sharedPreferences = getSharedPreferences()
      // A missing key returns -1, so callers cannot tell a stored -1 from an absent value; the
      // Long getter below behaves the same way.
      return sharedPreferences.getInt(key, -1)
    }

    fun setSharedPreferencesInt(key: String, intValue: Int) {
      getSharedPreferences().edit().also {
        it.putInt(key, intValue)
        it.apply()
      }
    }

    fun getSharedPreferencesLong(key: String): Long {
      val sharedPreferences = getSharedPreferences()
      return sharedPreferences.getLong(key, -1L)
    }

    fun setSharedPreferencesLong(key: String, longValue: Long) {
      getSharedPreferences().edit().also {
        it.putLong(key, longValue)
        it.apply()
      }
    }
  }

}
