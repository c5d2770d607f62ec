// Stand-in for com.google.firebase.auth.GoogleAuthProvider from Firebase Auth (not served here):
// wraps the Google id token from the sign-in stand-in into a credential.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GoogleAuthProvider {

  private GoogleAuthProvider() {
  }

  @NonNull
  public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
    return new AuthCredential(idToken);
  }
}
