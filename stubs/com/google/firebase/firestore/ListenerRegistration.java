// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: the handle of a snapshot listener; remove() stops its callbacks.
package com.google.firebase.firestore;

public interface ListenerRegistration {
  void remove();
}
