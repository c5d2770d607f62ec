// Stand-in for the unserved FirebaseUI Firestore library (com.firebase.ui.firestore), over the
// in-memory Firestore stand-in: hears the changes of an ObservableSnapshotArray (see the real
// firebase-ui-common BaseChangeEventListener for the callbacks).
package com.firebase.ui.firestore;

import com.firebase.ui.common.BaseChangeEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

public interface ChangeEventListener
    extends BaseChangeEventListener<DocumentSnapshot, FirebaseFirestoreException> {
}
