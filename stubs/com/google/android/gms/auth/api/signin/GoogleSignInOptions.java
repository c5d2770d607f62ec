// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions from Google Play
// services auth (not served here): what the app asks the account picker for (an id token for a
// server client id, the email address). The picker stand-in needs none of it, so nothing is kept.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {

  /** Basic profile (id and display name) only. */
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

  private GoogleSignInOptions() {
  }

  public static final class Builder {

    public Builder(@NonNull GoogleSignInOptions options) {
    }

    public Builder requestIdToken(@NonNull String serverClientId) {
      return this;
    }

    public Builder requestEmail() {
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions();
    }
  }
}
