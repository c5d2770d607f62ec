package com.alrenex.time_tracker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.layoutInflater
import com.alrenex.time_tracker.databinding.PlanItemBinding
import com.alrenex.time_tracker.model.PlanItem

/**
 * One row per half hour of the day plan; each row shows the plan whose dayIndex equals its
 * position, or an empty slot. Plans are saved for the given ymd.
 */
class PlanRecyclerAdapter(
  private val ymd: String,
) : RecyclerView.Adapter<PlanViewHolder>(), PlanViewHolder.Listener {

  companion object {
    // 6:00 am to 11:30 pm.
    const val NUM_HALF_HOURS = 36
  }

  private var planItems: List<PlanItem> = listOf()

  /**
   * Takes the latest live snapshot of the day's plans and rebinds every slot.
   */
  fun setPlanItems(planItems: List<PlanItem>) {
    this.planItems = planItems
    // A full rebind, since the 36 slots never change in number.
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
    val binding = PlanItemBinding.inflate(parent.layoutInflater, parent, false)
    return PlanViewHolder(binding, this)
  }

  override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
    holder.bind(getPlanAt(position))
  }

  /**
   * Always 36 rows however many plans exist; a plan with a dayIndex of 36 or more is never shown.
   */
  override fun getItemCount(): Int = NUM_HALF_HOURS

  /**
   * With two plans on one slot, the first in the list is shown.
   */
  private fun getPlanAt(position: Int): PlanItem? = planItems.firstOrNull { it.dayIndex == position }

  /**
   * An empty slot gets a new plan, an existing plan gets the new title, and emptied text removes
   * the plan. Text that leaves the slot as it is writes nothing.
   */
  override fun saveNewPlanItem(newText: String, position: Int) {
    val plan = getPlanAt(position)
    if (plan == null) {
      // Empty text on an empty slot writes nothing.
      if (newText.isNotEmpty()) {
        PlanItem.saveNewFirestore(newText, ymd, position)
      }
    } else if (newText.isEmpty()) {
      PlanItem.delete(plan.id)
    } else if (newText != plan.title) {
      PlanItem.updateField(plan.id, PlanItem.FIELD_TITLE, newText)
    }
  }

  /**
   * Moves the plan at this slot and every later one down one slot. The latest slot moves first, so
   * no two plans ever share a slot on the way.
   */
  override fun shiftDownIndexAndAfter(position: Int) {
    // Works from the list shown when called; each write comes back through the live query. E.g.
    // plans at 3, 4 and 7 with position 4: 7 goes to 8, then 4 to 5, and 3 stays. A plan at 35
    // moves to 36 and is no longer shown.
    planItems
      .filter { it.dayIndex >= position }
      .sortedByDescending { it.dayIndex }
      .forEach { PlanItem.updateField(it.id, PlanItem.FIELD_DAY_INDEX, it.dayIndex + 1) }
  }
}
