/*
 * Checks that ExampleRecyclerAdapter starts with no items yet builds rows that show the bound
 * string.
 */
package com.alrenex.etils

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExampleRecyclerAdapterTest {

  @Test
  fun holdsNoStrings_itsRowShowsTheBoundString() {
    val list = RecyclerView(RuntimeEnvironment.getApplication())
    val adapter = ExampleRecyclerAdapter()
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = adapter
    list.measure(0, 0)
    list.layout(0, 0, 320, 480)
    // A full layout creates no rows, so the adapter reports zero items.
    assertEquals(0, list.childCount)

    // Creates the holder directly with view type 0, since the list itself never asks for one.
    val holder = adapter.createViewHolder(list, 0)
    holder.bind("Hello")
    assertEquals("Hello", (holder.itemView as TextView).text.toString())
  }
}
