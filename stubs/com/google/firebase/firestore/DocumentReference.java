// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: one document of a collection. set() replaces it with a copy of a bean's
// properties or of a map, update() changes one field of an existing document (a missing one fails
// with NOT_FOUND), delete() removes it, get() reads it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {

  private final FirebaseFirestore firestore;
  private final String collection;
  private final String id;

  DocumentReference(FirebaseFirestore firestore, String collection, String id) {
    this.firestore = firestore;
    this.collection = collection;
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public Task<Void> set(Object data) {
    return firestore.write(collection, id, BeanMapper.toFields(data));
  }

  public Task<Void> update(String field, Object value) {
    // A dotted field stays one key here; Firestore reads the dots as nesting.
    return firestore.updateField(collection, id, field, value);
  }

  public Task<Void> delete() {
    return firestore.delete(collection, id);
  }

  public Task<DocumentSnapshot> get() {
    return firestore.complete(new DocumentSnapshot(id, firestore.read(collection, id)), null);
  }
}
