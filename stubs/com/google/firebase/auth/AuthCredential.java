// Stand-in for com.google.firebase.auth.AuthCredential from Firebase Auth (not served here): the
// tokens a provider handed out, which FirebaseAuth.signInWithCredential exchanges for a user.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AuthCredential {

  private final String provider;
  private final String idToken;
  private final String accessToken;

  AuthCredential(@NonNull String provider, @Nullable String idToken, @Nullable String accessToken) {
    this.provider = provider;
    this.idToken = idToken;
    this.accessToken = accessToken;
  }

  @NonNull
  public String getProvider() {
    return provider;
  }

  @Nullable
  String getIdToken() {
    return idToken;
  }

  @Override
  public String toString() {
    return "AuthCredential{provider=" + provider + ", hasIdToken=" + (idToken != null)
        + ", hasAccessToken=" + (accessToken != null) + "}";
  }
}
