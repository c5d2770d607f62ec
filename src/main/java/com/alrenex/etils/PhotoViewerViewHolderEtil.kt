/*
 * Renders one page of the photo viewer: when the holder is built, its root gets the given corner
 * radius and horizontal margin. Each bind then loads the entry's firstUri into one image view and
 * its finalUri into another.
 */
package com.alrenex.etils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.PhotoViewerEtilItemBinding
import com.alrenex.etils.etil.ViewEtil
import com.alrenex.etils.etil.ViewEtil.setMargin
import com.alrenex.etils.extensions.attrColor

class PhotoViewerViewHolderEtil(
    private val binding: PhotoViewerEtilItemBinding,
    private val overrideMarginHorizontal: Int,
    private val cornerRadius: Int
) : RecyclerView.ViewHolder(binding.root) {

  private val context: Context = binding.root.context

  init {
    binding.root.setCornerRadius(cornerRadius.toFloat())
    binding.root.setMargin(ViewEtil.Position.HORIZONTAL, overrideMarginHorizontal)
  }

  fun bind(imageInfo: PhotoViewerDialogEtil.ImageInfoEtil) {
    // Only this first image gets a background colour, which is taken from the theme's fgPrimary
    // attribute.
    ImageEtil.loadImage(
      binding.firstLoadImageView,
      imageInfo.firstUri,
      backgroundDrawableColor = binding.root.context.attrColor(R.attr.fgPrimary),
      logInvalidations = false,
    )

    ImageEtil.loadImage(
      binding.finalLoadImageView,
      imageInfo.finalUri,
      logInvalidations = false,
    )
  }

}
