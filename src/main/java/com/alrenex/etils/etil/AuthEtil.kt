package com.alrenex.etils.etil

import android.app.Activity
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth

object AuthEtil {

  fun getUserEmail(auth: FirebaseAuth): String? {
    // This is null both when no one is signed in and when the user has no email.
    return auth.currentUser?.email
  }

  /**
   * With no signed-in user, starts [clazz] (the sign-in screen) and returns true; the caller then
   * leaves. Returns false when a user is signed in.
   */
  fun handle(auth: FirebaseAuth, activity: Activity, clazz: Class<*>): Boolean {
    if (auth.currentUser != null) {
      return false
    }
    // Unlike handleLoggedOutUser, the current activity and its back stack are kept.
    activity.startActivity(Intent(activity, clazz))
    return true
  }

  /**
   * Starts [clazz] as a fresh task, so the signed-out user cannot go back to the old screens.
   */
  fun handleLoggedOutUser(activity: Activity, clazz: Class<*>) {
    val intent = Intent(activity, clazz)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
  }
}
