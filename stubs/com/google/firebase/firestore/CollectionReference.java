// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: a named collection; a query over all its documents, and the maker of
// references to its documents (new ones get a random 20-character id, as Firestore does).
package com.google.firebase.firestore;

import java.security.SecureRandom;
import java.util.ArrayList;

public class CollectionReference extends Query {

  private static final String ID_CHARACTERS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();

  CollectionReference(FirebaseFirestore firestore, String collection) {
    super(firestore, collection, new ArrayList<>(), new ArrayList<>(), -1);
  }

  public DocumentReference document() {
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 20; i++) {
      id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
    }
    return document(id.toString());
  }

  public DocumentReference document(String documentPath) {
    return new DocumentReference(firestore, collection, documentPath);
  }
}
