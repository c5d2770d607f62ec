/*
 * Binds the main_activity layout, whose only exposed view is its carbon FrameLayout root,
 * published a second time as rootViewForToast. bind does no child lookups, so it fails only on a
 * null root or a root of another type.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.FrameLayout;

import com.alrenex.time_tracker.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootViewForToast;

  private MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootViewForToast) {
    this.rootView = rootView;
    this.rootViewForToast = rootViewForToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Needed because no lookup dereferences rootView here. Casting null succeeds, so without this
    // check a null root would end up stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, so getRoot() and rootViewForToast always return the same view.
    FrameLayout rootViewForToast = (FrameLayout) rootView;

    return new MainActivityBinding((FrameLayout) rootView, rootViewForToast);
  }
}
