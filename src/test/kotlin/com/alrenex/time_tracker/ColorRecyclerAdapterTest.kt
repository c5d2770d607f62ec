/*
 * Checks ColorRecyclerAdapter inside a bare AppCompatActivity. Its palette must equal every colour
 * resource whose name starts with "bs_". It reports 201 items, and each laid-out row is 50 px
 * tall, as wide as the list and painted with the adapter's colour for its position.
 */
package com.alrenex.time_tracker

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorRecyclerAdapterTest {

  @Test
  fun rowsAre50dpStripesInTheBootstrapColours() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // Reflection over the R.color fields collects the palette. toSet drops duplicate values, so
    // the count of 28 counts distinct colours.
    val palette = R.color::class.java.fields.filter { it.name.startsWith("bs_") }
      .map { activity.getColor(it.getInt(null)) }.toSet()
    val adapter = ColorRecyclerAdapter(activity)
    val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
    activity.setContentView(list)
    // Idling lets layout run, so rows exist and have sizes.
    TestApp.idle()

    assertEquals(28, palette.size)
    assertEquals(palette, adapter.bootstrapColors.toSet())
    assertEquals(201, adapter.itemCount)
    assertTrue(list.childCount > 0)
    for (i in 0 until list.childCount) {
      val row = list.getChildAt(i)
      // At Robolectric's default density, 50 dp is 50 px.
      assertEquals(50, row.height)
      assertEquals(list.width, row.width)
      assertEquals(adapter.randomColors[list.getChildAdapterPosition(row)], (row.background as ColorDrawable).color)
    }
    // Every random colour the adapter picked comes from the palette.
    assertTrue(palette.containsAll(adapter.randomColors))
  }
}
