// Stand-in for the unserved FirebaseUI Firestore library (com.firebase.ui.firestore), over the
// in-memory Firestore stand-in: a list of document snapshots shown as beans of the model class
// (each built with DocumentSnapshot.toObject and cached by document id), telling its
// ChangeEventListeners of every change through the real firebase-ui-common base class.
package com.firebase.ui.firestore;

import com.firebase.ui.common.BaseCachingSnapshotParser;
import com.firebase.ui.common.BaseObservableSnapshotArray;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

public abstract class ObservableSnapshotArray<T>
    extends BaseObservableSnapshotArray<DocumentSnapshot, FirebaseFirestoreException, ChangeEventListener, T> {

  public ObservableSnapshotArray(Class<T> modelClass) {
    super(new BaseCachingSnapshotParser<DocumentSnapshot, T>(snapshot -> snapshot.toObject(modelClass)) {
      @Override
      public String getId(DocumentSnapshot snapshot) {
        return snapshot.getId();
      }
    });
  }
}
