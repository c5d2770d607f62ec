package com.alrenex.etils.etil

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import com.alrenex.etils.databinding.DialogCustomBinding
import com.alrenex.etils.databinding.DialogCustomInputBinding

/**
 * Small themed dialogs. The context must be an Activity (or wrap one), since a dialog needs its
 * window.
 */
object DialogEtil {

  /** Characters revealed per step, and the time between steps, when a description is streamed. */
  private const val STREAM_CHARACTERS_PER_STEP = 3
  private const val STREAM_STEP_MILLIS = 16L

  /** A button that runs [onClick], then closes the dialog. */
  class PositiveButtonEtil(val text: String, val onClick: () -> Unit)

  /** A button that runs [onClick], then closes the dialog. */
  class NegativeButtonEtil(val text: String, val onClick: () -> Unit)

  interface DialogEtilListener {
    fun onCustomDialogInputSaved(promptInputText: String)
  }

  /**
   * Shows a title and a description, with up to two buttons and an optional image above the title.
   * A cancelable dialog also closes on back or a tap outside it. With [shouldStreamText] the
   * description appears a few characters at a time, as if being typed. [onDismiss] runs however
   * the dialog closes.
   */
  fun showCustomDialog(
    context: Context,
    title: String,
    description: String,
    cancelable: Boolean = true,
    positiveButton: PositiveButtonEtil? = null,
    negativeButton: NegativeButtonEtil? = null,
    @DrawableRes imageResId: Int? = null,
    onDismiss: (() -> Unit)? = null,
    shouldStreamText: Boolean = false,
  ) {
    val dialog = AppCompatDialog(context)
    // The view is inflated from the dialog's context so the dialog theme applies to it.
    val binding = DialogCustomBinding.inflate(LayoutInflater.from(dialog.context))

    binding.dialogTitleText.text = title

    if (imageResId != null) {
      binding.dialogImage.setImageResource(imageResId)
    } else {
      binding.dialogImage.visibility = View.GONE
    }

    // Without buttons a cancelable dialog is closed by back or an outside tap.
    bindButton(binding.positiveButton, positiveButton?.text, positiveButton?.onClick, dialog)
    bindButton(binding.negativeButton, negativeButton?.text, negativeButton?.onClick, dialog)
    // When both buttons are hidden the row is hidden too, so no empty strip is left.
    binding.positiveNegativeButtonContainer.isVisible =
      binding.positiveButton.isVisible || binding.negativeButton.isVisible

    // There is one handler per dialog, so clearing it on dismiss stops only this dialog's stream.
    val streamHandler = Handler(Looper.getMainLooper())
    if (shouldStreamText) {
      binding.dialogDescriptionText.text = ""
      var shownLength = 0
      val revealNextCharacters = object : Runnable {
        override fun run() {
          // For example, a 10-character text shows 3, 6, 9, then 10 characters, about 16 ms apart.
          // An empty description stops after one step.
          shownLength = (shownLength + STREAM_CHARACTERS_PER_STEP).coerceAtMost(description.length)
          binding.dialogDescriptionText.text = description.substring(0, shownLength)
          if (shownLength < description.length) {
            // This is roughly one frame at 60 Hz.
            streamHandler.postDelayed(this, STREAM_STEP_MILLIS)
          }
        }
      }
      // The step is posted rather than run directly, so the first characters appear after the
      // dialog is shown.
      streamHandler.post(revealNextCharacters)
    } else {
      binding.dialogDescriptionText.text = description
    }

    dialog.setOnDismissListener {
      // Stops a stream that has not finished yet.
      streamHandler.removeCallbacksAndMessages(null)
      onDismiss?.invoke()
    }
    // When cancelable is false, back and outside taps are ignored too; with no buttons the user
    // then has no way to close the dialog.
    dialog.setCancelable(cancelable)
    dialog.setContentView(binding.root)
    dialog.show()
  }

  /**
   * Shows a title and a text field with [customDialogHint]; submitting hands the typed text to
   * [listener] and closes the dialog.
   */
  fun showCustomDialogWithInput(
    context: Context,
    title: String,
    customDialogHint: String,
    listener: DialogEtilListener,
  ) {
    val dialog = AppCompatDialog(context)
    val binding = DialogCustomInputBinding.inflate(LayoutInflater.from(dialog.context))

    binding.dialogTitleText.text = title
    binding.input.hint = customDialogHint
    // The dialog keeps the default cancelable setting, so back closes it without calling the
    // listener.
    binding.submitButton.setOnClickListener {
      // The text is passed as typed, and may be empty.
      listener.onCustomDialogInputSaved(binding.input.text.toString())
      dialog.dismiss()
    }

    dialog.setContentView(binding.root)
    dialog.show()
  }

  /** Hides the button when it has no text; otherwise a click runs [onClick], then dismisses. */
  private fun bindButton(buttonView: TextView, text: String?, onClick: (() -> Unit)?, dialog: Dialog) {
    if (text == null) {
      buttonView.visibility = View.GONE
      return
    }
    buttonView.text = text
    buttonView.setOnClickListener {
      // onClick runs before the dismiss, so onDismiss in showCustomDialog runs after it.
      onClick?.invoke()
      dialog.dismiss()
    }
  }
}
