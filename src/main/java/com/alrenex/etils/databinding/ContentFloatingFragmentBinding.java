package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;

/**
 * Holds typed references to the views of the content_floating_fragment layout, rooted at a
 * FrameLayout.
 */
public final class ContentFloatingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackScrim;

  @NonNull
  public final FrameLayout mainDialogContainer;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ContentFloatingFragmentBinding(@NonNull FrameLayout rootView, @NonNull View blackScrim,
      @NonNull FrameLayout mainDialogContainer) {
    this.rootView = rootView;
    this.blackScrim = blackScrim;
    this.mainDialogContainer = mainDialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFloatingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, adding to parent only when attachToParent is true; a null parent then
   * throws.
   */
  @NonNull
  public static ContentFloatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but detached lets the parent's layout params apply to the root
    // before it is added.
    View root = inflater.inflate(R.layout.content_floating_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the two required views in order and reports the first missing id by resource name.
   */
  @NonNull
  public static ContentFloatingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.black_scrim;
      // findChildViewById searches the root's children, not the root itself.
      View blackScrim = ViewBindings.findChildViewById(rootView, id);
      if (blackScrim == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      FrameLayout mainDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ContentFloatingFragmentBinding((FrameLayout) rootView, blackScrim,
          mainDialogContainer);
    }
    // Looked up only on failure, turning the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here when binding, not later when first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
