package com.alrenex.etils.etil

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardEtil {

  fun hideKeyboard(view: View) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Needs the view's window token, so the view must be attached; flags 0 hide the keyboard
    // however it was shown.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
  }

  /**
   * Takes no view, so it toggles the keyboard open for whichever field gets the focus.
   */
  fun showKeyboard(context: Context) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
  }
}
