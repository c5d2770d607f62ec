// Stand-in for com.google.firebase.auth.FirebaseUser from Firebase Auth (not served here): the
// signed-in user, made by FirebaseAuth from the Google account signed in with.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseUser {

  private final String uid;
  private final String displayName;
  private final String email;

  FirebaseUser(@NonNull String uid, @Nullable String displayName, @Nullable String email) {
    this.uid = uid;
    this.displayName = displayName;
    this.email = email;
  }

  @NonNull
  public String getUid() {
    return uid;
  }

  @Nullable
  public String getDisplayName() {
    return displayName;
  }

  @Nullable
  public String getEmail() {
    return email;
  }
}
