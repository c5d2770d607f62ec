package com.alrenex.etils

import com.alrenex.etils.etil.handleFirestoreErrorTaskVoid
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.Query
import timber.log.Timber

/**
 * Firestore document in "internal_todos". isChecked is stored under "isChecked" by its getter and
 * setter, not under the name Kotlin derives for an is-prefixed property.
 */
data class InternalTodoFS(
  var id: String,
  var userEmail: String,
  var todoText: String,
  @get:PropertyName("isChecked") @set:PropertyName("isChecked") var isChecked: Boolean = false,
  var createdAtMillis: Long = System.currentTimeMillis(),
) {
  /**
   * No-arg constructor for Firestore deserialization; -1 marks an unset time.
   */
  constructor() : this("", "", "", isChecked = false, createdAtMillis = -1L)

  companion object {
    // The field constants below must match the property names Firestore stores.
    val COLLECTION_NAME = "internal_todos"

    val FIELD_USER_EMAIL = "userEmail"
    val FIELD_CREATED_AT_MILLIS = "createdAtMillis"

    // All of a user's todos, newest created first.
    fun queryForUser(email: String): Query {
      // An equality filter on userEmail combined with ordering by createdAtMillis needs a
      // composite index in Firestore.
      return FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .whereEqualTo(FIELD_USER_EMAIL, email)
        .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING)
    }

    // The update runs without waiting; a failure is only logged and never reaches the caller.
    fun updateField(id: String, field: String, value: Any) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(id)
        .update(field, value)
        .addOnCompleteListener {
          // Success is logged only when the error check returns false.
          if (handleFirestoreErrorTaskVoid(it, "Failed to update todo field $field with value $value")) return@addOnCompleteListener
          Timber.d("Successfully updated todo field $field with value $value")
        }
    }

    // Firestore reports success even when no document has this id.
    fun deleteOnFirebase(id: String) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(id)
        .delete()
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to delete todo with id $id")) return@addOnCompleteListener
          Timber.d("Successfully deleted todo with id $id")
        }
    }
  }
}
