/*
 * Binds the menu_color_picker_item layout. inflate creates the view tree and passes its root to
 * bind, which finds the background view and then the stroke frame by id and keeps both with the
 * root. A missing child stops bind with a NullPointerException naming that id, so a returned
 * binding always holds both views.
 */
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
 * Holds typed references to the menu_color_picker_item layout: a stroke frame around the colour
 * swatch.
 */
public final class MenuColorPickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View menuColorBackground;

  @NonNull
  public final FrameLayout menuColorStroke;

  private MenuColorPickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull View menuColorBackground, @NonNull FrameLayout menuColorStroke) {
    this.rootView = rootView;
    this.menuColorBackground = menuColorBackground;
    this.menuColorStroke = menuColorStroke;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuColorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns the item's root rather than the parent;
    // addView below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_color_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuColorPickerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menu_color_background;
      View menuColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuColorBackground == null) {
        break missingId;
      }

      id = R.id.menu_color_stroke;
      FrameLayout menuColorStroke = ViewBindings.findChildViewById(rootView, id);
      if (menuColorStroke == null) {
        break missingId;
      }

      // rootView must itself be a platform FrameLayout, or this cast throws ClassCastException.
      return new MenuColorPickerItemBinding((FrameLayout) rootView, menuColorBackground,
          menuColorStroke);
    }
    // If menu_color_background is missing, id is still that id here and the stroke frame is never
    // looked up before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
