/*
 * Starts an activity of the given class, then finishes the caller so that back does not return to
 * it.
 */
package com.alrenex.etils.etil

import android.app.Activity
import android.content.Intent

object ActivityEtil {

  fun launchActivityAndFinish(activity: Activity, clazz: Class<*>) {
    activity.startActivity(Intent(activity, clazz))
    activity.finish()
  }
}
