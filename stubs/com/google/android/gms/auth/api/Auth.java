// Stand-in for com.google.android.gms.auth.api.Auth from Google Play services auth (not served
// here): the entry point to the legacy Google sign-in API. See signin.GoogleSignInApi for how the
// account picker is played.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {

  public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

  public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

  private Auth() {
  }
}
