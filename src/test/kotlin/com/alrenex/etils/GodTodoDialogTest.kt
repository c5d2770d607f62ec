/*
 * Exercises GodTodoPresenter end to end on a Firestore collection. It binds a trigger button,
 * opens the dialog by click or by hold, and checks both the two lists shown and the documents
 * written back. Each Firestore call is followed by idle() so that its task completes before
 * results are read.
 */
package com.alrenex.etils

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.time_tracker.TestApp.findByText
import com.alrenex.time_tracker.TestApp.idle
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GodTodoDialogTest {

  private val owner = "todo.owner@mail.example"
  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
  private val trigger = Button(activity).also { activity.setContentView(it) }
  private val todos = FirebaseFirestore.getInstance().collection("internal_todos")

  /**
   * Every stored document is expected to have data; the map is keyed by document id.
   */
  private fun stored() = todos.get().also { idle() }.result.documents.associate { it.id to it.data!! }

  /**
   * Null while the dialog is not showing.
   */
  private fun dialog() = activity.supportFragmentManager.findFragmentByTag("GodTodoPresenter") as GodTodoDialog?

  private fun rowTexts(root: View, listId: Int) = root.findViewById<RecyclerView>(listId).let { list ->
    (0 until list.childCount).map { list.getChildAt(it).findViewById<EditText>(R.id.todo_edit_text).text.toString() }
  }

  @Test
  fun clickOpensTodosSplitByCompletion_createsChecksAndDeletes() {
    todos.document("a").set(InternalTodoFS("a", owner, "Buy milk"))
    todos.document("b").set(InternalTodoFS("b", owner, "Ship it", isChecked = true))
    // Belongs to another email, so it must appear in neither list.
    todos.document("c").set(InternalTodoFS("c", "other@mail.example", "Someone else's"))
    GodTodoPresenter(activity.supportFragmentManager, FirebaseFirestore.getInstance()).bindTriggerView(trigger, TriggerViewMethod.CLICK)

    trigger.performClick()
    idle()
    val root = dialog()!!.requireView()
    assertEquals(listOf("Buy milk"), rowTexts(root, R.id.god_todos_recycler_view))
    assertEquals(listOf("Ship it"), rowTexts(root, R.id.god_completed_todos_recycler_view))

    val field = root.findViewById<EditText>(R.id.new_todo_edit_text)
    field.setText("Write tests")
    root.findViewById<View>(R.id.new_todo_create_button).performClick()
    idle()
    val (createdId, created) = stored().entries.single { it.value["todoText"] == "Write tests" }
    assertEquals(owner, created["userEmail"])
    assertEquals(false, created["isChecked"])
    assertEquals("", field.text.toString())

    (findByText(root, "Buy milk").parent as View).findViewById<View>(R.id.todo_checkbox).performClick()
    idle()
    assertEquals(true, stored()["a"]!!["isChecked"])

    findByText(root, "Ship it").performClick()
    idle()
    val menu = dialog()!!.childFragmentManager.findFragmentByTag("God todo item menu") as FloatingMenuFragmentEtil
    findByText(menu.requireView(), "Delete").performClick()
    idle()
    assertEquals(setOf("a", "c", createdId), stored().keys)
  }

  @Test
  fun holdOpensTheDialog_doneCreates_emptyTextCreatesNothing() {
    GodTodoPresenter(activity.supportFragmentManager, FirebaseFirestore.getInstance()).bindTriggerView(trigger, TriggerViewMethod.HOLD)
    trigger.performClick()
    idle()
    // With HOLD binding, a plain click opens nothing.
    assertNull(dialog())

    trigger.performLongClick()
    idle()
    val root = dialog()!!.requireView()
    root.findViewById<View>(R.id.new_todo_create_button).performClick()
    idle()
    // An empty field creates no document.
    assertEquals(emptyMap<String, Any>(), stored())

    val field = root.findViewById<EditText>(R.id.new_todo_edit_text)
    field.setText("Call Bob")
    field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    idle()
    assertEquals(listOf("Call Bob"), stored().values.map { it["todoText"] })
  }
}
