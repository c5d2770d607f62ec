/*
 * Switches one area between a plus button and a text field with a back button. Done with non-blank
 * text stamps the previous entry's end time and creates a new entry at the same moment, then
 * returns to the plus button. Back with text asks whether to discard or keep writing. The
 * constructor only sets up the field and shows the plus button, so attachListeners must be called
 * for taps to work, and detachListeners clears them again.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.alrenex.etils.EditTextEtil
import com.alrenex.etils.etil.DialogEtil
import com.alrenex.etils.etil.KeyboardEtil
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.time_tracker.model.EntryItem

class PlusButtonEditTextController(
  private val plusButton: View,
  internal val plusEditText: EditText,
  private val backToPlusButton: View,
  private val listener: Listener,
) {

  interface Listener {
    val previousEntry: EntryItem?
  }

  private val context: Context = plusButton.context

  init {
    EditTextEtil.setup(plusEditText)
    switchToPlusButton()
  }

  fun attachListeners() {
    plusButton.setBouncyClickListener(true) {
      switchToEditText()
    }

    plusEditText.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (isValidText(plusEditText.text.toString())) {
          handleActionDone()
        } else {
          DialogEtil.showCustomDialog(
            context = context,
            title = "Nothing Written",
            description = "Write what you've done to start tracking how long you do something each day."
          )
        }
        // True is returned on both branches, so Done is consumed even when only the dialog is
        // shown.
        true
      } else {
        false
      }
    }

    backToPlusButton.setBouncyClickListener {
      // The keyboard is hidden before the dialog, and Keep Writing refocuses the field.
      KeyboardEtil.hideKeyboard(plusEditText)
      if (isValidText(plusEditText.text.toString())) {
        DialogEtil.showCustomDialog(
          context = context,
          title = "Unsaved Changes",
          description = "Changes have not been saved. Keep writing or discard.",
          positiveButton = DialogEtil.PositiveButtonEtil(text = "Discard") {
            switchToPlusButton()
          },

          negativeButton = DialogEtil.NegativeButtonEtil(text = "Keep Writing") {
            plusEditText.requestFocus()
          }
        )
      } else {
        // Nothing would be lost, so it goes back without asking.
        switchToPlusButton()
      }
    }
  }

  fun detachListeners() {
    plusButton.setBouncyClickListener(null)
    plusEditText.setOnEditorActionListener(null)
    backToPlusButton.setBouncyClickListener(null)
  }

  private fun handleActionDone() {
    // Read before switchToPlusButton clears the field.
    val newTitle = plusEditText.text.toString()
    // The same timestamp ends the previous entry and starts the new one, so no time falls between
    // them.
    val currentTimeMillis = System.currentTimeMillis()
    // With no previous entry, only the new one is created.
    listener.previousEntry?.let {
      EntryItem.updateField(
        id = it.id,
        field = EntryItem.FIELD_ENDED_AT_MILLIS,
        value = currentTimeMillis)
    }
    EntryItem.createNewFirestore(
      context = context,
      newEntryTitle = newTitle,
      currentTimeMillis = currentTimeMillis)
    switchToPlusButton()
    TimeTrackerChatGpt.onEntrySave(newTitle)
  }

  internal fun switchToPlusButton() {
    plusEditText.visibility = View.GONE
    backToPlusButton.visibility = View.GONE
    plusButton.visibility = View.VISIBLE
    // Clearing the text means the next open starts empty, and Back won't ask about old text.
    plusEditText.setText(null)
    KeyboardEtil.hideKeyboard(plusEditText)
  }

  private fun switchToEditText() {
    plusButton.visibility = View.GONE
    plusEditText.visibility = View.VISIBLE
    backToPlusButton.visibility = View.VISIBLE
    KeyboardEtil.showKeyboard(context)
    plusEditText.requestFocus()
  }

  private fun isValidText(text: String): Boolean {
    // Blank covers both empty and whitespace-only text, so "   " counts as nothing written.
    return !text.isBlank()
  }
}
