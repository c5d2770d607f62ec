// Stand-in for com.google.firebase.auth.AuthResult from Firebase Auth (not served here): the
// result of a successful signInWithCredential.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public final class AuthResult {

  private final FirebaseUser user;

  AuthResult(FirebaseUser user) {
    this.user = user;
  }

  @Nullable
  public FirebaseUser getUser() {
    return user;
  }
}
