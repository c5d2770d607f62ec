// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: the documents a query returned, in order, with the changes since the
// listener's previous result; toObjects builds one bean per document.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike real Firestore's, this snapshot is not Iterable over documents.
 */
public class QuerySnapshot {

  private final List<DocumentSnapshot> documents;
  private final List<DocumentChange> documentChanges;

  QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> documentChanges) {
    this.documents = documents;
    this.documentChanges = documentChanges;
  }

  public List<DocumentSnapshot> getDocuments() {
    return new ArrayList<>(documents);
  }

  public List<DocumentChange> getDocumentChanges() {
    return new ArrayList<>(documentChanges);
  }

  public <T> List<T> toObjects(Class<T> clazz) {
    List<T> objects = new ArrayList<>();
    for (DocumentSnapshot document : documents) {
      objects.add(document.toObject(clazz));
    }
    return objects;
  }
}
