/*
 * Feeds the colors in customColors to picker cells, one cell per entry, and tells each cell
 * whether it may still auto-select the initial color. Once a cell showing initialSelectedColor has
 * been bound, later binds pass false, so rebinding that cell does not repeat the selection and
 * scroll.
 */
package com.alrenex.etils.eui

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.MenuColorPickerItemBinding

class MenuColorPickerAdapter(
    private val colorRecyclerView: RecyclerView,
    private val initialSelectedColor: Int,
    private val customColors: IntArray,
    private val colorSelectedListener: FloatingMenuFragmentEtil.ColorSelectedListener
) : RecyclerView.Adapter<MenuColorPickerViewHolder>() {

  lateinit private var c: Context
  lateinit private var res: Resources

  /** Set once the initial color's cell is bound, so a later rebind doesn't undo the user's pick. */
  private var didBindInitialColor = false

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuColorPickerViewHolder {
    c = parent.context
    res = c.resources
    return MenuColorPickerViewHolder(
        mColorRecyclerView = colorRecyclerView,
        binding = MenuColorPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        initialSelectedColor = initialSelectedColor,
        colorSelectedListener = colorSelectedListener
    )
  }

  override fun onBindViewHolder(holder: MenuColorPickerViewHolder, position: Int) {
    val colorInt = customColors[position]
    // The flag is read here before it is set on the next line. With colors [red, blue, red] and
    // red as the initial color, position 0 gets true and position 2 gets false.
    holder.setColor(colorInt, position, !didBindInitialColor)
    if (colorInt == initialSelectedColor) didBindInitialColor = true
  }

  override fun getItemCount() = customColors.size

}
