/*
 * Checks that an entry saved on the home screen reaches the home-screen widget's list, and that
 * the widget's plus button starts AuthenticationActivity. The test places a ListWidgetProvider
 * widget through Robolectric's AppWidgetManager shadow and saves an entry through the plus field.
 * It then builds ListWidgetService and reads the row its view factory produces. A chat server runs
 * for each test because saving an entry leads to a chat request.
 */
package com.alrenex.time_tracker

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import chatcompletions.ChatCompletionsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListWidgetTest {

  /**
   * JUnit makes a new instance for each test, so each test starts its own server and sets
   * chatgpt.url; stopChat stops it afterwards.
   */
  private val chat: ChatCompletionsServer = TestApp.startChatServer()

  @After
  fun stopChat() = chat.stop()

  @Test
  fun addingAnEntryUpdatesThePlacedWidget_whosePlusButtonOpensTheApp() {
    val app = RuntimeEnvironment.getApplication()
    TestApp.signIn()
    val widgets = shadowOf(AppWidgetManager.getInstance(app))
    // Makes the shadow rebuild the widget's views on every update, so getViewFor shows the latest
    // RemoteViews the provider pushed.
    widgets.setAlwaysRecreateViewsDuringUpdate(true)
    val widgetId = widgets.createWidget(ListWidgetProvider::class.java, R.layout.list_widget)

    val activity = TestApp.launchMain()
    activity.findViewById<View>(R.id.plus_button).performClick()
    activity.findViewById<EditText>(R.id.plus_edit_text).run {
      setText("Read a book")
      onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
    TestApp.idle()

    // Builds the service and asks it for its RemoteViewsFactory in the way the launcher would;
    // onCreate has to run before count and getViewAt.
    val factory = Robolectric.buildService(ListWidgetService::class.java).create().get()
        .onGetViewFactory(Intent(app, ListWidgetService::class.java))
    factory.onCreate()
    assertEquals(1, factory.count)
    // Inflates the factory's RemoteViews into a real view so that its text can be read.
    val row = factory.getViewAt(0).apply(app, FrameLayout(app))
    assertEquals("Read a book", row.findViewById<TextView>(R.id.list_widget_primary_text).text.toString())

    widgets.getViewFor(widgetId).findViewById<View>(R.id.list_widget_plus_button).performClick()
    // The widget has no activity of its own, so the started intent is recorded on the
    // application's shadow.
    assertEquals(AuthenticationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
  }
}
