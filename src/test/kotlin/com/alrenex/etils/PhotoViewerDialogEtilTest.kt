/*
 * Checks PhotoViewerDialogEtil on three images: paging with the next and previous buttons,
 * deleting the page in view, and the reversed layout. Every image uses one drawable resource for
 * both its first and final load. The tests read the shown page as the first completely visible
 * item of the pager's RecyclerView.
 */
package com.alrenex.etils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.PhotoViewerDialogEtil.ImageInfoEtil
import com.alrenex.etils.extensions.attrColor
import com.alrenex.time_tracker.TestApp.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoViewerDialogEtilTest {

  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
  private val uri = "android.resource://${activity.packageName}/${R.drawable.ic_delete_icon}"
  /**
   * Ids a, b and c are what the delete listener reports.
   */
  private val images = listOf("a", "b", "c").map { ImageInfoEtil(id = it, firstUri = uri, finalUri = uri) }

  /**
   * Shows the dialog under its TAG and advances the looper 300 ms so it is laid out before views
   * are read.
   */
  private fun open(viewer: PhotoViewerDialogEtil): View {
    viewer.show(activity.supportFragmentManager, PhotoViewerDialogEtil.TAG)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    return viewer.requireView()
  }

  /**
   * Returns the page fully in view once the click's work has run.
   */
  private fun tap(root: View, id: Int): Int {
    root.findViewById<View>(id).performClick()
    idle()
    return shownPage(root)
  }

  private fun shownPage(root: View) =
    (root.findViewById<RecyclerView>(R.id.photos_recycler_view).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

  @Test
  fun pagesThroughImagesAndDeletesTheShownOne() {
    val deleted = mutableListOf<String>()
    val viewer = PhotoViewerDialogEtil(images, initialPosition = 1, deleteListener = object : PhotoViewerDialogEtil.DeleteListener {
      override fun onDeleted(id: String) { deleted += id }
    })
    val root = open(viewer)
    // The viewer opens on initialPosition.
    assertEquals(1, shownPage(root))
    val page = root.findViewById<RecyclerView>(R.id.photos_recycler_view).findViewHolderForAdapterPosition(1)!!.itemView
    val first = page.findViewById<ImageView>(R.id.first_load_image_view)
    val final = page.findViewById<ImageView>(R.id.final_load_image_view)
    assertNotNull(first.drawable)
    assertNotNull(final.drawable)
    // The first-load image sits on an fgPrimary background, while the final one is transparent.
    assertEquals(activity.attrColor(R.attr.fgPrimary), (first.background as ColorDrawable).color)
    assertEquals(Color.TRANSPARENT, (final.background as ColorDrawable).color)

    assertEquals(2, tap(root, R.id.next_button))
    // Next on the last page stays there.
    assertEquals(2, tap(root, R.id.next_button))
    assertEquals(1, tap(root, R.id.previous_button))
    assertEquals(0, tap(root, R.id.previous_button))

    // Deleting on page 0 reports id a and dismisses the dialog after 300 ms.
    root.findViewById<View>(R.id.delete_button).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    assertEquals(listOf("a"), deleted)
    assertNull(activity.supportFragmentManager.findFragmentByTag(PhotoViewerDialogEtil.TAG))
  }

  @Test
  fun deleteDuringASwipeDeletesThePageMostInView() {
    val deleted = mutableListOf<String>()
    val root = open(PhotoViewerDialogEtil(images, initialPosition = 1, deleteListener = object : PhotoViewerDialogEtil.DeleteListener {
      override fun onDeleted(id: String) { deleted += id }
    }))
    val pages = root.findViewById<RecyclerView>(R.id.photos_recycler_view)
    // After a shift of a third of the list width, page 1 keeps the larger share of the view, and
    // its id b is the one expected to be deleted.
    pages.scrollBy(pages.width / 3, 0)
    root.findViewById<View>(R.id.delete_button).performClick()
    assertEquals(listOf("b"), deleted)
  }

  @Test
  fun reversedViewerSwapsTheButtons_noListenerHidesDelete() {
    // Reversed, next moves towards index 0 and previous moves back up.
    val root = open(PhotoViewerDialogEtil(images, initialPosition = 1, shouldReverseRecyclerView = true))
    assertEquals(0, tap(root, R.id.next_button))
    assertEquals(1, tap(root, R.id.previous_button))
    // Without a delete listener, the delete button is not shown.
    assertFalse(root.findViewById<View>(R.id.delete_button).isShown)
  }
}
