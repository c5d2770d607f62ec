package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.time_tracker.R;

/**
 * Holds typed references to the views of the plus_layout row, rooted at a carbon FrameLayout.
 */
public final class PlusLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorImageView backToPlusButton;

  @NonNull
  public final FrameLayout plusButton;

  @NonNull
  public final FontEditText plusEditText;

  private PlusLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ColorImageView backToPlusButton, @NonNull FrameLayout plusButton,
      @NonNull FontEditText plusEditText) {
    this.rootView = rootView;
    this.backToPlusButton = backToPlusButton;
    this.plusButton = plusButton;
    this.plusEditText = plusEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as the carbon FrameLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static PlusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the XML root have nothing to apply to and are
    // dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, attaching to parent only when attachToParent is true; a null parent then
   * throws.
   */
  @NonNull
  public static PlusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so inflate returns the layout's own root rather
    // than the parent. The parent is only used for layout params.
    View root = inflater.inflate(R.layout.plus_layout, parent, false);
    if (attachToParent) {
      // Attaching here keeps root as the bound view either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three required views in order; the first missing one is named in the exception.
   */
  @NonNull
  public static PlusLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_to_plus_button;
      // findChildViewById searches below rootView and never matches rootView itself.
      ColorImageView backToPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (backToPlusButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      FrameLayout plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.plus_edit_text;
      FontEditText plusEditText = ViewBindings.findChildViewById(rootView, id);
      if (plusEditText == null) {
        break missingId;
      }

      // A root that is not a carbon FrameLayout throws ClassCastException here.
      return new PlusLayoutBinding((FrameLayout) rootView, backToPlusButton, plusButton,
          plusEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a null field. Every public field is non-null once
    // bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
