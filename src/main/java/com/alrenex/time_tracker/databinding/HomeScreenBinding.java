/*
 * Exposes the seven required views of the home_screen layout on top of a carbon FrameLayout root.
 * These are a RecyclerView, three carbon FrameLayouts, a FontEditText and two ColorImageViews. The
 * inflate overloads create the tree and hand it to bind. bind walks the ids in a fixed order and
 * keeps the id it is currently trying in a local. It then either constructs the binding from all
 * seven results or throws for the first id that is absent. Every field is final and non-null once
 * an instance exists.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.time_tracker.R;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorImageView backToPlusButton;

  /**
   * Only held here: the binding sets nothing on this RecyclerView, such as an adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView entryRecyclerView;

  @NonNull
  public final FrameLayout planFloatingButton;

  @NonNull
  public final FrameLayout plusButton;

  /**
   * Looked up under its own id, separately from plusButton, so the layout must contain both ids
   * for bind to succeed.
   */
  @NonNull
  public final FrameLayout plusButtonContainer;

  @NonNull
  public final FontEditText plusEditText;

  @NonNull
  public final ColorImageView settingsButton;

  private HomeScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ColorImageView backToPlusButton, @NonNull RecyclerView entryRecyclerView,
      @NonNull FrameLayout planFloatingButton, @NonNull FrameLayout plusButton,
      @NonNull FrameLayout plusButtonContainer, @NonNull FontEditText plusEditText,
      @NonNull ColorImageView settingsButton) {
    this.rootView = rootView;
    this.backToPlusButton = backToPlusButton;
    this.entryRecyclerView = entryRecyclerView;
    this.planFloatingButton = planFloatingButton;
    this.plusButton = plusButton;
    this.plusButtonContainer = plusButtonContainer;
    this.plusEditText = plusEditText;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. The parent, when given, supplies layout params, and
    // attachment is left to the addView call when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookup order below fixes which id the exception reports when several are missing: the
    // earliest one in this sequence wins.
    missingId: {
      id = R.id.back_to_plus_button;
      ColorImageView backToPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (backToPlusButton == null) {
        break missingId;
      }

      id = R.id.entry_recycler_view;
      RecyclerView entryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entryRecyclerView == null) {
        break missingId;
      }

      id = R.id.plan_floating_button;
      FrameLayout planFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (planFloatingButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      FrameLayout plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.plus_button_container;
      FrameLayout plusButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (plusButtonContainer == null) {
        break missingId;
      }

      id = R.id.plus_edit_text;
      FontEditText plusEditText = ViewBindings.findChildViewById(rootView, id);
      if (plusEditText == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ColorImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // rootView is not a carbon FrameLayout.
      return new HomeScreenBinding((FrameLayout) rootView, backToPlusButton, entryRecyclerView,
          planFloatingButton, plusButton, plusButtonContainer, plusEditText, settingsButton);
    }
    // Example: if only settings_button is missing, the first six lookups succeed and the exception
    // names settings_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
