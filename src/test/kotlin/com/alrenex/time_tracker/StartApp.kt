package com.alrenex.time_tracker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chatcompletions.ChatCompletionsServer
import com.amplitude.api.Amplitude
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: boots the app under Robolectric the way Android does (the manifest's Application, then
 * the launcher activity, following the activities the app itself starts), prints what shows and
 * saves a screenshot to target/start.png. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  @Test
  fun start() {
    val server = ChatCompletionsServer()
    // Sets the address the app's chat calls go to, as TestApp.startChatServer does.
    System.setProperty("chatgpt.url", server.start())
    // No network here: Amplitude keeps the events it is given instead of uploading them.
    Amplitude.getInstance().setOffline(true)
    // Started with the launcher intent, as Android starts the app.
    var activity: Activity = Robolectric.buildActivity(AuthenticationActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    while (true) {
      // Follows each activity the app starts until none is left.
      val next = shadowOf(activity).nextStartedActivity ?: break
      // An intent with no component names no class to build, so the walk stops there.
      if (next.component == null) break
      @Suppress("UNCHECKED_CAST")
      val clazz = Class.forName(next.component!!.className) as Class<out Activity>
      activity = Robolectric.buildActivity(clazz, next).setup().get()
      shadowOf(Looper.getMainLooper()).idle()
    }
    val root = activity.window.decorView
    println("Showing: ${activity.javaClass.simpleName}")
    printTexts(root)
    // An exact 1080×1920 measure and layout; a view that was never laid out has zero size and
    // would draw nothing.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The path is relative to the working directory, and target/ must exist or opening the file
    // throws.
    File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: target/start.png")
    server.stop()
  }

  private fun printTexts(view: View) {
    // Hidden views and everything under them are skipped, so only what shows gets printed.
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) println("  text: ${view.text}")
    if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
  }
}
