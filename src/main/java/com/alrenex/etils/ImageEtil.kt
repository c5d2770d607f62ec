package com.alrenex.etils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import timber.log.Timber

object ImageEtil {

  /**
   * Shows the image at uri (a content, file or android.resource uri) over a plain background of
   * backgroundDrawableColor. The default background is transparent, so a view stacked above
   * another lets the lower image show until its own image is set. A null uri clears the image.
   */
  fun loadImage(
    imageView: ImageView,
    uri: String?,
    backgroundDrawableColor: Int = Color.TRANSPARENT,
    logInvalidations: Boolean = false,
  ) {
    // The background is replaced on every call, also when uri is null.
    imageView.background = ColorDrawable(backgroundDrawableColor)

    // Logging is per call, so it can be turned on for one view only.
    if (logInvalidations) {
      Timber.d("ImageEtil.loadImage replacing the image of %s with %s", imageView, uri)
    }

    // setImageURI decodes through the content resolver; null clears the current drawable.
    imageView.setImageURI(uri?.let { Uri.parse(it) })
  }

}
