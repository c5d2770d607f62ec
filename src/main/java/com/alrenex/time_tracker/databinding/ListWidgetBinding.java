/*
 * Binds the list_widget layout using plain android.widget classes rather than the carbon widgets
 * used elsewhere in this package. The layout has a FrameLayout root, a ListView, a FrameLayout
 * plus button and its ImageView icon. bind checks the three children in that order and then reuses
 * the root for listWidgetRootView, so that field and getRoot() return the same object. A missing
 * child ends bind with a NullPointerException naming its resource.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.time_tracker.R;

public final class ListWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listWidgetEntryList;

  @NonNull
  public final FrameLayout listWidgetPlusButton;

  @NonNull
  public final ImageView listWidgetPlusIcon;

  /**
   * Not a child lookup: bind assigns the root itself, cast to android.widget.FrameLayout.
   */
  @NonNull
  public final FrameLayout listWidgetRootView;

  private ListWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ListView listWidgetEntryList, @NonNull FrameLayout listWidgetPlusButton,
      @NonNull ImageView listWidgetPlusIcon, @NonNull FrameLayout listWidgetRootView) {
    this.rootView = rootView;
    this.listWidgetEntryList = listWidgetEntryList;
    this.listWidgetPlusButton = listWidgetPlusButton;
    this.listWidgetPlusIcon = listWidgetPlusIcon;
    this.listWidgetRootView = listWidgetRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only provides layout params. When
    // attachToParent is true, the root is attached by addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_widget_entry_list;
      ListView listWidgetEntryList = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetEntryList == null) {
        break missingId;
      }

      id = R.id.list_widget_plus_button;
      FrameLayout listWidgetPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetPlusButton == null) {
        break missingId;
      }

      id = R.id.list_widget_plus_icon;
      ImageView listWidgetPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetPlusIcon == null) {
        break missingId;
      }

      FrameLayout listWidgetRootView = (FrameLayout) rootView;

      // The root cast throws ClassCastException if rootView is not an android.widget.FrameLayout,
      // for example a carbon-only view type.
      return new ListWidgetBinding((FrameLayout) rootView, listWidgetEntryList,
          listWidgetPlusButton, listWidgetPlusIcon, listWidgetRootView);
    }
    // Example: if list_widget_plus_icon is missing, the ListView and plus button were already
    // found, but id now holds R.id.list_widget_plus_icon and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
