// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Auth.GoogleSignInApi) from
// Google Play services auth (not served here). No real authentication: the sign-in Intent is
// answered by whoever plays the account picker (a test, or the start program), which hands the
// app a result Intent built with createSignInResultIntent (picked account) or
// createFailureResultIntent (status code, e.g. 7 = NETWORK_ERROR). Every account handed out that
// way is registered against its id token, so the Firebase Auth stand-in signs in exactly that
// account for that token (accountForIdToken); a token the picker never issued is unknown there.
// The registry belongs to the running Application and starts empty for each new one.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import java.util.HashMap;
import java.util.Map;

public final class GoogleSignInApi {

  /** Action of the Intent returned by getSignInIntent (the account picker's). */
  public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

  /** Result Intent extras: the picked account, or the failure status code. */
  public static final String EXTRA_ACCOUNT_ID = "googleSignInAccountId";
  public static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
  public static final String EXTRA_EMAIL = "googleSignInEmail";
  public static final String EXTRA_DISPLAY_NAME = "googleSignInDisplayName";
  public static final String EXTRA_STATUS_CODE = "googleSignInStatusCode";

  private static final Map<String, GoogleSignInAccount> issuedAccounts = new HashMap<>();
  private static Application registryApplication;

  /** The account picker's Intent. */
  public Intent getSignInIntent(@NonNull GoogleApiClient client) {
    // The client is ignored and the action is fixed, where Play services builds the Intent from
    // the client's sign-in options.
    return new Intent(ACTION_SIGN_IN);
  }

  /**
   * Reads the picker's answer back: a failure status code if one was given, otherwise the picked
   * account with a success status; an Intent carrying neither gives INTERNAL_ERROR, as the real
   * API does.
   */
  @Nullable
  public GoogleSignInResult getSignInResultFromIntent(@NonNull Intent data) {
    if (data.hasExtra(EXTRA_STATUS_CODE)) {
      return new GoogleSignInResult(null, new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.ERROR)));
    }
    if (data.hasExtra(EXTRA_ACCOUNT_ID) || data.hasExtra(EXTRA_ID_TOKEN) || data.hasExtra(EXTRA_EMAIL)) {
      GoogleSignInAccount account = new GoogleSignInAccount(
          data.getStringExtra(EXTRA_ACCOUNT_ID),
          data.getStringExtra(EXTRA_ID_TOKEN),
          data.getStringExtra(EXTRA_EMAIL),
          data.getStringExtra(EXTRA_DISPLAY_NAME));
      return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
    return new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
  }

  /**
   * For whoever plays the account picker: the result Intent handing {@code account} to the app.
   * The account is registered against its id token, so signing in with that token signs in this
   * account.
   */
  public static Intent createSignInResultIntent(@NonNull GoogleSignInAccount account) {
    synchronized (issuedAccounts) {
      resetIfApplicationChanged();
      if (account.getIdToken() != null) {
        issuedAccounts.put(account.getIdToken(), account);
      }
    }
    return new Intent()
        .putExtra(EXTRA_ACCOUNT_ID, account.getId())
        .putExtra(EXTRA_ID_TOKEN, account.getIdToken())
        .putExtra(EXTRA_EMAIL, account.getEmail())
        .putExtra(EXTRA_DISPLAY_NAME, account.getDisplayName());
  }

  /**
   * For whoever plays the account picker: the result Intent of a failed pick with {@code statusCode}
   * (see CommonStatusCodes; 7 is NETWORK_ERROR, 12501 SIGN_IN_CANCELLED).
   */
  public static Intent createFailureResultIntent(int statusCode) {
    return new Intent().putExtra(EXTRA_STATUS_CODE, statusCode);
  }

  /** The account the picker handed out with {@code idToken}, or null if it never issued that token. */
  @Nullable
  public static GoogleSignInAccount accountForIdToken(@Nullable String idToken) {
    synchronized (issuedAccounts) {
      resetIfApplicationChanged();
      return issuedAccounts.get(idToken);
    }
  }

  private static void resetIfApplicationChanged() {
    Application current = ActivityThread.currentApplication();
    if (current != registryApplication) {
      issuedAccounts.clear();
      registryApplication = current;
    }
  }
}
