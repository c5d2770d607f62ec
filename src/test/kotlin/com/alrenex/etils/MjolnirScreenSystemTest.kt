/*
 * Drives the shared MjolnirScreen.screenSystem inside a launched MainActivity, pushing and popping
 * small test screens. It checks the lifecycle calls they log, what is left on screen and when the
 * activity finishes. Each test signs in before launch. settle() advances the main looper three
 * seconds so that screen transitions end before assertions.
 */
package com.alrenex.etils

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrenex.time_tracker.HomeScreen
import com.alrenex.time_tracker.MainActivity
import com.alrenex.time_tracker.R
import com.alrenex.time_tracker.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MjolnirScreenSystemTest {

  private val events = mutableListOf<String>()

  /** A screen that shows its name and records its lifecycle. */
  open inner class Named(private val name: String) : MjolnirScreen() {
    // Adds its own view to the container, so shown() can find the name on screen.
    override fun onCreate(layoutInflater: LayoutInflater, parentContainer: ViewGroup): View =
      TextView(context).apply { text = name; parentContainer.addView(this) }
    override fun onResume() { events += "$name resume" }
    override fun onPause() { events += "$name pause" }
    override fun onDestroy() { events += "$name destroy" }
  }
  inner class A : Named("A")
  inner class B : Named("B")

  private lateinit var main: MainActivity
  /**
   * Read on each access, since the system belongs to MjolnirScreen rather than to this test.
   */
  private val system get() = MjolnirScreen.screenSystem
  private val root get() = main.window.decorView
  private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
  /**
   * The test expects home's settings button to keep a click listener only while home is on top.
   */
  private fun homeSettingsLive() = main.requireViewById<View>(R.id.settings_button).hasOnClickListeners()
  private fun shown(text: String) = TestApp.findAllByText(root, text).isNotEmpty()

  @Before
  fun launch() {
    TestApp.signIn()
    main = TestApp.launchMain()
  }

  @Test
  fun goToScreenAndBackPopsDownToHomeThenActivityFinishes() {
    val a = A()
    system.goToScreen(a); settle()
    // The pushed instance itself becomes current.
    assertSame(a, system.currentScreen)
    // Zero translation means the slide-in has finished.
    assertEquals(0f, a.rootView!!.translationX)
    assertFalse(homeSettingsLive())
    system.goToScreen(B()); settle()
    // Pushing B pauses A but does not destroy it.
    assertEquals(listOf("A resume", "A pause", "B resume"), events)

    // Back returns true when it pops a screen; A resumes before B is destroyed.
    assertTrue(system.onBackPressed()); settle()
    assertSame(a, system.currentScreen)
    assertFalse(shown("B"))
    assertEquals(listOf("A resume", "B destroy"), events.drop(3))

    main.onBackPressed()
    // The first back starts popping A rather than finishing.
    assertFalse(main.isFinishing)
    main.onBackPressed() // while A still slides out only home is left: the default back finishes
    settle()
    assertTrue(system.currentScreen is HomeScreen)
    assertTrue(homeSettingsLive())
    assertFalse(shown("A"))
    assertTrue(main.isFinishing)
  }

  @Test
  fun shouldPopOffDestroysTheLeavingScreen() {
    val a = A()
    system.goToScreen(a); settle()
    val b = B()
    system.goToScreen(b, shouldPopOff = true); settle()
    // With shouldPopOff, A is destroyed only after B resumes, and back then lands on home.
    assertEquals(listOf("A resume", "B resume", "A destroy"), events)
    assertTrue(shown("B") && !shown("A"))
    system.onBackPressed(); settle()
    assertTrue(system.currentScreen is HomeScreen)
  }

  @Test
  fun popToScreenPopsEverythingAboveTheTarget() {
    system.goToScreen(A()); settle()
    system.goToScreen(B()); settle()
    system.popToScreen(B::class.java) // already on top: nothing happens
    system.popToScreen(Named::class.java) // not in the stack: nothing happens
    settle()
    assertTrue(system.currentScreen is B)
    // Popping to home removes both A and B.
    system.popToScreen(HomeScreen::class.java); settle()
    assertTrue(system.currentScreen is HomeScreen)
    assertFalse(shown("A") || shown("B"))
    assertTrue(homeSettingsLive())
  }
}
