// Stand-in for com.google.android.gms.common.api.GoogleApiClient from Google Play services (not
// served here). There is no Play-services process behind it, so connecting does nothing and cannot
// fail, and the OnConnectionFailedListener is never called.
package com.google.android.gms.common.api;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

  /** Called when a connection attempt fails (never, in this stand-in). */
  public interface OnConnectionFailedListener {
    void onConnectionFailed(@NonNull ConnectionResult result);
  }

  private GoogleApiClient() {
  }

  public void connect() {
  }

  public static final class Builder {

    /** The context is not needed: there is no Play-services connection to bind. */
    public Builder(@NonNull Context context) {
    }

    public Builder enableAutoManage(
        @NonNull FragmentActivity activity, OnConnectionFailedListener unresolvedConnectionFailedListener) {
      return this;
    }

    public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient();
    }
  }
}
