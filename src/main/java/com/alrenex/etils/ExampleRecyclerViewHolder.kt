package com.alrenex.etils

import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.ExampleRecyclerItemBinding

/**
 * bind replaces the row's text each time the row is reused.
 */
class ExampleRecyclerViewHolder(
  private val binding: ExampleRecyclerItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  fun bind(model: String) {
    // The item layout is a single text view, so the model string is its whole content.
    binding.root.text = model
  }

}
