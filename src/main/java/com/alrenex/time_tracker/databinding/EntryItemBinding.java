/*
 * Binds the entry_item layout: a ConstraintLayout root plus eight required children. Among them
 * are a DurationGraphWithTextViews, a FontEditText and a FontTextView, their FrameLayout
 * container, and a menu button with its icon. inflate builds the tree from R.layout.entry_item and
 * delegates to bind. bind resolves each child by id in the order the fields are declared and stops
 * at the first one that is absent. The constructor is private and called only from bind, so every
 * instance comes from a successful bind, and each public field is final and set once.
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
import carbon.widget.LinearLayout;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.time_tracker.DurationGraphWithTextViews;
import com.alrenex.time_tracker.R;

public final class EntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout durationContainer;

  /**
   * Typed as the app's own DurationGraphWithTextViews class. A view of any other class under
   * duration_graph makes the assignment in bind throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final DurationGraphWithTextViews durationGraph;

  @NonNull
  public final FontEditText entryEditText;

  @NonNull
  public final FontTextView entryText;

  @NonNull
  public final FrameLayout entryTextAndEditTextContainer;

  @NonNull
  public final FrameLayout menuButton;

  @NonNull
  public final ColorImageView menuIcon;

  @NonNull
  public final FontTextView startEndTimeTextView;

  private EntryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout durationContainer,
      @NonNull DurationGraphWithTextViews durationGraph, @NonNull FontEditText entryEditText,
      @NonNull FontTextView entryText, @NonNull FrameLayout entryTextAndEditTextContainer,
      @NonNull FrameLayout menuButton, @NonNull ColorImageView menuIcon,
      @NonNull FontTextView startEndTimeTextView) {
    this.rootView = rootView;
    this.durationContainer = durationContainer;
    this.durationGraph = durationGraph;
    this.entryEditText = entryEditText;
    this.entryText = entryText;
    this.entryTextAndEditTextContainer = entryTextAndEditTextContainer;
    this.menuButton = menuButton;
    this.menuIcon = menuIcon;
    this.startEndTimeTextView = startEndTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachToParent true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static EntryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.duration_container;
      // Each lookup searches only the root's descendants, and a null result exits the labelled
      // block with id still set to the id just tried.
      LinearLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.duration_graph;
      DurationGraphWithTextViews durationGraph = ViewBindings.findChildViewById(rootView, id);
      if (durationGraph == null) {
        break missingId;
      }

      id = R.id.entry_edit_text;
      FontEditText entryEditText = ViewBindings.findChildViewById(rootView, id);
      if (entryEditText == null) {
        break missingId;
      }

      id = R.id.entry_text;
      FontTextView entryText = ViewBindings.findChildViewById(rootView, id);
      if (entryText == null) {
        break missingId;
      }

      id = R.id.entry_text_and_edit_text_container;
      FrameLayout entryTextAndEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryTextAndEditTextContainer == null) {
        break missingId;
      }

      id = R.id.menu_button;
      FrameLayout menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ColorImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.start_end_time_text_view;
      FontTextView startEndTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startEndTimeTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new EntryItemBinding((ConstraintLayout) rootView, durationContainer, durationGraph,
          entryEditText, entryText, entryTextAndEditTextContainer, menuButton, menuIcon,
          startEndTimeTextView);
    }
    // Example: a layout lacking menu_icon passes the first six checks and breaks with id equal to
    // R.id.menu_icon, so start_end_time_text_view is never looked up. getResourceName turns that
    // id into the package:type/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
