/*
 * Sets an EditText's keyboard to show a Done action and to capitalize sentences with autocorrect
 * on.
 */
package com.alrenex.etils

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

class EditTextEtil {

  companion object {

    fun setup(editText: EditText) {
      editText.imeOptions = EditorInfo.IME_ACTION_DONE
      editText.setRawInputType(InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
        InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
    }

  }

}
