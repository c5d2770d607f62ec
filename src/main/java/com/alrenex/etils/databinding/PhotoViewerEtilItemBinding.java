/*
 * Binds the photo_viewer_etil_item layout. inflate creates the item's view tree and passes its
 * root to bind, which finds the final and then the first image view by id. If either is absent,
 * bind throws a NullPointerException naming it, so a returned binding always holds both images
 * along with the root.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;

import com.alrenex.etils.R;

/**
 * Holds typed references to the photo_viewer_etil_item layout: a rounded carbon FrameLayout with
 * the first image under the final one.
 */
public final class PhotoViewerEtilItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView finalLoadImageView;

  @NonNull
  public final ImageView firstLoadImageView;

  private PhotoViewerEtilItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView finalLoadImageView, @NonNull ImageView firstLoadImageView) {
    this.rootView = rootView;
    this.finalLoadImageView = finalLoadImageView;
    this.firstLoadImageView = firstLoadImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerEtilItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerEtilItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back for bind, while the parent still
    // supplies its layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_viewer_etil_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerEtilItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.final_load_image_view;
      ImageView finalLoadImageView = ViewBindings.findChildViewById(rootView, id);
      if (finalLoadImageView == null) {
        break missingId;
      }

      id = R.id.first_load_image_view;
      ImageView firstLoadImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstLoadImageView == null) {
        break missingId;
      }

      // The root must be a carbon FrameLayout, the type stored in the field and returned by
      // getRoot, or this cast throws.
      return new PhotoViewerEtilItemBinding((FrameLayout) rootView, finalLoadImageView,
          firstLoadImageView);
    }
    // id names whichever lookup failed first, so a missing final_load_image_view is reported even
    // if first_load_image_view is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
