package com.alrenex.etils.eui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alrenex.etils.databinding.ContentFloatingFragmentBinding

/**
 * A floating dialog that shows a subclass's content over a dark scrim, inset by the given margins.
 * Subclasses inflate their content in onCreateView, then return super.onCreateView, which places
 * that content (read through getContentRootView) into the dialog and returns the dialog's root.
 * Null animation durations keep the defaults.
 */
abstract class ContentFloatingFragmentEtil(
  private val overrideMarginHorizontal: Int = 0,
  private val overrideMarginVertical: Int = 0,
  enterAnimMillis: Long? = null,
  exitAnimMillis: Long? = null,
) : FloatingBaseFragmentEtil() {

  /**
   * Set from the constructor arguments, so the base class animates with these durations.
   */
  override val enterAnimMillis: Long = enterAnimMillis ?: DEFAULT_ENTER_ANIM_MILLIS
  override val exitAnimMillis: Long = exitAnimMillis ?: DEFAULT_EXIT_ANIM_MILLIS

  private lateinit var floatingBinding: ContentFloatingFragmentBinding

  /** The subclass's content; must already exist when super.onCreateView runs. */
  abstract fun getContentRootView(): View

  /**
   * Valid only after onCreateView has inflated floatingBinding.
   */
  final override fun getBlackScrim(): View = floatingBinding.blackScrim

  final override fun getMainDialogContainer(): View = floatingBinding.mainDialogContainer

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Not attached here; the dialog attaches the returned root itself.
    floatingBinding = ContentFloatingFragmentBinding.inflate(inflater, container, false)
    val contentLayoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
      // Same margin on both sides of each axis, e.g. 24 horizontal and 48 vertical make the
      // content 48 px narrower and 96 px shorter.
      setMargins(overrideMarginHorizontal, overrideMarginVertical, overrideMarginHorizontal, overrideMarginVertical)
    }
    // getContentRootView must return a view without a parent, or addView throws.
    floatingBinding.mainDialogContainer.addView(getContentRootView(), contentLayoutParams)
    return floatingBinding.root
  }
}
