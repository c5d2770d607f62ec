package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;

/**
 * Holds typed references to the views of the floating_menu_fragment layout, rooted at a
 * FrameLayout.
 */
public final class FloatingMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackScrim;

  @NonNull
  public final LinearLayout menuContainer;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private FloatingMenuFragmentBinding(@NonNull FrameLayout rootView, @NonNull View blackScrim,
      @NonNull LinearLayout menuContainer) {
    this.rootView = rootView;
    this.blackScrim = blackScrim;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, adding to parent only when attachToParent is true; a null parent then
   * throws.
   */
  @NonNull
  public static FloatingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but detached lets the parent's layout params apply to the root
    // before it is added.
    View root = inflater.inflate(R.layout.floating_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the two required views in order and reports the first missing id by resource name.
   */
  @NonNull
  public static FloatingMenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.black_scrim;
      // findChildViewById searches the root's children, not the root itself.
      View blackScrim = ViewBindings.findChildViewById(rootView, id);
      if (blackScrim == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FloatingMenuFragmentBinding((FrameLayout) rootView, blackScrim, menuContainer);
    }
    // Looked up only on failure, turning the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here when binding, not later when first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
