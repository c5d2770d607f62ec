/*
 * Shows one color swatch and keeps its selection stroke in step with the other swatches. A tap
 * hands the swatch's color to the listener and posts a ColorSelectedEvent on the default EventBus.
 * Each registered holder, including the tapped one, then draws a stroke only if its own color
 * matches. Bus membership follows the list's attach state, and setColor can select the initial
 * color and scroll to it when that color is first bound.
 */
package com.alrenex.etils.eui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.MenuColorPickerItemBinding
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.ViewEtil
import com.alrenex.etils.setBouncyClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MenuColorPickerViewHolder(
    private val mColorRecyclerView: RecyclerView,
    private val binding: MenuColorPickerItemBinding,
    private val initialSelectedColor: Int,
    private val colorSelectedListener: FloatingMenuFragmentEtil.ColorSelectedListener
) : RecyclerView.ViewHolder(binding.root) {

  private var mDidScrollOnInitialization = false

  private val c: Context = binding.root.context
  private val res: Resources = c.resources

  init {
    // Holders leave the bus when their list leaves the window, and rejoin if it comes back.
    EventBus.getDefault().register(this)
    mColorRecyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // Guards against registering a second time after the register in init, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this@MenuColorPickerViewHolder)) EventBus.getDefault().register(this@MenuColorPickerViewHolder)
      }

      override fun onViewDetachedFromWindow(v: View) = EventBus.getDefault().unregister(this@MenuColorPickerViewHolder)
    })
    ViewEtil.expandTouchTarget(binding.menuColorStroke, 15)
    binding.menuColorStroke.setBouncyClickListener {
      // Reads back the color that setColor set as this swatch's background.
      val colorInt = (binding.menuColorBackground.background as ColorDrawable).color
      colorSelectedListener.onColorSelected(colorInt)
      EventBus.getDefault().post(ColorSelectedEvent(colorInt))
    }
  }

  fun setColor(color: Int, position: Int, isFirstBindOfInitialColor: Boolean) {
    binding.menuColorBackground.setBackgroundColor(color)
    if (color == initialSelectedColor && isFirstBindOfInitialColor) {
      // Simulates a tap so the initial color goes through the same listener and event path as a
      // user's pick.
      binding.menuColorStroke.performClick()
      scrollToColorOnInitialization(position)
    }
  }

  private fun scrollToColorOnInitialization(position: Int) {
    // Limits the scroll to once per holder, on top of the adapter's first-bind flag.
    if (!mDidScrollOnInitialization) {
      // Posted: a scroll asked for while binding inside a layout pass is dropped when that pass ends.
      mColorRecyclerView.post { mColorRecyclerView.scrollToPosition(position) }
      mDidScrollOnInitialization = true
    }
  }

  @Subscribe
  fun onColorSelected(colorSelectedEvent: ColorSelectedEvent) {
    setSelectedState(colorSelectedEvent.selectedColor)
  }

  fun setSelectedState(selectedColor: Int) {
    val menuColorBackground = binding.menuColorBackground

    val hasSelectedColor = menuColorBackground.background.let {
      it is ColorDrawable && it.color == selectedColor
    }

    // Used only when this swatch matches, so the stroke is this swatch's own color passed through
    // the 0.5f multiplier.
    val strokeColor = ColorEtil.applyValueMultiplier(selectedColor, 0.5f)
    // A color of 0 is fully transparent, which hides the stroke on unselected swatches.
    binding.menuColorStroke.setBackgroundColor(if (hasSelectedColor) strokeColor else 0)
  }
}
