package com.alrenex.etils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import carbon.drawable.CheckedState
import com.alrenex.etils.databinding.GodTodoItemBinding

class GodTodoViewHolder(
    private val binding: GodTodoItemBinding,
    private val listener: Listener
) : RecyclerView.ViewHolder(binding.root) {
  interface Listener {
    fun onTodoChecked(id: String, isChecked: Boolean)
    fun onTodoClick(id: String, anchorView: View, x: Float, y: Float)
  }

  private val context = binding.root.context
  private lateinit var internalTodo: InternalTodoFS

  init {
    // Any state other than CheckedState.CHECKED is reported as unchecked.
    binding.todoCheckbox.setOnCheckedChangeListener { checkBox, state ->
      listener.onTodoChecked(
          id = internalTodo.id,
          state == CheckedState.CHECKED
      )
    }
    binding.todoEditText.setCoordinateBouncyClickListener { v, anchorX, anchorY ->
      listener.onTodoClick(
          id = internalTodo.id,
          anchorView = binding.todoEditText,
          x = anchorX,
          y = anchorY
      )
    }
  }

  fun bind(internalTodo: InternalTodoFS) {
    this.internalTodo = internalTodo

    binding.todoEditText.setText(internalTodo.todoText)
    binding.todoCheckbox.isChecked = internalTodo.isChecked
  }
}
