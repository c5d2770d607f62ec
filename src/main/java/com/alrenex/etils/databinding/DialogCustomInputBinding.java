package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;

/**
 * Holds typed references to the views of the dialog_custom_input layout, rooted at a LinearLayout.
 */
public final class DialogCustomInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogTitleText;

  @NonNull
  public final FontEditText input;

  @NonNull
  public final FontTextView submitButton;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private DialogCustomInputBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogTitleText, @NonNull FontEditText input,
      @NonNull FontTextView submitButton) {
    this.rootView = rootView;
    this.dialogTitleText = dialogTitleText;
    this.input = input;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, adding to parent only when attachToParent is true; a null parent then
   * throws.
   */
  @NonNull
  public static DialogCustomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but detached lets the parent's layout params apply to the root
    // before it is added.
    View root = inflater.inflate(R.layout.dialog_custom_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the three required views in order and reports the first missing id by resource name.
   */
  @NonNull
  public static DialogCustomInputBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_title_text;
      // findChildViewById searches the root's children, not the root itself.
      FontTextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.input;
      FontEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.submit_button;
      FontTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogCustomInputBinding((LinearLayout) rootView, dialogTitleText, input,
          submitButton);
    }
    // Looked up only on failure, turning the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here when binding, not later when first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
