/*
 * Binds the new_entry_activity layout: a ConstraintLayout root with two required children, a
 * carbon FrameLayout blackScrim and a FontEditText newEntryEditText. Both inflate overloads route
 * through bind. bind resolves black_scrim before new_entry_edit_text and throws a
 * NullPointerException for whichever is missing first.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;

import com.alrenex.etils.eui.FontEditText;
import com.alrenex.time_tracker.R;

public final class NewEntryActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blackScrim;

  @NonNull
  public final FontEditText newEntryEditText;

  private NewEntryActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blackScrim, @NonNull FontEditText newEntryEditText) {
    this.rootView = rootView;
    this.blackScrim = blackScrim;
    this.newEntryEditText = newEntryEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewEntryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEntryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. Attachment happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_entry_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEntryActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.black_scrim;
      FrameLayout blackScrim = ViewBindings.findChildViewById(rootView, id);
      if (blackScrim == null) {
        break missingId;
      }

      id = R.id.new_entry_edit_text;
      FontEditText newEntryEditText = ViewBindings.findChildViewById(rootView, id);
      if (newEntryEditText == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new NewEntryActivityBinding((ConstraintLayout) rootView, blackScrim, newEntryEditText);
    }
    // Example: if black_scrim is absent, the edit text is never searched, and the message names
    // black_scrim even when new_entry_edit_text is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
