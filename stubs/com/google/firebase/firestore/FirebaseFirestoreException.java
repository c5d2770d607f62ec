// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: the exception a failed operation (e.g. updating a missing document)
// completes its Task with.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

  public enum Code {
    NOT_FOUND
  }

  public FirebaseFirestoreException(String detailMessage, Code code) {
    // The code is dropped here; the real exception returns it from getCode().
    super(detailMessage);
  }
}
