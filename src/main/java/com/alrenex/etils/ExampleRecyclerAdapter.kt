/*
 * Shows a list of strings as RecyclerView rows, inflating one view-binding layout per holder and
 * passing each row's string to the holder's bind.
 */
package com.alrenex.etils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.ExampleRecyclerItemBinding

class ExampleRecyclerAdapter() : RecyclerView.Adapter<ExampleRecyclerViewHolder>() {

  private val models: List<String> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleRecyclerViewHolder {
    // attachToRoot is false because RecyclerView adds the row view itself.
    val binding = ExampleRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ExampleRecyclerViewHolder(
      binding,
    )
  }

  override fun onBindViewHolder(holder: ExampleRecyclerViewHolder, position: Int) {
    holder.bind(models[position])
  }

  override fun getItemCount(): Int = models.size

}
