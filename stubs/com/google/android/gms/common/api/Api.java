// Stand-in for com.google.android.gms.common.api.Api from Google Play services (not served here):
// the key naming one Play-services API (e.g. Auth.GOOGLE_SIGN_IN_API) whose options O a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
}
