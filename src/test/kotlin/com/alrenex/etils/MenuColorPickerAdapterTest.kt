/*
 * Checks MenuColorPickerAdapter in a horizontal list. The initial colour is stroked, scrolled into
 * full view and reported. A tap moves the stroke and reports the new colour to both the listener
 * and the EventBus. Events collects bus posts; it is registered when the test instance is built
 * and unregistered afterwards, so later tests get no stray events.
 */
package com.alrenex.etils

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.eui.ColorSelectedEvent
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.etils.eui.MenuColorPickerAdapter
import com.alrenex.etils.eui.MenuColorPickerViewHolder
import com.alrenex.time_tracker.TestApp.idle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuColorPickerAdapterTest {

  class Events {
    val colors = mutableListOf<Int>()
    @Subscribe fun on(event: ColorSelectedEvent) { colors += event.selectedColor }
  }

  private val events = Events().also { EventBus.getDefault().register(it) }

  @After
  fun tearDown() = EventBus.getDefault().unregister(events)

  @Test
  fun selectsAndScrollsToTheInitialColour_tapReportsAndMovesTheStroke() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // Twelve opaque greys whose channels stay below 0xFF: index 11 gives 0xE7E7E7, and index 2
    // gives 0xFF2A2A2A.
    val colors = IntArray(12) { 0xFF000000.toInt() or (it * 0x151515) }
    val reported = mutableListOf<Int>()
    val list = RecyclerView(activity)
    list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    list.adapter = MenuColorPickerAdapter(list, colors[7], colors, object : FloatingMenuFragmentEtil.ColorSelectedListener {
      override fun onColorSelected(color: Int) { reported += color }
    })
    activity.setContentView(list) // 320 px wide: the first layout cuts swatch 7 (308..352 px)
    idle()

    val shown = (0 until list.childCount).map { list.getChildAt(it) }
    // Yields 0 for any background that is not a ColorDrawable, which strokes() treats as no
    // stroke.
    fun color(item: View, id: Int) = (item.findViewById<View>(id).background as? ColorDrawable)?.color ?: 0
    // Uses the cells captured after the first layout.
    fun strokes() = shown.associate { list.getChildAdapterPosition(it) to color(it, R.id.menu_color_stroke) }.filterValues { it != 0 }
    assertEquals(shown.map { colors[list.getChildAdapterPosition(it)] }, shown.map { color(it, R.id.menu_color_background) })
    assertEquals(7, (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition())
    // Exactly one cell is stroked, in its own colour at half value.
    assertEquals(mapOf(7 to ColorEtil.applyValueMultiplier(colors[7], 0.5f)), strokes())
    // The initial colour is reported once during setup.
    assertEquals(listOf(colors[7]), reported)

    list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.menu_color_stroke).performClick()
    assertEquals(listOf(colors[7], colors[2]), reported)
    // The bus receives the same two colours, so the initial selection was posted there too.
    assertEquals(reported, events.colors)
    assertEquals(mapOf(2 to ColorEtil.applyValueMultiplier(colors[2], 0.5f)), strokes())

    // Rebinding the initial colour's cell keeps the user's pick.
    (list.adapter as MenuColorPickerAdapter).bindViewHolder(list.findViewHolderForAdapterPosition(7) as MenuColorPickerViewHolder, 7)
    assertEquals(listOf(colors[7], colors[2]), reported)

    // Once the list is gone its cells no longer follow the bus.
    activity.setContentView(View(activity))
    EventBus.getDefault().post(ColorSelectedEvent(colors[3]))
    // The detached cells keep the stroke on 2 despite the posted colour 3.
    assertEquals(mapOf(2 to ColorEtil.applyValueMultiplier(colors[2], 0.5f)), strokes())
  }
}
