// Stand-in for com.google.firebase.auth.AuthCredential from Firebase Auth (not served here): the
// id token a provider handed out, which FirebaseAuth.signInWithCredential exchanges for a user.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public final class AuthCredential {

  private final String idToken;

  AuthCredential(@Nullable String idToken) {
    this.idToken = idToken;
  }

  @Nullable
  String getIdToken() {
    return idToken;
  }
}
