/*
 * Shows one half-hour row of the day plan: a time label, an editable title, and alarm and
 * shift-down buttons. Row colours come from the row's position as a fraction of NUM_HALF_HOURS, so
 * rows change colour down the list. Text is handed back through Listener.saveNewPlanItem with the
 * row's position, either when the field loses focus or when Done is pressed. initEditText runs
 * once per holder, while bind runs on every reuse and replaces the previous listeners.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.KeyboardEtil
import com.alrenex.etils.extensions.color
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.time_tracker.alarm.AlarmHelper
import com.alrenex.time_tracker.alarm.AlarmReceiver
import com.alrenex.time_tracker.databinding.PlanItemBinding
import com.alrenex.time_tracker.model.PlanItem

class PlanViewHolder(
  private val binding: PlanItemBinding,
  private val listener: Listener,
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Taken from the root view and used for colour lookups, alarm scheduling and the toast.
   */
  private val context = binding.root.context

  interface Listener {
    fun saveNewPlanItem(newText: String, position: Int)
    fun shiftDownIndexAndAfter(position: Int)
  }

  init {
    initEditText()
  }

  /**
   * A null plan is allowed and is shown as an empty row.
   */
  fun bind(plan: PlanItem?) {
    bindBackground()
    bindTime(plan)
    bindEditText(plan)
    bindActionButtons(plan)
  }

  private fun bindBackground() {
    val backgroundGradientColor = getBackgroundGradientColor()
    binding.root.setBackgroundColor(backgroundGradientColor)
  }

  /**
   * The fraction runs from 0 at position 0 and grows by one NUM_HALF_HOURS-th for each row below.
   */
  private fun getBackgroundGradientColor(): Int {
    return ColorEtil.getColorFromGradient(
      position / PlanRecyclerAdapter.NUM_HALF_HOURS.toFloat(),
      context.color(R.color.day_gradient_background_1),
      context.color(R.color.day_gradient_background_2),
      context.color(R.color.day_gradient_background_3),
      context.color(R.color.day_gradient_background_4))
  }

  private fun getForegroundGradientColor(): Int {
    return ColorEtil.getColorFromGradient(
      position / PlanRecyclerAdapter.NUM_HALF_HOURS.toFloat(),
      context.color(R.color.day_gradient_foreground_1),
      context.color(R.color.day_gradient_foreground_2),
      context.color(R.color.day_gradient_foreground_3),
      context.color(R.color.day_gradient_foreground_4))
  }

  private fun bindTime(plan: PlanItem?) {
    binding.timeText.text = PlanTimeHelper.positionToHourString_startingFrom6am(position)

    // A null plan or empty title gives 0.3, so the times of unplanned rows look faded.
    val alpha = if (plan?.title.isNullOrEmpty()) 0.3f else 1f
    binding.timeText.setTextColor(ColorEtil.applyAlpha(getForegroundGradientColor(), alpha))
  }

  private fun bindEditText(plan: PlanItem?) {
    // An empty field lets the hint show, coloured below with the same 0.3 alpha.
    binding.planEditText.setText(plan?.title ?: "")
    binding.planEditText.setTextColor(getForegroundGradientColor())
    binding.planEditText.setHintTextColor(ColorEtil.applyAlpha(getForegroundGradientColor(), 0.3f))

    binding.planEditText.setOnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) {
        // Leaving the field, for example by tapping another row, commits the text without pressing
        // Done.
        save()
      }
    }

    binding.planEditText.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        save()
        // Returning true consumes the Done action.
        true
      } else {
        false
      }
    }
  }

  private fun save() {
    // The position is read when saving, so the current row index is sent rather than the one at
    // bind time.
    KeyboardEtil.hideKeyboard(binding.planEditText)
    listener.saveNewPlanItem(
      newText = binding.planEditText.text.toString(),
      position = position,
    )
  }

  private fun bindActionButtons(plan: PlanItem?) {
    // Takes the text in the field at tap time, so a title typed but not yet saved is used too.
    binding.alarmButton.setBouncyClickListener {
      AlarmHelper.scheduleAlarm(
        context,
        AlarmReceiver::class.java,
        binding.planEditText.text.toString(),
        PlanTimeHelper.getMillisFromPosition_startingFrom6am(position))
      Etil.showToast(context, "Scheduled alarm for ${binding.planEditText.text}")
    }

    binding.shiftDownButton.setBouncyClickListener {
      // The listener gets this row's current position.
      listener.shiftDownIndexAndAfter(position)
    }
  }

  private fun initEditText() {
    // Done is the action key that the editor-action listener in bindEditText reacts to.
    binding.planEditText.setImeOptions(EditorInfo.IME_ACTION_DONE)
    binding.planEditText.setRawInputType(
      InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
  }
}
