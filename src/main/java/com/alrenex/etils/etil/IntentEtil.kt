package com.alrenex.etils.etil

import android.app.Activity
import android.content.Intent
import android.net.Uri

object IntentEtil {

  /**
   * Opens the store's details page for [packageName].
   */
  fun launchPlayStoreListing(activity: Activity, packageName: String) {
    // Without a store app to take the market scheme, startActivity throws
    // ActivityNotFoundException.
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
  }
}
