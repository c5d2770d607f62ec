/*
 * Builds a PlusButtonEditTextController from the row's views once per holder and attaches its
 * listeners.
 */
package com.alrenex.time_tracker

import androidx.recyclerview.widget.RecyclerView
import com.alrenex.time_tracker.databinding.PlusLayoutBinding
import com.alrenex.time_tracker.model.EntryItem

class PlusButtonViewHolder(
  binding: PlusLayoutBinding,
  private val listener: Listener,
) : RecyclerView.ViewHolder(binding.root) {

  interface Listener {
    val mostRecentEntry: EntryItem?
  }

  init {
    PlusButtonEditTextController(
      plusButton = binding.plusButton,
      plusEditText = binding.plusEditText,
      backToPlusButton = binding.backToPlusButton,
      listener = object : PlusButtonEditTextController.Listener {
        // Read on every access, so Done always uses the entry that is most recent at that moment.
        override val previousEntry: EntryItem?
          get() = this@PlusButtonViewHolder.listener.mostRecentEntry
      }
    ).attachListeners()
  }
}
