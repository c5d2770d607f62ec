/*
 * Supplies a RecyclerView with 201 full-width rows, each 50dp tall. Every row is a bare
 * FrameLayout filled with one solid color. The colors are drawn once, at construction, at random
 * from a fixed palette of color resources and stored by position in randomColors. A row therefore
 * keeps its color however often it is rebound while scrolling. The item count comes from that
 * list's size, and the context both resolves the palette and creates the row views.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.extensions.color

class ColorRecyclerAdapter(
    private val context: Context,
) : RecyclerView.Adapter<ColorRecyclerAdapter.ColorViewHolder>() {

  /**
   * Holds one color per row; index i is the color for adapter position i.
   */
  val randomColors = mutableListOf<Int>()
  /**
   * The palette has 28 entries, resolved from resources right away. It must be declared above the
   * init block, because initializers run in declaration order.
   */
  val bootstrapColors = listOf(
    context.color(R.color.bs_light_blue_100),
    context.color(R.color.bs_light_blue_200),
    context.color(R.color.bs_light_blue_300),
    context.color(R.color.bs_light_blue_400),
    context.color(R.color.bs_blue_400),
    context.color(R.color.bs_blue_500),
    context.color(R.color.bs_blue_600),
    context.color(R.color.bs_blue_700),
    context.color(R.color.bs_red_100),
    context.color(R.color.bs_red_200),
    context.color(R.color.bs_red_300),
    context.color(R.color.bs_red_400),
    context.color(R.color.bs_red_700),
    context.color(R.color.bs_red_800),
    context.color(R.color.bs_red_900),
    context.color(R.color.bs_red_1000),
    context.color(R.color.bs_yellow_100),
    context.color(R.color.bs_yellow_200),
    context.color(R.color.bs_yellow_300),
    context.color(R.color.bs_yellow_400),
    context.color(R.color.bs_green_100),
    context.color(R.color.bs_green_200),
    context.color(R.color.bs_green_300),
    context.color(R.color.bs_green_400),
    context.color(R.color.bs_purple_500),
    context.color(R.color.bs_purple_600),
    context.color(R.color.bs_purple_700),
    context.color(R.color.bs_purple_800),
  )

  init {
    // Picks are made with replacement, so the same color can repeat, even in adjacent rows.
    repeat(201) {
      randomColors += bootstrapColors.random()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
    val view = FrameLayout(context)
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        50.dpToPx
    )
    return ColorViewHolder(view)
  }

  override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
    // The position ranges from 0 to 200, matching the list filled in init.
    val randomColor = randomColors[position]
    holder.bind(randomColor)
  }

  override fun getItemCount(): Int {
    return randomColors.size
  }

  inner class ColorViewHolder(private val rootView: FrameLayout) :
      RecyclerView.ViewHolder(rootView) {

    fun bind(color: Int) {
      rootView.setBackgroundColor(color)
    }
  }
}
