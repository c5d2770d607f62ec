// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions from Google Play
// services auth (not served here): what the app asks the account picker for (an id token for a
// server client id, the email address).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {

  /** Basic profile (id and display name) only. */
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

  private final String serverClientId;
  private final boolean emailRequested;

  private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
    this.serverClientId = serverClientId;
    this.emailRequested = emailRequested;
  }

  String getServerClientId() {
    return serverClientId;
  }

  boolean isEmailRequested() {
    return emailRequested;
  }

  public static final class Builder {

    private String serverClientId;
    private boolean emailRequested;

    public Builder(@NonNull GoogleSignInOptions options) {
      this.serverClientId = options.serverClientId;
      this.emailRequested = options.emailRequested;
    }

    public Builder requestIdToken(@NonNull String serverClientId) {
      this.serverClientId = serverClientId;
      return this;
    }

    public Builder requestEmail() {
      this.emailRequested = true;
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(serverClientId, emailRequested);
    }
  }
}
