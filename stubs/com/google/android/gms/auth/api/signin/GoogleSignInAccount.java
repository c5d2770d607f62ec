// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount from Google Play
// services auth (not served here): the Google account the account picker handed back. A test (or
// the start program) playing the picker builds one and passes it to
// GoogleSignInApi.createSignInResultIntent.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public final class GoogleSignInAccount {

  private final String id;
  private final String idToken;
  private final String email;
  private final String displayName;

  public GoogleSignInAccount(
      @Nullable String id, @Nullable String idToken, @Nullable String email, @Nullable String displayName) {
    this.id = id;
    this.idToken = idToken;
    this.email = email;
    this.displayName = displayName;
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getIdToken() {
    return idToken;
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @Nullable
  public String getDisplayName() {
    return displayName;
  }
}
