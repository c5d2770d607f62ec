/*
 * Wraps the example_recycler_item layout, whose root is itself the only view, so the binding holds
 * just that TextView. inflate inflates without attaching, adds the root to the parent when asked,
 * and passes it to bind.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrenex.etils.R;

/**
 * Holds the example_recycler_item root, a single TextView.
 */
public final class ExampleRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ExampleRecyclerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExampleRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExampleRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.example_recycler_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, the only checks are the explicit null test and the cast to a TextView.
   */
  @NonNull
  public static ExampleRecyclerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here rather than a missing-view
    // error.
    return new ExampleRecyclerItemBinding((TextView) rootView);
  }
}
