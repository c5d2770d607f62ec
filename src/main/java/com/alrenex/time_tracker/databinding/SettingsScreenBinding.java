package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.ScrollView;

import com.alrenex.etils.ExpandableVerticalLinearLayout;
import com.alrenex.etils.FeedbackViewLayout;
import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.time_tracker.R;

/**
 * Holds typed references to the views of the settings_screen layout, rooted at a carbon
 * ScrollView.
 */
public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorImageView backButton;

  @NonNull
  public final ExpandableVerticalLinearLayout feedbackExpandableSection;

  @NonNull
  public final FeedbackViewLayout feedbackView;

  @NonNull
  public final FontTextView logoutButton;

  @NonNull
  public final FontTextView reviewButton;

  private SettingsScreenBinding(@NonNull ScrollView rootView, @NonNull ColorImageView backButton,
      @NonNull ExpandableVerticalLinearLayout feedbackExpandableSection,
      @NonNull FeedbackViewLayout feedbackView, @NonNull FontTextView logoutButton,
      @NonNull FontTextView reviewButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.feedbackExpandableSection = feedbackExpandableSection;
    this.feedbackView = feedbackView;
    this.logoutButton = logoutButton;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Typed as the carbon ScrollView so callers can scroll without casting.
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout_* attributes on the ScrollView root are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, attaching to parent only when attachToParent is true; a null parent then
   * throws.
   */
  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ScrollView, not the parent. A true flag would
    // return the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five required views in order; the first missing one is named in the exception.
   */
  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order matters only for which id is reported: with several views missing, the first in this
    // sequence wins.
    missingId: {
      id = R.id.back_button;
      ColorImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feedback_expandable_section;
      // Each lookup searches below rootView, so an id placed on the root itself counts as missing.
      ExpandableVerticalLinearLayout feedbackExpandableSection = ViewBindings.findChildViewById(
          rootView, id);
      if (feedbackExpandableSection == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      FeedbackViewLayout feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.logout_button;
      FontTextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.review_button;
      FontTextView reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      // A root that is not a carbon ScrollView throws ClassCastException here.
      return new SettingsScreenBinding((ScrollView) rootView, backButton,
          feedbackExpandableSection, feedbackView, logoutButton, reviewButton);
    }
    // id always holds an id from R here, so the name lookup resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException. All five fields are non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
