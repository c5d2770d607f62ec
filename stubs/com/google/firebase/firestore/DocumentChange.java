// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: one change between two results of a query. Indexes follow Firestore:
// applying the changes one after another to the old result gives the new one; oldIndex is the
// document's place before its change, newIndex after it (-1 where it has none).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentChange {

  public enum Type {
    ADDED,
    MODIFIED,
    REMOVED
  }

  private final Type type;
  private final DocumentSnapshot document;
  private final int oldIndex;
  private final int newIndex;

  DocumentChange(Type type, DocumentSnapshot document, int oldIndex, int newIndex) {
    this.type = type;
    this.document = document;
    this.oldIndex = oldIndex;
    this.newIndex = newIndex;
  }

  public Type getType() {
    return type;
  }

  public DocumentSnapshot getDocument() {
    return document;
  }

  public int getOldIndex() {
    return oldIndex;
  }

  public int getNewIndex() {
    return newIndex;
  }

  /**
   * The changes turning {@code before} into {@code after}: removals first, then each document
   * whose fields changed (in its new order), moved to just after the nearest earlier document
   * already in place, then additions at their final index. Unchanged documents give no change.
   */
  static List<DocumentChange> between(List<DocumentSnapshot> before, List<DocumentSnapshot> after) {
    List<DocumentChange> changes = new ArrayList<>();
    Map<String, Integer> afterIndex = new HashMap<>();
    for (int i = 0; i < after.size(); i++) {
      afterIndex.put(after.get(i).getId(), i);
    }
    Map<String, DocumentSnapshot> beforeById = new HashMap<>();
    for (DocumentSnapshot document : before) {
      beforeById.put(document.getId(), document);
    }

    List<DocumentSnapshot> current = new ArrayList<>(before);
    Set<String> inPlace = new HashSet<>();
    for (int i = 0; i < current.size(); ) {
      DocumentSnapshot document = current.get(i);
      if (!afterIndex.containsKey(document.getId())) {
        current.remove(i);
        changes.add(new DocumentChange(Type.REMOVED, document, i, -1));
      } else {
        if (document.hasSameFields(after.get(afterIndex.get(document.getId())))) {
          inPlace.add(document.getId());
        }
        i++;
      }
    }

    for (DocumentSnapshot document : after) {
      String id = document.getId();
      if (!beforeById.containsKey(id) || inPlace.contains(id)) {
        continue;
      }
      int oldIndex = indexOf(current, id);
      current.remove(oldIndex);
      int newIndex = 0;
      for (int j = current.size() - 1; j >= 0; j--) {
        String otherId = current.get(j).getId();
        if (inPlace.contains(otherId) && afterIndex.get(otherId) < afterIndex.get(id)) {
          newIndex = j + 1;
          break;
        }
      }
      current.add(newIndex, document);
      inPlace.add(id);
      changes.add(new DocumentChange(Type.MODIFIED, document, oldIndex, newIndex));
    }

    for (int i = 0; i < after.size(); i++) {
      DocumentSnapshot document = after.get(i);
      if (!beforeById.containsKey(document.getId())) {
        current.add(i, document);
        changes.add(new DocumentChange(Type.ADDED, document, -1, i));
      }
    }
    return changes;
  }

  private static int indexOf(List<DocumentSnapshot> documents, String id) {
    for (int i = 0; i < documents.size(); i++) {
      if (documents.get(i).getId().equals(id)) {
        return i;
      }
    }
    return -1;
  }
}
