// Stand-in for com.google.firebase.auth.FirebaseAuthException from Firebase Auth (not served
// here): the failure of a signInWithCredential Task, e.g. for an id token the Google account picker
// never issued. Extends the real com.google.firebase.FirebaseException (play-services-basement).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import com.google.firebase.FirebaseException;

/**
 * errorCode is dropped here; the real class returns it from getErrorCode().
 */
public class FirebaseAuthException extends FirebaseException {

  public FirebaseAuthException(@NonNull String errorCode, @NonNull String detailMessage) {
    super(detailMessage);
  }
}
