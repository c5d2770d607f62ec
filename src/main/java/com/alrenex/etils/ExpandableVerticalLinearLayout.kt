/*
 * A vertical LinearLayout that inserts a header row (title, unseen-count badge, caret button) as
 * its first child and opens or closes by setting its own layout height, either to the header's
 * height or to the full measured height of all children. expandSection and collapseSection set
 * isOpen, notify the listener, then call expandOrCollapseSection, which turns the caret and
 * resizes, with or without a spring. Clicks on the title or caret post an EventBus event, then
 * toggle.
 */
package com.alrenex.etils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.core.view.updatePadding
import androidx.dynamicanimation.animation.SpringForce
import carbon.widget.FrameLayout
import com.alrenex.etils.etil.AnimationEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.etil.setLayoutGravity
import com.alrenex.etils.etil.setLayoutHeight
import com.alrenex.etils.eui.ColorImageView
import com.alrenex.etils.eui.FontCacheEtil
import com.alrenex.etils.eui.FontTextView
import com.alrenex.etils.extensions.attrColor
import com.alrenex.etils.extensions.color
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class ExpandableVerticalLinearLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

  private var listener: Listener? = null

  private var isOpen = false

  private var arg_sectionTitle: String? = null
  private var arg_isDefaultOpen: Boolean = false
  private var arg_foregroundColor = Color.WHITE
  private var arg_shouldRememberOpenState: Boolean = false // TODO: not implemented yet

  init {
    orientation = VERTICAL

    // Attributes are read before the header is built because the title text and the caret colour
    // come from them.
    initArguments(context, attrs)
    initTitleView()

    // Posted so the header row has been laid out; collapsing uses its height, which is 0 before
    // layout.
    post {
      if (arg_isDefaultOpen) {
        expandSection(false)
      } else {
        collapseSection(false)
      }
    }
    // Runs before the posted runnable; with isOpen still false, it starts turning the caret
    // towards 90 degrees.
    updateExpandButton()
  }

  /**
   * Re-measures at the current width with unbounded height, so children take their natural
   * heights: a 40 px header and two 100 px rows give 240 px plus padding. This also overwrites the
   * measured size.
   */
  private fun getTotalHeight(): Int {
    measure(
      View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    return measuredHeight
  }

  fun setTitleText(titleText: String) {
    titleView.text = titleText
  }

  /**
   * Applies the state without animation in a posted runnable, so this can be called before layout.
   */
  fun setDefaultOpen(isDefaultOpen: Boolean) {
    arg_isDefaultOpen = isDefaultOpen
    post {
      if (arg_isDefaultOpen) {
        expandSection(false)
      } else {
        collapseSection(false)
      }
    }
  }

  private lateinit var titleContainer: View

  fun setListener(listener: Listener) {
    this.listener = listener
  }

  private fun initTitleView() {
    val titleView = generateTitleView()
    addView(titleView, 0)
  }

  private fun initArguments(context: Context, attrs: AttributeSet?) {
    val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableVerticalLinearLayout, 0, 0)
    arg_isDefaultOpen = typedArray.getBoolean(R.styleable.ExpandableVerticalLinearLayout_isDefaultOpen, false)
    arg_sectionTitle = typedArray.getString(R.styleable.ExpandableVerticalLinearLayout_sectionTitle)
    // Falls back to gray when the attribute is absent, which replaces the white default of the
    // field.
    arg_foregroundColor = typedArray.getColor(R.styleable.ExpandableVerticalLinearLayout_foregroundColor, Color.GRAY)
    arg_shouldRememberOpenState = typedArray.getBoolean(R.styleable.ExpandableVerticalLinearLayout_shouldRememberOpenState, false)

    typedArray.recycle()
  }

  private lateinit var titleView: TextView
  private lateinit var countView: TextView
  private lateinit var expandButton: View
  private lateinit var countContainer: FrameLayout

  private fun generateTitleView(): View {
    // Layout container
    return LinearLayout(context).apply {
      titleContainer = this
      clipToPadding = false
      updatePadding(top = 2.dpToPx, bottom = 2.dpToPx)
      orientation = LinearLayout.HORIZONTAL

      FontTextView(context).apply {
        titleView = this
        text = arg_sectionTitle
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        setTextColor(context.attrColor(R.attr.fgPrimary))
        typeface = FontCacheEtil.get(context, FontCacheEtil.FontCode.JOST_SEMI_BOLD)
        setBouncyClickListener {
          handleExpandCollapseClick()
        }

        // This addView goes to the header row because TextView has no addView; the caret's addView
        // at the end does the same.
        addView(this)
      }

      FontTextView(context).apply {
        countView = this
        // Posted, so it runs after countView has been added to countContainer further down.
        post {
          setLayoutGravity(Gravity.CENTER)
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        setTextColor(context.color(R.color.white))
        typeface = FontCacheEtil.get(context, FontCacheEtil.FontCode.INTER_BOLD)
      }

      FrameLayout(context).apply {
        isVisible = false
        countContainer = this
        background = GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setColor(context.color(R.color.flatui_red_1))
        }
        translationX = 2f.dpToPx
        translationY = -1f.dpToPx
        addView(countView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      }
      addView(countContainer, 16.dpToPx, 16.dpToPx)

      ColorImageView(context).apply {
        expandButton = this
        setPadding(8.dpToPx)
        translationX = 2f.dpToPx
        translationY = -2f.dpToPx
        setImageResource(R.drawable.triangle_expand_collapse_caret)
        setCustomColor(arg_foregroundColor)
        setBouncyClickListener {
          handleExpandCollapseClick()
        }

        val expandButtonSize = 36.dpToPx
        addView(expandButton, expandButtonSize, expandButtonSize)
      }
    }
  }

  data class ExpandCollapseClickEvent(val sectionTitle: String?)

  private fun handleExpandCollapseClick() {
    /**
     * The event is posted before the toggle and carries the title, which is null when no
     * sectionTitle attribute is set.
     */
    EventBus.getDefault().post(ExpandCollapseClickEvent(arg_sectionTitle))
    if (isOpen) {
      collapseSection()
    } else {
      expandSection()
    }
  }

  private fun updateExpandButton() {
    // The caret is at 0 degrees when open and 90 when closed; each call animates from its current
    // angle over 200 ms.
    val endRotation = if (isOpen) 0f else 90f
    AnimationEtil.animateValues(
      expandButton.rotation,
      endRotation,
      200,
      {},
    ) { rotation ->
      expandButton.rotation = rotation
    }
  }

  private fun expandOrCollapseSection(shouldExpand: Boolean, shouldAnimate: Boolean = true) {
    updateExpandButton()
    val titleContainerHeight: Float = titleContainer.height.toFloat()
    // The collapsed height equals the header row alone, so only the header stays in view.
    val endValue: Float = if (shouldExpand) getTotalHeight().toFloat() else titleContainerHeight
    if (shouldAnimate) {
      // The spring starts from the current height, so a click during a running animation turns
      // back from where the height is now. A damping ratio below 1 lets the height overshoot a
      // little before it settles.
      AnimationEtil.animateValues_springAnimation(
        height.toFloat(),
        endValue,
        SpringForce().apply {
          stiffness = 200f
          dampingRatio = 0.75f
        },
        { value ->
          this@ExpandableVerticalLinearLayout.setLayoutHeight(value.roundToInt())
        },
        {},
      )
    } else {
      setLayoutHeight(endValue.roundToInt())
    }
  }

  private fun expandSection(shouldAnimate: Boolean = true) {
    listener?.onExpandCollapse(true)
    isOpen = true
    expandOrCollapseSection(true, shouldAnimate)
  }

  private fun collapseSection(shouldAnimate: Boolean = true) {
    listener?.onExpandCollapse(false)
    isOpen = false
    expandOrCollapseSection(false, shouldAnimate)
  }

  fun updateCount(unseenCount: Int) {
    // Zero hides the badge and leaves the old text in place; any other value, negative ones
    // included, is shown as it is.
    if (unseenCount == 0) countContainer.isVisible = false
    else {
      countContainer.isVisible = true
      countView.text = unseenCount.toString()
    }
  }

  interface Listener {
    fun onExpandCollapse(isExpand: Boolean)
  }

}
