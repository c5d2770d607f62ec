/*
 * Sends the text of a just-saved entry to a GPT-4 helper with a fixed prompt asking for a short,
 * simple next-step suggestion. The reply is shown in a dialog on the main thread, and failures are
 * only logged.
 */
package com.alrenex.time_tracker

import android.os.Handler
import android.os.Looper
import com.alrenex.etils.ChatGPTEtil
import com.alrenex.etils.GptModel
import com.alrenex.etils.MjolnirScreen
import com.alrenex.etils.etil.DialogEtil
import timber.log.Timber

object TimeTrackerChatGpt {

  fun onEntrySave(entryText: String) {
    val prompt = "This is an app where people input what they do, to track their time, " +
        "be more intentional with living. " +
        "Suggest something I should do next. " +
        "At most 3 sentences. " +
        "Explain it like I am 5. " +
        "No run-on sentence."
    val chatGPTEtil = ChatGPTEtil(prompt, GptModel.GPT4)

    val message = "The thing the user is doing is: $entryText"
    // The callbacks may arrive off the main thread, so the dialog is posted to the main looper
    // before it touches the UI.
    chatGPTEtil.ask(message, { response ->
      Handler(Looper.getMainLooper()).post {
        Handler(Looper.getMainLooper()).post {
          DialogEtil.showCustomDialog(MjolnirScreen.context, "ChatGPT", response, true, null, null, null, null, true)
        }
      }
    }, { throwable ->
      Timber.e("Throwable: $throwable")
    })

  }
}
