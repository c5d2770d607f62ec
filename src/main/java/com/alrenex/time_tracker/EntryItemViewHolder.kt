/*
 * Binds one EntryItem to a list row: title, start/end text, a ticking duration graph and colours
 * taken from the entry's colour. A long press swaps the title TextView for an EditText. Pressing
 * Done there sends the text to the Listener, hides the keyboard and swaps the views back. Each row
 * keeps its TickingUpdater in the root view's tag. Binding stops that old updater before starting
 * a new one, so a recycled row is not also driven by the previous entry's times.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.KeyboardEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.etils.setBouncyLongClickListener
import com.alrenex.time_tracker.databinding.EntryItemBinding
import com.alrenex.time_tracker.model.EntryItem
import timber.log.Timber

class EntryItemViewHolder(private val binding: EntryItemBinding, private val listener: Listener) : RecyclerView.ViewHolder(binding.root) {

  private val context: Context = binding.root.context

  interface Listener {
    fun saveNewEntryText(id: String, newText: String)
    fun onMenuButtonClick(menuButton: View, id: String, entryText: String)
  }

  fun bind(entryItem: EntryItem) {
    Timber.d("de ${entryItem.title}}")
    binding.entryText.setText(entryItem.title)

    binding.entryEditText.setText(entryItem.title)
    // A recycled row closes an editor left open for its previous entry, whose Done would save there.
    binding.entryText.visibility = View.VISIBLE
    binding.entryEditText.visibility = View.GONE
    // Clears the Done handler from the previous binding. The long press installs a new one that
    // captures this entryItem's id.
    binding.entryEditText.setOnEditorActionListener(null)

    // Both views get a Done key and single-line sentence-capitalised, autocorrected text. Done is
    // the only action the editor listener acts on.
    binding.entryText.imeOptions = EditorInfo.IME_ACTION_DONE
    binding.entryText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
    binding.entryEditText.imeOptions = EditorInfo.IME_ACTION_DONE
    binding.entryEditText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)

    binding.startEndTimeTextView.text = entryItem.startEndString

    // Every row uses the same 50dp graph width.
    binding.durationGraph.updateGraphWidth(50.dpToPx)
    initTickingUpdater(entryItem)

    binding.entryText.setBouncyLongClickListener {
      // Turn the textview into an edit text
      binding.entryText.visibility = View.GONE
      binding.entryEditText.visibility = View.VISIBLE

      // Puts the cursor after the existing title, so the user can keep typing.
      binding.entryEditText.setSelection(binding.entryEditText.length())

      binding.entryEditText.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          // Only the listener receives the new text. entryText keeps its old title until the row
          // is bound again.
          listener.saveNewEntryText(entryItem.id, binding.entryEditText.text.toString())
          KeyboardEtil.hideKeyboard(binding.entryEditText)
          binding.entryText.visibility = View.VISIBLE
          binding.entryEditText.visibility = View.GONE
          // Returning true consumes Done. Other actions return false and are left to default
          // handling.
          true
        } else {
          false
        }
      }
    }

    binding.menuButton.setBouncyClickListener(true) {
      // Passes the title currently shown in entryText, which was set from this entryItem during
      // bind.
      listener.onMenuButtonClick(binding.menuButton, entryItem.id, binding.entryText.text.toString())
    }

    setColors(entryItem)
  }

  private fun initTickingUpdater(entry: EntryItem) {
    // The safe cast yields null for an empty or non-updater tag, so a freshly created row skips
    // stop().
    val currentUpdater = binding.root.tag as? TickingUpdater
    currentUpdater?.stop()
    val updater = TickingUpdater(object : TickingUpdater.Listener {
      override fun onAnimationUpdate(millis: Long) {
        binding.durationGraph.updateDuration(millis)
        TickingAnimator.animate(binding.durationGraph)
      }
    })
    binding.root.tag = updater
    // The updater gets the entry's start and end times. Each tick then redraws the graph with the
    // elapsed millis it reports.
    updater.init(entry.createdAtMillis, entry.endedAtMillis)
  }

  private fun setColors(item: EntryItem) {
    val fullColor = item.color
    // Left false, so both helpers return colour variants of the entry colour rather than a black
    // or white contrast.
    val forceBlackOrWhite = false
    binding.root.setBackgroundColor(fullColor)

    val foregroundColor = EntryColorHelper.getForegroundColor(fullColor, forceBlackOrWhite)
    val darkForegroundColor = EntryColorHelper.getDarkForegroundColor(forceBlackOrWhite, fullColor)

    binding.entryText.setTextColor(foregroundColor)
    binding.entryEditText.setTextColor(foregroundColor)
    // The editor's background is a rounded rectangle in the text colour at 20% alpha.
    binding.entryEditText.background = GradientDrawable().also {
      it.shape = GradientDrawable.RECTANGLE
      it.cornerRadius = 10f.dpToPx
      it.setColor(ColorEtil.applyAlpha(foregroundColor, 0.2f))
    }

    // View alpha is applied on top of darkForegroundColor, which further softens the graph and the
    // time text.
    binding.durationGraph.alpha = 0.7f
    binding.startEndTimeTextView.alpha = 0.7f

    binding.durationGraph.setCustomColor(darkForegroundColor)
    binding.startEndTimeTextView.setTextColor(darkForegroundColor)

    binding.menuIcon.setCustomColor(ColorEtil.applyAlpha(foregroundColor, 0.7f))
  }
}
