/*
 * Shows a list of images as a full-width, horizontally paged carousel inside a floating dialog,
 * starting at a given page and optionally offering a delete action for the page in view.
 * onCreateView builds the layout manager, adapter and snap helper and returns the base class's
 * view. Click handling exists only between onResume and onPause, and those handlers read the
 * binding and layout manager set up in onCreateView. The delete button reports the id of the page
 * the snap helper settles on and then dismisses the dialog.
 */
package com.alrenex.etils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.alrenex.etils.databinding.PhotoViewerDialogEtilBinding
import com.alrenex.etils.etil.ViewEtil
import com.alrenex.etils.etil.ViewEtil.setMargin
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.eui.ContentFloatingFragmentEtil

/**
 * The horizontal and vertical margins and both animation durations go to the base class; the
 * horizontal margin also reaches each page and the delete button.
 */
class PhotoViewerDialogEtil(private val imageInfos: List<ImageInfoEtil>,
                            private val initialPosition: Int,
                            private val shouldReverseRecyclerView: Boolean = false,
                            private val overrideMarginHorizontal: Int = 0,
                            private val cornerRadius: Int = 12.dpToPx,
                            private val overrideEnterAnimDurationMillis: Long? = null,
                            private val overrideExitAnimDurationMillis: Long? = null,
                            private val overrideMarginVertical: Int = 0,
                            private val deleteListener: DeleteListener? = null,
) : ContentFloatingFragmentEtil(
  overrideMarginHorizontal,
  overrideMarginVertical,
  overrideEnterAnimDurationMillis,
  overrideExitAnimDurationMillis,
) {

  private lateinit var binding: PhotoViewerDialogEtilBinding

  override fun getContentRootView(): View = binding.root

  private lateinit var layoutManager: LinearLayoutManager

  private val snapHelper = PagerSnapHelper()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // The third argument is reverseLayout: when true, adapter position 0 sits at the right, which
    // is why the previous and next buttons flip their offsets below.
    layoutManager = LinearLayoutManager(requireContext(),
      LinearLayoutManager.HORIZONTAL,
      shouldReverseRecyclerView
    )

    binding = PhotoViewerDialogEtilBinding.inflate(inflater, container, false)

    binding.photosRecyclerView.layoutManager = layoutManager
    binding.photosRecyclerView.adapter = PhotoViewerAdapterEtil(
      imageInfos,
      overrideMarginHorizontal,
      cornerRadius
    )

    // Makes each swipe settle on exactly one page, and gives the delete handler a way to find
    // which page that is.
    snapHelper.attachToRecyclerView(binding.photosRecyclerView)

    // Hack to make initial scroll position be precise
    binding.photosRecyclerView.visibility = View.GONE
    // The list stays GONE for 200 ms and then jumps to initialPosition as it becomes visible.
    binding.photosRecyclerView.postDelayed({
      binding.photosRecyclerView.visibility = View.VISIBLE
      binding.photosRecyclerView.scrollToPosition(initialPosition)
    }, 200)

    binding.deleteButton.visibility = when (deleteListener) {
      null -> View.GONE
      else -> View.VISIBLE
    }

    // The button gets a right margin of at least 5 dp, so with the default horizontal margin of 0
    // it still sits 5 dp from the edge.
    binding.deleteButton.setMargin(ViewEtil.Position.RIGHT, overrideMarginHorizontal.coerceAtLeast(5.dpToPx))

    // binding is already assigned here, so getContentRootView can be called from this point on.
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    // Handlers are set in onResume and cleared in onPause, so taps are handled only while the
    // dialog is resumed.
    attachListeners()
  }

  override fun onPause() {
    super.onPause()
    detachListeners()
  }

  private fun attachListeners() {
    // A tap on the root, outside the buttons, closes the dialog.
    binding.root.setBouncyClickListener {
      dismissWithExitAnimation()
    }

    binding.deleteButton.setBouncyClickListener {
      // The page the snap helper settles on, so a tap mid-swipe takes the page most in view.
      val currentImagePosition = layoutManager.getPosition(snapHelper.findSnapView(layoutManager)!!)
      val currentImageInfo = imageInfos[currentImagePosition]
      // Any entry that can be deleted must carry a non-null id.
      deleteListener?.onDeleted(currentImageInfo.id!!)

      dismissWithExitAnimation()
    }

    binding.previousButton.setOnClickListener {
      VibrationEtil.vibrate(requireContext(), 1)
      // The button fades to 0.2 alpha over 100 ms and then to 0 over 50 ms, a brief flash that
      // leaves it invisible.
      binding.previousButton.animate()
        .setDuration(100)
        .alpha(.2f)
        .withEndAction {
          binding.previousButton.animate()
            .setDuration(50)
            .alpha(0f)
        }
      // Adapter positions run opposite to the screen when reversed, so "previous" means +1. With
      // the first visible item at 3, the list scrolls to 4 when reversed and to 2 otherwise.
      val reverseHackScrollInt = if (shouldReverseRecyclerView) 1 else -1
      binding.photosRecyclerView.scrollToPosition(
        layoutManager.findFirstVisibleItemPosition() + reverseHackScrollInt
      )
    }

    binding.nextButton.setOnClickListener {
      VibrationEtil.vibrate(requireContext(), 1)
      binding.nextButton.animate()
        .setDuration(100)
        .alpha(.2f)
        .withEndAction {
          binding.nextButton.animate()
            .setDuration(50)
            .alpha(0f)
        }
      val reverseHackScrollInt = if (shouldReverseRecyclerView) -1 else 1
      binding.photosRecyclerView.scrollToPosition(
        layoutManager.findFirstVisibleItemPosition() + reverseHackScrollInt
      )
    }
  }

  private fun detachListeners() {
    binding.root.setBouncyClickListener(null)
    binding.deleteButton.setBouncyClickListener(null)
    binding.previousButton.setOnClickListener(null)
    binding.nextButton.setOnClickListener(null)
  }

  interface DeleteListener {
    fun onDeleted(id: String)
  }

  /**
   * firstUri and finalUri are loaded into two separate image views of the same page, and id is
   * what the delete listener receives.
   */
  data class ImageInfoEtil(
    var id: String? = null,
    var firstUri: String? = null,
    var finalUri: String?,
  )

  companion object {
    val TAG = PhotoViewerDialogEtil::class.java.simpleName
  }

}
