// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: a registered snapshot listener. Each delivery runs on the main looper,
// re-runs the query and calls the listener the first time and whenever the result differs from the
// one it last delivered, with the document changes between them. remove() stops it.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

final class QueryListener implements ListenerRegistration {

  final Query query;
  private final EventListener<QuerySnapshot> listener;
  private List<DocumentSnapshot> delivered; // null until the first delivery
  private boolean active = true;

  QueryListener(Query query, EventListener<QuerySnapshot> listener) {
    this.query = query;
    this.listener = listener;
  }

  void scheduleDelivery() {
    query.firestore.mainHandler.post(this::deliver);
  }

  private void deliver() {
    if (!active) {
      return;
    }
    List<DocumentSnapshot> result = query.firestore.run(query);
    List<DocumentChange> changes =
        DocumentChange.between(delivered == null ? new ArrayList<>() : delivered, result);
    if (delivered != null && changes.isEmpty()) {
      return;
    }
    delivered = result;
    // The error argument is always null here; real Firestore can pass a
    // FirebaseFirestoreException.
    listener.onEvent(new QuerySnapshot(result, changes), null);
  }

  @Override
  public void remove() {
    active = false;
    query.firestore.stopListening(this);
  }
}
