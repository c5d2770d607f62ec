// Stand-in for the unserved FirebaseUI Firestore library (com.firebase.ui.firestore), over the
// in-memory Firestore stand-in: the options of a Firestore-backed RecyclerView adapter; the
// Builder's setQuery(query, modelClass) makes the FirestoreArray that getSnapshots() returns.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.Query;

public final class FirestoreRecyclerOptions<T> {

  private final ObservableSnapshotArray<T> snapshots;

  private FirestoreRecyclerOptions(ObservableSnapshotArray<T> snapshots) {
    this.snapshots = snapshots;
  }

  public ObservableSnapshotArray<T> getSnapshots() {
    return snapshots;
  }

  public static final class Builder<T> {

    private ObservableSnapshotArray<T> snapshots;

    public Builder<T> setQuery(Query query, Class<T> modelClass) {
      snapshots = new FirestoreArray<>(query, modelClass);
      return this;
    }

    public FirestoreRecyclerOptions<T> build() {
      return new FirestoreRecyclerOptions<>(snapshots);
    }
  }
}
