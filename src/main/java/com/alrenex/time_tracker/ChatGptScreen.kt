/*
 * A side screen that asks a GPT model questions about the user's past entries and shows the
 * answer. Its slide-in and slide-out animations share the side-screen spring settings. onCreate
 * inflates the layout and then calls init, which starts loading all entries into entriesString and
 * wires the send button. On each send, the system prompt is built from a fixed intro,
 * entriesString and the system-prompt field. The reply is posted to chatGptTextView; a failure
 * produces a debug toast.
 */
package com.alrenex.time_tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.dynamicanimation.animation.SpringForce
import com.alrenex.etils.ChatGPTEtil
import com.alrenex.etils.GptModel
import com.alrenex.etils.MjolnirScreen
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.etils.etil.Etil
import com.alrenex.time_tracker.databinding.ChatGptScreenBinding
import com.alrenex.time_tracker.model.EntryItem
import timber.log.Timber

class ChatGptScreen : MjolnirScreen(
    animationIn = Animation(
        type = AnimationType.SLIDE,
        direction = AnimationDirection.EAST,
        springForce = SpringForce().apply {
          dampingRatio = sideScreenDampingRatio
          stiffness = sideScreenStiffness
        },
    ),
    animationOut = Animation(
        type = AnimationType.SLIDE,
        direction = AnimationDirection.WEST,
        springForce = SpringForce().apply {
          dampingRatio = sideScreenDampingRatio
          stiffness = sideScreenStiffness
        },
    ),
) {

  lateinit var binding: ChatGptScreenBinding
  private var entriesString = ""

  override fun onCreate(layoutInflater: LayoutInflater, parentContainer: ViewGroup): View {
    // With attachToRoot true, the layout is added to parentContainer here; binding.root is still
    // returned.
    binding = ChatGptScreenBinding.inflate(layoutInflater, parentContainer, /*attachToRoot=*/true)
    // This must follow the binding assignment, because init touches binding's views.
    init()
    return binding.root
  }

  // entriesString is filled asynchronously by getAllEntries; a send before that callback runs
  // asks without the entries.
  private fun init() {
    // With entries "Run" (1800000 ms) and "Read" (600000 ms), this gives ">>> Run(duration in
    // milliseconds: 1800000) ||| Read(duration in milliseconds: 600000) <<<". An empty list gives
    // ">>>  <<<".
    EntryItem.getAllEntries { entries ->
      entriesString = ">>> " + entries.joinToString(" ||| ") {
        "${it.title}(duration in milliseconds: ${it.endedAtMillis - it.createdAtMillis})"
      } + " <<<"
    }

    binding.sendButton.setBouncyClickListener {
      // The prompt is built twice, once to log and once to send; both read the same current state.
      Timber.d(getSystemPromptFromEditText())

      // A new ChatGPTEtil is created per click, so later edits to the system prompt take effect on
      // the next send.
      ChatGPTEtil(getSystemPromptFromEditText(), GptModel.GPT4).ask(
        prompt = binding.promptEditText.text.toString(),
        onResponse = { response ->
          // Update the UI with the response
          binding.chatGptTextView.post {
            // This ensures the update is made on the UI thread
            binding.chatGptTextView.text = response
          }
        },
        onFailure = { throwable ->
          Etil.logAndDebugToast(
            context,
            "ChatGPT Error: ${throwable.message}"
          ) // Show error message
        },
      )
    }
  }

  private fun getSystemPromptFromEditText(): String {
    // Before the entries arrive, entriesString is empty, so the result is the intro, then ". ",
    // then the user's text.
    return "I'm sending you my past entries. They'll start with >>>, be separated by |||, and end with <<<. " +
        entriesString + ". " + binding.systemPromptEditText.text.toString()
  }

}
