package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrenex.etils.R;

/**
 * Holds the google_login_button root; the layout names no child views.
 */
public final class GoogleLoginButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GoogleLoginButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is added below only on
    // request.
    View root = inflater.inflate(R.layout.google_login_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, the only checks are the explicit null test and the cast to a
   * LinearLayout.
   */
  @NonNull
  public static GoogleLoginButtonBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers passing null, so the check still runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is android.widget.LinearLayout, not carbon's; any other root type throws
    // ClassCastException.
    return new GoogleLoginButtonBinding((LinearLayout) rootView);
  }
}
