// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: a document's id and fields as they were when read (or no fields if
// it did not exist); toObject builds a bean from them.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {

  private final String id;
  private final Map<String, Object> fields; // null: the document does not exist; never mutated

  DocumentSnapshot(String id, Map<String, Object> fields) {
    this.id = id;
    this.fields = fields;
  }

  public String getId() {
    return id;
  }

  public boolean exists() {
    return fields != null;
  }

  public Map<String, Object> getData() {
    return fields == null ? null : BeanMapper.copyFields(fields);
  }

  public <T> T toObject(Class<T> valueType) {
    return fields == null ? null : BeanMapper.toBean(fields, valueType);
  }

  public Long getLong(String field) {
    Number value = fields == null ? null : (Number) fields.get(field);
    return value == null ? null : value.longValue();
  }

  Map<String, Object> fields() {
    return fields;
  }

  boolean hasSameFields(DocumentSnapshot other) {
    return Objects.equals(fields, other.fields);
  }
}
