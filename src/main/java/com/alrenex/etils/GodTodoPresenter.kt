package com.alrenex.etils

import android.view.View
import androidx.fragment.app.FragmentManager
import com.alrenex.etils.etil.CrashEtil
import com.google.firebase.firestore.FirebaseFirestore
import timber.log.Timber

class GodTodoPresenter(
    private val fragmentManager: FragmentManager,
    private val firestore: FirebaseFirestore
) {
  interface Listener {
    fun onCreateButtonClick(todoText: String)
  }

  private var anchorView: View? = null

  /**
   * Opens the todo dialog when [anchorView] is clicked or held, depending on [triggerViewMethod].
   */
  fun bindTriggerView(anchorView: View, triggerViewMethod: TriggerViewMethod) {
    this.anchorView = anchorView
    when (triggerViewMethod) {
      TriggerViewMethod.CLICK -> anchorView.setBouncyClickListener {
        openTodoDialog()
      }

      TriggerViewMethod.HOLD -> anchorView.setOnLongClickListener {
        openTodoDialog()
        // Returning true consumes the long press, so no click follows it.
        return@setOnLongClickListener true
      }
    }
  }

  private fun openTodoDialog() {
    GodTodoDialog(listener = listener).show(fragmentManager, "GodTodoPresenter")
  }

  val listener = object : Listener {
    override fun onCreateButtonClick(todoText: String) {
      saveNewTodo(todoText)
    }
  }

  private fun saveNewTodo(todoText: String) {
    val documentRef = firestore.collection("internal_todos").document()
    val todoId = documentRef.id
    val newInternalTodo = InternalTodoFS(
        id = todoId,
        userEmail = "todo.owner@mail.example",
        todoText = todoText
    )
    documentRef.set(newInternalTodo).addOnCompleteListener {
          if (it.isSuccessful) {
            Timber.d("Successfully saved key ")
          } else {
            CrashEtil.logAndShowToast("Failed to save key:")
          }
        }
  }

}
