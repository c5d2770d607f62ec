/*
 * Wraps an inflated dialog_custom layout with typed fields for its title, description, image and
 * positive and negative buttons. Both inflate forms inflate without attaching, add the root
 * themselves when asked, and hand it to bind. bind looks up each child by id and builds the
 * binding only when all six are found. A missing view stops construction with a
 * NullPointerException naming its id.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontTextView;

/**
 * Holds typed references to the views of the dialog_custom layout, rooted at a LinearLayout.
 */
public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogDescriptionText;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final FontTextView dialogTitleText;

  @NonNull
  public final FontTextView negativeButton;

  @NonNull
  public final FontTextView positiveButton;

  /**
   * The fields are public and final, so callers read the views directly but cannot reassign them.
   */
  @NonNull
  public final LinearLayout positiveNegativeButtonContainer;

  /**
   * Private, so instances come only from bind, which has already checked every child for null.
   */
  private DialogCustomBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogDescriptionText, @NonNull ImageView dialogImage,
      @NonNull FontTextView dialogTitleText, @NonNull FontTextView negativeButton,
      @NonNull FontTextView positiveButton, @NonNull LinearLayout positiveNegativeButtonContainer) {
    this.rootView = rootView;
    this.dialogDescriptionText = dialogDescriptionText;
    this.dialogImage = dialogImage;
    this.dialogTitleText = dialogTitleText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.positiveNegativeButtonContainer = positiveNegativeButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs as its root; the root is added to the parent below instead.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here; the one-argument inflate passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the six required views in order and reports the first missing id by resource name.
   */
  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of the checks decides which id is reported: if both the description and the
      // image are absent, the description's id is named.
      id = R.id.dialog_description_text;
      FontTextView dialogDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescriptionText == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      FontTextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.negative_button;
      FontTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      FontTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positive_negative_button_container;
      LinearLayout positiveNegativeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (positiveNegativeButtonContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogCustomBinding((LinearLayout) rootView, dialogDescriptionText, dialogImage,
          dialogTitleText, negativeButton, positiveButton, positiveNegativeButtonContainer);
    }
    // id still holds the last id assigned before the break, so the message ends with that view's
    // full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
