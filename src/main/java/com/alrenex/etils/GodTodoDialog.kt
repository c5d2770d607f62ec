package com.alrenex.etils

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrenex.etils.databinding.GodTodoDialogBinding
import com.alrenex.etils.etil.KeyboardEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.etil.getAttrColor
import com.alrenex.etils.etil.handleFirestoreErrorQuerySnapshot
import com.alrenex.etils.etil.vibrate
import com.alrenex.etils.eui.FloatingBaseFragmentEtil
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.etils.extensions.attrColor
import timber.log.Timber

/**
 * Floating dialog for creating internal todos, listing them split into open and completed ones.
 */
class GodTodoDialog(
    anchorView: View? = null,
    anchorOffsetX: Float = 0f,
    anchorOffsetY: Float = 0f,
    private val listener: GodTodoPresenter.Listener
) : FloatingBaseFragmentEtil(
    anchorView = anchorView,
    anchorOffsetX = anchorOffsetX,
    anchorOffsetY = anchorOffsetY
) {

  override fun getBlackScrim(): View = binding.blackUnderlay

  override fun getMainDialogContainer(): View = binding.mainDialogContainer

  /**
   * Set in onCreateView; the scrim and container getters and every listener read it, so none of
   * them may run before the view is created.
   */
  private lateinit var binding: GodTodoDialogBinding

  private val internalTodos = mutableListOf<InternalTodoFS>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = GodTodoDialogBinding.inflate(inflater)
    initTodoRecyclerView()
    attachListeners()
    return binding.root
  }

  /**
   * Property initializers run at construction, so these lists and godTodoListener exist before
   * onCreateView hands them to the adapters, even though they are declared later.
   */
  private val uncompletedTodos = mutableListOf<InternalTodoFS>()
  private val completedTodos = mutableListOf<InternalTodoFS>()

  private fun initTodoRecyclerView() {
    binding.godTodosRecyclerView.layoutManager = LinearLayoutManager(
        requireContext(), LinearLayoutManager.VERTICAL, false
    )
    binding.godCompletedTodosRecyclerView.layoutManager = LinearLayoutManager(
        requireContext(), LinearLayoutManager.VERTICAL, false
    )
    // Both adapters receive these list objects themselves, which is why the fetch below refills
    // them in place and then notifies the adapters.
    val godTodoAdapter = GodTodoAdapter(uncompletedTodos, godTodoListener)
    binding.godTodosRecyclerView.adapter = godTodoAdapter
    val godCompletedTodoAdapter = GodTodoAdapter(completedTodos, godTodoListener)
    binding.godCompletedTodosRecyclerView.adapter = godCompletedTodoAdapter

    // A one-shot get() rather than a live listener: the query runs once per view creation, and
    // later checks or deletes do not refresh the lists.
    InternalTodoFS.queryForUser("todo.owner@mail.example")
        .get()
        .addOnCompleteListener { task ->
          if (task.handleFirestoreErrorQuerySnapshot("Error while fetching internal todos")) return@addOnCompleteListener

          Timber.d("Successfully fetched internal todos")
          val fetchedTodos: MutableList<InternalTodoFS> = task.result.toObjects(InternalTodoFS::class.java)
          fetchedTodos.forEach { fetchedTodo ->
            var hasId = false
            // Duplicate ids are skipped, and TextUtils.equals treats two null ids as equal; with
            // internalTodos holding ids a and b and a fetch returning b and c, only c is added.
            internalTodos.forEach {
              if (TextUtils.equals(it.id, fetchedTodo.id)) hasId = true
            }
            if (!hasId) {
              internalTodos.add(fetchedTodo)
            }
            uncompletedTodos.clear()
            uncompletedTodos.addAll(internalTodos.filter { !it.isChecked })
            godTodoAdapter.notifyDataSetChanged()

            completedTodos.clear()
            completedTodos.addAll(internalTodos.filter { it.isChecked })
            godCompletedTodoAdapter.notifyDataSetChanged()
          }
        }
  }

  private val godTodoListener = object : GodTodoViewHolder.Listener {
    override fun onTodoChecked(id: String, isChecked: Boolean) {
      InternalTodoFS.updateField(
          id = id,
          field = InternalTodoFS::isChecked.name,
          value = isChecked
      )
    }

    override fun onTodoClick(id: String, anchorView: View, x: Float, y: Float) {
      // Android y grows downward, so adding 8.dpToPx places the menu anchor below the tapped
      // point.
      val menuY = y + 8.dpToPx
      FloatingMenuFragmentEtil(
          anchorView = anchorView,
          anchorX = x,
          anchorY = menuY,
          useThinMenuWidth = true,
          menuTheme = FloatingMenuFragmentEtil.FloatingMenuTheme(
              requireContext(),
              mainDialogBackgroundColor = requireContext().attrColor(R.attr.fgPrimary),
              floatingMenuBackgroundColor = requireContext().attrColor(R.attr.bgPrimary),
              floatingMenuBorderColor = requireContext().attrColor(R.attr.fgPrimaryT05),
              floatingMenuRippleOverlayColor = requireContext().attrColor(R.attr.fgPrimaryT10),
              floatingMenuTextColor = requireContext().attrColor(R.attr.fgPrimary),
              floatingMenuIconColor = requireContext().attrColor(R.attr.fgPrimary),
          )
      )
          .setFloatingMenuItems(listOf(
              FloatingMenuFragmentEtil.FloatingMenuItem.TextRow(
                  text = R.string.god_todo_delete,
                  leftIconDrawable = R.drawable.ic_delete_icon,
                  onClickListener = View.OnClickListener {
                    // Deletes the document only; the row stays in the dialog's lists because
                    // nothing here refetches them.
                    InternalTodoFS.deleteOnFirebase(id)
                  }
              )
          ))
          .show(childFragmentManager, "God todo item menu")
    }
  }

  private fun attachListeners() {

    // A click that reaches the root view dismisses the dialog with its exit animation.
    binding.root.setBouncyClickListener {
      dismissWithExitAnimation()
    }

    binding.newTodoEditText.addTextChangedListener(
        object : TextWatcher {
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
          override fun afterTextChanged(s: Editable?) {
            // Recolors the button on every edit: text of length 1 or more gives yellow_highlight
            // with white text, and an empty field gives fgPrimaryT30 with fgPrimaryT40 text.
            binding.newTodoCreateButton.setBackgroundColor(
                if (isCreateButtonActive()) binding.newTodoCreateButton.resources.getColor(R.color.yellow_highlight)
                else getAttrColor(binding.newTodoCreateButton.context, R.attr.fgPrimaryT30)
            )
            binding.newTodoCreateButton.setTextColor(
                if (isCreateButtonActive()) binding.newTodoCreateButton.resources.getColor(R.color.white)
                else getAttrColor(binding.newTodoCreateButton.context, R.attr.fgPrimaryT40)
            )
          }
        })
    // setRawInputType changes only what the keyboard is told: plain text with sentence
    // capitalization and autocorrect.
    binding.newTodoEditText.setRawInputType(
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
    binding.newTodoEditText.setOnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onTodoCreate(v)
        KeyboardEtil.hideKeyboard(v)
      }
      return@setOnEditorActionListener false
    }
    binding.newTodoCreateButton.setOnClickListener { v ->
      onTodoCreate(v)
    }
  }

  private fun onTodoCreate(v: View) {
    // The vibration fires on every attempt, including when the field is empty and nothing is sent.
    v.vibrate()
    if (!isCreateButtonActive()) {
      return
    }
    // The !! holds because isCreateButtonActive just confirmed the field has text; clearing it
    // afterwards also fires afterTextChanged, which resets the button colors.
    listener.onCreateButtonClick(binding.newTodoEditText.text!!.toString())
    binding.newTodoEditText.setText("")
  }

  fun isCreateButtonActive(): Boolean {
    // Counts characters, so whitespace-only input such as a single space counts as active.
    return binding.newTodoEditText.length() > 0
  }

}
