// Stand-in for the unserved FirebaseUI Firestore library (com.firebase.ui.firestore), over the
// in-memory Firestore stand-in: the ObservableSnapshotArray of a query. It listens to the query
// while it has ChangeEventListeners (from the first one added to the last one removed) and applies
// each snapshot's document changes in order, reporting ADDED (newIndex, oldIndex -1), REMOVED
// (newIndex -1, oldIndex), CHANGED in place, or MOVED followed by CHANGED at the new index, then
// onDataChanged; a listener error is passed on to onError.
package com.firebase.ui.firestore;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class FirestoreArray<T> extends ObservableSnapshotArray<T> {

  private final Query query;
  private final List<DocumentSnapshot> snapshots = new ArrayList<>();
  private ListenerRegistration registration;

  public FirestoreArray(Query query, Class<T> modelClass) {
    super(modelClass);
    this.query = query;
  }

  @Override
  protected List<DocumentSnapshot> getSnapshots() {
    return snapshots;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    registration = query.addSnapshotListener(this::onEvent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    registration.remove();
    registration = null;
  }

  private void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
    if (error != null) {
      notifyOnError(error);
      return;
    }
    for (DocumentChange change : value.getDocumentChanges()) {
      DocumentSnapshot snapshot = change.getDocument();
      int oldIndex = change.getOldIndex();
      int newIndex = change.getNewIndex();
      switch (change.getType()) {
        case ADDED:
          snapshots.add(newIndex, snapshot);
          notifyOnChildChanged(ChangeEventType.ADDED, snapshot, newIndex, -1);
          break;
        case REMOVED:
          snapshots.remove(oldIndex);
          notifyOnChildChanged(ChangeEventType.REMOVED, snapshot, -1, oldIndex);
          break;
        case MODIFIED:
          if (oldIndex == newIndex) {
            snapshots.set(newIndex, snapshot);
          } else {
            snapshots.remove(oldIndex);
            snapshots.add(newIndex, snapshot);
            notifyOnChildChanged(ChangeEventType.MOVED, snapshot, newIndex, oldIndex);
          }
          notifyOnChildChanged(ChangeEventType.CHANGED, snapshot, newIndex, newIndex);
          break;
      }
    }
    notifyOnDataChanged();
  }
}
