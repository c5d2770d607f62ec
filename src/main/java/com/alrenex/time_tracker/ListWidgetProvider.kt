package com.alrenex.time_tracker

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.alrenex.etils.WidgetEtil
import com.alrenex.time_tracker.model.EntryItem

/**
 * Home-screen widget listing the signed-in user's entries, newest first, with a plus button that
 * opens the app. Every update broadcast (WidgetEtil.updateAllWidgetsFirestore) reloads the
 * entries.
 */
class ListWidgetProvider : AppWidgetProvider() {

  /**
   * The entries arrive after onUpdate returns, so the widgets change only when the callback runs.
   */
  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    // Loaded here, on the main thread, and handed to the factory before the widgets are updated;
    // the factory never waits on Firestore itself.
    EntryItem.getAllEntries { entries ->
      ListWidgetService.entries = entries
      for (appWidgetId in appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context))
        // An already-bound list reloads its rows through the factory's onDataSetChanged.
        WidgetEtil.notifyAppWidgetsListUpdate(context, appWidgetId, R.id.list_widget_entry_list)
      }
    }
  }

  private fun buildRemoteViews(context: Context): RemoteViews {
    return RemoteViews(context.packageName, R.layout.list_widget).apply {
      // Every widget gets the same service intent, so all show the same list.
      setRemoteAdapter(R.id.list_widget_entry_list, Intent(context, ListWidgetService::class.java))

      // AuthenticationActivity is the launcher; it forwards a signed-in user to MainActivity.
      val openAppIntent = Intent(context, AuthenticationActivity::class.java)
      // A mutability flag is required from Android 12 on; request code 0 gives every widget the
      // same PendingIntent.
      val openAppPendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE)
      setOnClickPendingIntent(R.id.list_widget_plus_button, openAppPendingIntent)
    }
  }
}
