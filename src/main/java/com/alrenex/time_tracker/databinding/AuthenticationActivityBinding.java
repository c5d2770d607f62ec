/*
 * Wraps the inflated authentication_activity layout in an object whose final fields point straight
 * at its required views. Both inflate overloads end in bind. bind looks up each required id below
 * the root in a fixed order, stops at the first one that is absent, and only then builds the
 * instance. The view found for the login button is passed on to GoogleLoginButtonBinding.bind. The
 * root FrameLayout is stored twice: once as the value getRoot returns and once as the public
 * rootView field.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;
import carbon.widget.LinearLayout;

import com.alrenex.etils.databinding.GoogleLoginButtonBinding;
import com.alrenex.time_tracker.R;

public final class AuthenticationActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final GoogleLoginButtonBinding googleLoginButton;

  @NonNull
  public final FrameLayout loadingScreen;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Same object as getRoot(): bind fills it with the root view itself, cast to a carbon
   * FrameLayout, instead of looking up a child.
   */
  @NonNull
  public final FrameLayout rootView;

  private AuthenticationActivityBinding(@NonNull FrameLayout rootView_,
      @NonNull GoogleLoginButtonBinding googleLoginButton, @NonNull FrameLayout loadingScreen,
      @NonNull LinearLayout mainContainer, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.googleLoginButton = googleLoginButton;
    this.loadingScreen = loadingScreen;
    this.mainContainer = mainContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a non-null parent only supplies the root's layout
    // params. Attaching is done by the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.authentication_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.google_login_button;
      View googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }
      // The found view gets its own nested binding here, before loading_screen and main_container
      // are searched. Any exception thrown by that call ends bind at this point.
      GoogleLoginButtonBinding binding_googleLoginButton = GoogleLoginButtonBinding.bind(googleLoginButton);

      id = R.id.loading_screen;
      FrameLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      FrameLayout rootView_ = (FrameLayout) rootView;

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a carbon FrameLayout.
      return new AuthenticationActivityBinding((FrameLayout) rootView, binding_googleLoginButton,
          loadingScreen, mainContainer, rootView_);
    }
    // Example: if the login button and loading_screen are found but main_container is not, id
    // still holds R.id.main_container. The message then names that resource in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
