package com.alrenex.etils.eui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.alrenex.etils.R
import com.alrenex.etils.databinding.FloatingMenuFragmentBinding
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.extensions.attrColor

/**
 * A small menu of rows (icon and text) floating next to an anchor view. Tapping a row runs its
 * action and closes the menu; tapping anywhere else just closes it.
 *
 * Anchoring: with [anchorTo] the menu's top-left corner sits at the anchor's bottom-left corner;
 * with [anchorView] it sits at ([anchorX], [anchorY]) measured from the anchor's top-left corner.
 * [offsetY] moves it further down in both cases (negative moves it up).
 */
class FloatingMenuFragmentEtil(
  anchorTo: View? = null,
  offsetY: Float = 0f,
  anchorView: View? = null,
  anchorX: Float = 0f,
  anchorY: Float = 0f,
  private val useThinMenuWidth: Boolean = false,
  private val menuTheme: FloatingMenuTheme? = null,
) : FloatingBaseFragmentEtil(
  anchorView = anchorTo ?: anchorView,
  anchorOffsetX = anchorX,
  anchorOffsetY = (if (anchorTo != null) anchorTo.height.toFloat() else anchorY) + offsetY,
) {

  /**
   * Set in onCreateView; getBlackScrim and getMainDialogContainer must not be called before it.
   */
  private lateinit var binding: FloatingMenuFragmentBinding

  private var floatingMenuItems: List<FloatingMenuItem> = emptyList()

  /** The rows to show, top to bottom; call before show. */
  fun setFloatingMenuItems(floatingMenuItems: List<FloatingMenuItem>): FloatingMenuFragmentEtil {
    // Read only in onCreateView. The list lives only in this instance, so a fragment recreated by
    // the system starts with no rows.
    this.floatingMenuItems = floatingMenuItems
    return this
  }

  override fun getBlackScrim(): View = binding.blackScrim

  override fun getMainDialogContainer(): View = binding.menuContainer

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FloatingMenuFragmentBinding.inflate(inflater, container, false)
    // Built here because the theme defaults need the attached context.
    val theme = menuTheme ?: FloatingMenuTheme(requireContext())

    // The scrim only tints the screen lightly, so the anchor stays readable behind the menu.
    binding.blackScrim.setBackgroundColor(ColorUtils.setAlphaComponent(theme.mainDialogBackgroundColor, SCRIM_ALPHA))

    // Fixed at 240 dp, or 170 dp when thin, e.g. 720 px at density 3; the height follows the rows.
    binding.menuContainer.layoutParams.width = (if (useThinMenuWidth) THIN_MENU_WIDTH_DP else MENU_WIDTH_DP).dpToPx
    // Rounded 12 dp corners and a 1 dp border, both in the theme's colours.
    binding.menuContainer.background = GradientDrawable().apply {
      cornerRadius = 12f.dpToPx
      setColor(theme.floatingMenuBackgroundColor)
      setStroke(1.dpToPx, theme.floatingMenuBorderColor)
    }
    // Keeps the row ripples inside the rounded corners.
    binding.menuContainer.clipToOutline = true

    // Rows are added in list order, so the first item is the top row; an empty list leaves only
    // the border.
    floatingMenuItems.forEach { floatingMenuItem ->
      when (floatingMenuItem) {
        is FloatingMenuItem.TextRow -> binding.menuContainer.addView(
          createTextRowView(floatingMenuItem, theme),
          LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
      }
    }

    // Any tap not taken by a row reaches the root and closes the menu.
    binding.root.setOnClickListener {
      dismissWithExitAnimation()
    }
    return binding.root
  }

  private fun createTextRowView(textRow: FloatingMenuItem.TextRow, theme: FloatingMenuTheme): View {
    val context = requireContext()
    return FontTextView(context).apply {
      setText(textRow.textResId)
      setTextColor(theme.floatingMenuTextColor)
      // In sp, so the row text follows the user's font scale.
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
      gravity = Gravity.CENTER_VERTICAL
      minHeight = ROW_HEIGHT_DP.dpToPx
      setPadding(16.dpToPx, 0, 16.dpToPx, 0)
      textRow.iconResId?.let { iconResId ->
        val icon = ContextCompat.getDrawable(context, iconResId)!!.mutate()
        // The icon was mutated first, so this tint stays off other uses of the same drawable.
        icon.setTint(theme.floatingMenuIconColor)
        // setCompoundDrawablesRelative draws with the bounds as given, so they are set by hand: a
        // 20 dp square.
        icon.setBounds(0, 0, ICON_SIZE_DP.dpToPx, ICON_SIZE_DP.dpToPx)
        // The start slot is on the left in left-to-right layouts and on the right in right-to-left
        // ones.
        setCompoundDrawablesRelative(icon, null, null, null)
        compoundDrawablePadding = 12.dpToPx
      }
      // The white mask only limits the ripple to the row's bounds; its colour never shows, and
      // with no content the row stays transparent.
      background = RippleDrawable(
        ColorStateList.valueOf(theme.floatingMenuRippleOverlayColor),
        null,
        ColorDrawable(Color.WHITE)
      )
      // The row's action runs before the menu starts closing.
      setOnClickListener { rowView ->
        textRow.onTapped(rowView)
        dismissWithExitAnimation()
      }
    }
  }

  /** One entry of the menu. */
  sealed class FloatingMenuItem {

    /**
     * A row with a text and an optional icon on its left. Callers name them either textResId,
     * iconResId and onTap, or text, leftIconDrawable and onClickListener; a tap runs whichever
     * action was given.
     */
    class TextRow(
      @StringRes textResId: Int? = null,
      @DrawableRes iconResId: Int? = null,
      private val onTap: (() -> Unit)? = null,
      @StringRes text: Int? = null,
      @DrawableRes leftIconDrawable: Int? = null,
      private val onClickListener: View.OnClickListener? = null,
    ) : FloatingMenuItem() {

      /**
       * Throws when neither textResId nor text is given; textResId wins when both are.
       */
      @StringRes val textResId: Int = textResId ?: text!!

      /**
       * Null means the row has no icon.
       */
      @DrawableRes val iconResId: Int? = iconResId ?: leftIconDrawable

      /**
       * Runs both actions when both were given, onTap first.
       */
      fun onTapped(rowView: View) {
        onTap?.invoke()
        onClickListener?.onClick(rowView)
      }
    }
  }

  /**
   * Colours of the menu; each one left out follows the current theme. mainDialogBackgroundColor
   * tints the scrim behind the menu.
   */
  class FloatingMenuTheme(
    context: Context,
    @ColorInt val mainDialogBackgroundColor: Int = context.attrColor(R.attr.fgPrimary),
    @ColorInt val floatingMenuBackgroundColor: Int = context.attrColor(R.attr.bgPrimary),
    @ColorInt val floatingMenuBorderColor: Int = context.attrColor(R.attr.fgPrimaryT05),
    @ColorInt val floatingMenuRippleOverlayColor: Int = context.attrColor(R.attr.fgPrimaryT10),
    @ColorInt val floatingMenuTextColor: Int = context.attrColor(R.attr.fgPrimary),
    @ColorInt val floatingMenuIconColor: Int = context.attrColor(R.attr.fgPrimary),
  )

  interface ColorSelectedListener {
    fun onColorSelected(color: Int)
  }

  companion object {
    private const val MENU_WIDTH_DP = 240
    private const val THIN_MENU_WIDTH_DP = 170
    private const val ROW_HEIGHT_DP = 48
    private const val ICON_SIZE_DP = 20

    /** About 15% opacity. */
    private const val SCRIM_ALPHA = 0x26
  }
}
