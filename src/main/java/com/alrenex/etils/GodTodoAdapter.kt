package com.alrenex.etils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.GodTodoItemBinding

/**
 * Shows the given list instance as is; the owner changes it in place and notifies this adapter.
 */
class GodTodoAdapter(
    private val todos: MutableList<InternalTodoFS>,
    private val listener: GodTodoViewHolder.Listener
) : RecyclerView.Adapter<GodTodoViewHolder>() {

  /**
   * Every row shares the one listener passed in.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GodTodoViewHolder {
    return GodTodoViewHolder(
        GodTodoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        listener
    )
  }

  override fun onBindViewHolder(holder: GodTodoViewHolder, position: Int) {
    holder.bind(todos[position])
  }

  override fun getItemCount(): Int = todos.size

}
