// Stand-in for com.google.android.gms.common.api.GoogleApiClient from Google Play services (not
// served here). It keeps the options each API was added with (the sign-in stand-in reads them to
// build its picker Intent) and a connected state. There is no Play-services process behind it, so
// connecting cannot fail and the OnConnectionFailedListener is never called.
package com.google.android.gms.common.api;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {

  /** Called when a connection attempt fails (never, in this stand-in). */
  public interface OnConnectionFailedListener {
    void onConnectionFailed(@NonNull ConnectionResult result);
  }

  private final Map<Api<?>, Object> apiOptions;
  private boolean connected;

  private GoogleApiClient(Map<Api<?>, Object> apiOptions) {
    this.apiOptions = apiOptions;
  }

  public void connect() {
    connected = true;
  }

  public boolean isConnected() {
    return connected;
  }

  /** The options {@code api} was added with, or null when it was not added (stand-in accessor). */
  @SuppressWarnings("unchecked")
  public <O> O getApiOptions(Api<O> api) {
    return (O) apiOptions.get(api);
  }

  public static final class Builder {

    private final Map<Api<?>, Object> apiOptions = new HashMap<>();

    /** The context is not needed: there is no Play-services connection to bind. */
    public Builder(@NonNull Context context) {
    }

    public Builder enableAutoManage(
        @NonNull FragmentActivity activity, OnConnectionFailedListener unresolvedConnectionFailedListener) {
      return this;
    }

    public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
      apiOptions.put(api, options);
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(new HashMap<>(apiOptions));
    }
  }
}
