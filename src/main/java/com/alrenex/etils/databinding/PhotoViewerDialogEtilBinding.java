/*
 * Binds the photo_viewer_dialog_etil layout. inflate builds the view tree and hands its root to
 * bind, which looks up the four child views in alphabetical id order and keeps them with the root.
 * A missing child ends bind with a NullPointerException naming its id, so every field of a
 * returned binding is set.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;

/**
 * Holds typed references to the photo_viewer_dialog_etil layout: the paging list of photos and the
 * delete, previous and next buttons over it.
 */
public final class PhotoViewerDialogEtilBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final ImageView previousButton;

  private PhotoViewerDialogEtilBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deleteButton, @NonNull ImageView nextButton,
      @NonNull RecyclerView photosRecyclerView, @NonNull ImageView previousButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.nextButton = nextButton;
    this.photosRecyclerView = photosRecyclerView;
    this.previousButton = previousButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerDialogEtilBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent-derived layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerDialogEtilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built from it, while attach set to false
    // keeps the layout's root as the value handed to bind.
    View root = inflater.inflate(R.layout.photo_viewer_dialog_etil, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: with attachToParent true and no parent, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerDialogEtilBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.photos_recycler_view;
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not an android.widget.FrameLayout.
      return new PhotoViewerDialogEtilBinding((FrameLayout) rootView, deleteButton, nextButton,
          photosRecyclerView, previousButton);
    }
    // For example, with the delete and next buttons found but no photos_recycler_view, id holds
    // that id here, and previous_button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
