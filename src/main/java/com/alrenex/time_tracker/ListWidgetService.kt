package com.alrenex.time_tracker

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.alrenex.time_tracker.model.EntryItem

/**
 * Serves the rows of the list widget. The entries are loaded by ListWidgetProvider, which hands
 * them over in [entries] before it tells the widget that its list data changed.
 */
class ListWidgetService : RemoteViewsService() {

  override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
    // Each bound list gets its own factory, which copies the shared entries itself.
    return ListWidgetFactory(applicationContext)
  }

  companion object {
    // Written on the main thread by the provider; read by the factory, which may run on a binder
    // thread. The list itself is never changed after it is handed over.
    @Volatile
    var entries: List<EntryItem> = listOf()
  }
}

/**
 * One row per entry, newest first: the title and the start–end text.
 */
class ListWidgetFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

  // The rows being shown; replaced only in onCreate and onDataSetChanged, so getCount and
  // getViewAt always agree.
  private var entries: List<EntryItem> = listOf()

  override fun onCreate() {
    // Later hand-overs reach this factory only through onDataSetChanged.
    entries = ListWidgetService.entries
  }

  override fun onDataSetChanged() {
    entries = ListWidgetService.entries
  }

  override fun onDestroy() {
    // Drops only this factory's copy when the list is unbound; the shared list keeps its entries.
    entries = listOf()
  }

  override fun getCount(): Int = entries.size

  override fun getViewAt(position: Int): RemoteViews {
    // position is always below getCount, which reads the same list.
    val entry = entries[position]
    return RemoteViews(context.packageName, R.layout.widget_item_entry).apply {
      setTextViewText(R.id.list_widget_primary_text, entry.title)
      setTextViewText(R.id.list_widget_description_text, entry.startEndString)
    }
  }

  override fun getLoadingView(): RemoteViews = RemoteViews(context.packageName, R.layout.widget_loading_item)

  /**
   * Every row uses widget_item_entry.
   */
  override fun getViewTypeCount(): Int = 1

  /**
   * Ids are positions; with hasStableIds false the host does not keep them across changes.
   */
  override fun getItemId(position: Int): Long = position.toLong()

  override fun hasStableIds(): Boolean = false
}
