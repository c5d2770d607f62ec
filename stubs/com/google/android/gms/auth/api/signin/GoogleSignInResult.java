// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult from Google Play
// services auth (not served here): the outcome read back from the account picker's result Intent.
// The status is the real com.google.android.gms.common.api.Status (play-services-basement).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {

  private final Status status;
  private final GoogleSignInAccount signInAccount;

  public GoogleSignInResult(@Nullable GoogleSignInAccount signInAccount, @NonNull Status status) {
    this.signInAccount = signInAccount;
    this.status = status;
  }

  @NonNull
  public Status getStatus() {
    return status;
  }

  public boolean isSuccess() {
    return status.isSuccess();
  }

  @Nullable
  public GoogleSignInAccount getSignInAccount() {
    return signInAccount;
  }
}
