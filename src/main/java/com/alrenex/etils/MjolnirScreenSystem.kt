/*
 * Keeps a stack of MjolnirScreen instances, newest at index 0, inside a FrameLayout added to the
 * activity's root view. Its init hands the container and itself to MjolnirScreen.setup, and each
 * screen's create calls addingScreen. A leaving screen is removed and destroyed only in its
 * out-animation end callback, so the list briefly holds screens that are animating out; isActive
 * lets back handling skip them.
 */
package com.alrenex.etils

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import carbon.widget.FrameLayout
import com.alrenex.time_tracker.HomeScreen

class MjolnirScreenSystem(context: Context, activity: FragmentActivity, activityRootView: ViewGroup) {

  private val parentContainer: FrameLayout

  init {
    parentContainer = FrameLayout(context)
    activityRootView.addView(parentContainer)

    MjolnirScreen.setup(
      context = context,
      activity = activity,
      parentContainer = parentContainer,
      screenSystem = this@MjolnirScreenSystem
    )
  }

  /**
   * Built after init, because initializers run in order, so the static setup is already done when
   * this screen is constructed.
   */
  val firstScreen = HomeScreen()
  private val allScreens = mutableListOf<MjolnirScreen>()
  /**
   * Index 0 is the newest screen, even one that is still animating out.
   */
  val currentScreen: MjolnirScreen? get() = allScreens.getOrNull(0)
  val previousScreen: MjolnirScreen? get() = allScreens.getOrNull(1)

  /**
   * Leaves out screens whose animateOut has started but whose removal callback has not yet run.
   */
  private val activeScreens: List<MjolnirScreen>
    get() {
      return allScreens.filter { it.isActive }
    }

  private val currentActiveScreen: MjolnirScreen? get() = activeScreens.getOrNull(0)
  private val previousActiveScreen: MjolnirScreen? get() = activeScreens.getOrNull(1)

  fun addingScreen(screen: MjolnirScreen) {
    allScreens.add(0, screen)
  }

  fun onBackPressed(): Boolean {
    // With one active screen left, returning false lets the caller handle back itself.
    return if (activeScreens.size > 1) {
      animatePopStack()
      true
    } else {
      false
    }
  }

  fun goToFirstScreen() {
    goToScreen(firstScreen)
  }

  /**
   * @param shouldPopOff if true, the current screen animates out and is destroyed; otherwise it is
   * paused and the new screen comes on top of it.
   */
  fun goToScreen(toScreen: MjolnirScreen, shouldPopOff: Boolean = false) {
    if (shouldPopOff) {
      val leavingScreen = currentScreen
      leavingScreen?.animateOut {
        removingScreen(leavingScreen)
        leavingScreen.destroy()
      }
    } else {
      currentScreen?.pause()
    }

    // create adds the screen at index 0 and resumes it.
    toScreen.create()

    val currentRootView = toScreen.rootView!!
    // Registered after the listener in create, so setupAnimation has placed the view before the
    // spring starts.
    OneShotPreDrawListener.add(currentRootView) {
      toScreen.animateIn()
    }
  }

  private fun removingScreen(mjolnirScreen: MjolnirScreen) {
    allScreens.remove(mjolnirScreen)
  }

  private fun animatePopStack() {
    currentActiveScreen?.let { poppingScreen ->
      poppingScreen.animateOut {
        removingScreen(poppingScreen)
        poppingScreen.destroy()
      }
    }
    // animateOut above made the popped screen inactive, so this now resolves to the screen beneath
    // it. For example, with active [C, B, A], C animates out and then B resumes.
    currentActiveScreen?.resume()
  }

  /**
   * @param screenClass class of the screen to pop back to, e.g. HomeScreen::class.java
   */
  fun popToScreen(screenClass: Class<out MjolnirScreen>) {
    try {
      val targetScreen = allScreens.first { it.javaClass == screenClass }
      val targetScreenIndex = allScreens.indexOf(targetScreen)
      // These are the screens above the target. For example, [C, B, Home] with Home at index 2
      // gives [C, B].
      val screensToRemove = allScreens.subList(0, targetScreenIndex)

      val finalScreen = screensToRemove.last()
      finalScreen.animateOut()
      screensToRemove.forEach { screenToRemove ->
        screenToRemove.animateOut {
          removingScreen(screenToRemove)
          screenToRemove.destroy()
        }
      }
      targetScreen.resume()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun onResume() {
    // Calls the hook directly, which is the same as calling resume().
    currentActiveScreen?.onResume()
  }
}
