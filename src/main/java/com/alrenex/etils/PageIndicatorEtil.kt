/*
 * Shows page names as a row of equal-width labels inside a horizontal scroll view and tracks which
 * one is selected. setup stores both listeners, then builds one label per name and selects the
 * initial index. Touching or dragging over a label selects it, restyles every label through the
 * SelectionListener, vibrates when the index changes and reports the index to the
 * PageScrollListener. select changes the selection without calling the scroll listener.
 */
package com.alrenex.etils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import carbon.widget.HorizontalScrollView
import carbon.widget.LinearLayout
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.etil.bounds
import com.alrenex.etils.eui.FontCacheEtil
import com.alrenex.etils.eui.FontTextView
import com.alrenex.etils.extensions.attrColor
import kotlin.math.roundToInt

class PageIndicatorEtil : HorizontalScrollView {

  private val pageNames = mutableListOf<String>()
  private var pageScrollListener: PageScrollListener? = null
  private var selectionListener: SelectionListener? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  init {
    // Stretches the container to the scroll view's width, so the weighted labels split that width
    // instead of shrinking to their text.
    this.isFillViewport = true

    val container = LinearLayout(context)
    container.orientation = LinearLayout.HORIZONTAL
    container.layoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT)
    this.addView(container)

    // Picks the label whose horizontal bounds strictly contain the touch x. With three 100-pixel
    // labels, x = 150 falls in 100..200 and selects index 1, while x = 100 exactly matches no
    // label and changes nothing.
    this.setOnTouchListener { _, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN ,
        MotionEvent.ACTION_MOVE -> {
          // Check to see which bounds on the x axis we're touching
          childContainer.children.forEachIndexed { index, childView ->
            if (childView.bounds.left < event.x.roundToInt()  &&
                childView.bounds.right > event.x.roundToInt()) {
              updateSelectedIndex(index)
            }
          }
        }
      }
      // Returning true consumes every touch event, so the scroll view's own touch handling never
      // runs.
      true
    }
  }

  /**
   * Relies on the container added in init staying the only child, at position 0.
   */
  private val childContainer: ViewGroup get() = getChildAt(0) as ViewGroup

  fun setup(
    pageNames: List<String>,
    initialIndex: Int = 0,
    pageScrollListener: PageScrollListener,
    selectionListener: SelectionListener) {

    this.pageScrollListener = pageScrollListener
    this.selectionListener = selectionListener

    initPageNames(pageNames, initialIndex)
  }

  /**
   * Lets the first selection update, normally the initial index from setup, pass without
   * vibrating.
   */
  private var isInitialization = true

  private fun initPageNames(pageNames: List<String>, initialIndex: Int) {
    this@PageIndicatorEtil.pageNames.clear()
    this@PageIndicatorEtil.pageNames += pageNames
    childContainer.removeAllViews()

    pageNames.forEach { pageName ->
      val textView = FontTextView(context).apply {
        text = pageName
        setTextColor(this.context.attrColor(R.attr.fgPrimary))
        textSize = 13f
        typeface = FontCacheEtil.get(context, FontCacheEtil.FontCode.INTER_SEMI_BOLD)
        gravity = Gravity.CENTER
      }

      val textLayoutParams = LinearLayout.LayoutParams(
        0,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      // A zero width with equal weight gives every label the same share of the row.
      textLayoutParams.weight = 1f

      childContainer.addView(textView, textLayoutParams)
    }
    updateSelectedIndex(initialIndex)
  }

  private var selectedIndex = -1

  private fun isSameIndex(newIndex: Int): Boolean {
    return selectedIndex == newIndex
  }

  /**
   * Notifies the scroll listener on every call, including repeated move events over the same
   * label.
   */
  private fun updateSelectedIndex(newIndex: Int) {
    updateSelectedIndex_withoutListeners(newIndex)
    pageScrollListener?.onPageScrolled(selectedIndex)
  }

  private fun updateSelectedIndex_withoutListeners(newIndex: Int) {
    // Must run before selectedIndex is assigned, because it compares the new index with the
    // previous one to decide whether to vibrate.
    handleVibration(newIndex)

    selectedIndex = newIndex
    // Every label goes to the listener, not just the changed one, so the listener sets both
    // selected and unselected styles. The cast holds because initPageNames only adds FontTextView
    // children.
    childContainer.children.forEachIndexed { index, child ->
      selectionListener?.updateSelected((child as FontTextView), isSelected = index == newIndex, index)
    }
  }

  private fun handleVibration(newIndex: Int) {
    if (isInitialization) {
      isInitialization = false
    } else if (!isSameIndex(newIndex)) {
      VibrationEtil.vibrate(context, 1)
    }
  }

  /**
   * Skips unchanged indices and never calls the page scroll listener, so a page change made
   * elsewhere is shown without being reported back.
   */
  fun select(index: Int) {
    if (selectedIndex != index) {
      updateSelectedIndex_withoutListeners(index)
    }
  }

  interface SelectionListener {
    fun updateSelected(textView: TextView, isSelected: Boolean, index: Int)
  }

  open class TextColorFade_SelectionListener : SelectionListener {
    override fun updateSelected(textView: TextView, isSelected: Boolean, index: Int) {
      with(textView) {
        val textColor = if (isSelected) context.attrColor(R.attr.fgPrimary) else context.attrColor(R.attr.fgPrimaryT30)
        setTextColor(textColor)
      }
    }
  }

  open class BackgroundColorTextColorUpdate_SelectionListener(
    private val backgroundColorCallback: ColorForIndexCallback,
    private val textColorCallback: ColorForIndexCallback,
  ) : SelectionListener {
    override fun updateSelected(textView: TextView, isSelected: Boolean, index: Int) {
      with(textView) {
        val backgroundColor = backgroundColorCallback.invoke(isSelected, index)
        setBackgroundColor(backgroundColor)

        val textColor = textColorCallback.invoke(isSelected, index)
        setTextColor(textColor)
      }
    }
  }

  interface ColorForIndexCallback {
    /** Use the column Int and whether or not this row is selected (across all rows) to return a color int */
    fun invoke(isSelected: Boolean, index: Int): Int
  }

  interface PageScrollListener {
    fun onPageScrolled(position: Int)
  }

}
