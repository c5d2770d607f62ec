/*
 * Maps tasks stored in the Firestore "tasks" collection and provides static helpers to query,
 * create, update and delete them. createFirestore puts the generated document id into the task
 * before writing it, and updateField and delete address documents by that id. The write helpers
 * attach completion listeners that only log the outcome, so callers are not told whether a write
 * succeeded.
 */
package com.alrenex.time_tracker.model

import com.alrenex.etils.etil.handleFirestoreErrorTaskVoid
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.Query

import timber.log.Timber

/**
 * Firestore document in "tasks". isCompleted is stored under "isCompleted" by its getter and read
 * back from it by its setter, not under the name Kotlin derives for an is-prefixed property.
 */
data class Task(
  var id: String = "",
  var userEmail: String,
  var title: String,
  var createdAtMillis: Long,
  var deadlineMillis: Long,
  var completedAtMillis: Long = -1,
  var betAmount: Int,
  var orderId: String,
  @get:PropertyName("isCompleted") @set:PropertyName("isCompleted") var isCompleted: Boolean = false
) {
  /**
   * No-argument constructor for Firestore deserialization. It passes -1 for both timestamps and
   * betAmount, and completedAtMillis keeps its default of -1.
   */
  constructor() : this("", "", "", -1L, -1L, betAmount = -1, orderId = "", isCompleted = false)

  companion object {
    val COLLECTION_NAME = "tasks"

    val FIELD_USER_EMAIL = "userEmail"
    val FIELD_TITLE = "title"
    val FIELD_CREATED_AT_MILLIS = "createdAtMillis"
    val FIELD_DEADLINE_MILLIS = "deadlineMillis"
    val FIELD_COMPLETED_AT_MILLIS = "completedAtMillis"
    val FIELD_BET_AMOUNT = "betAmount"
    val FIELD_ORDER_ID = "orderId"
    // Matches the PropertyName on isCompleted, so updateField with this key changes the same
    // stored value that the setter reads back.
    val FIELD_IS_COMPLETED = "isCompleted"

    // Builds the query without running it. It matches one user's tasks, newest createdAtMillis
    // first.
    fun queryForUser(userEmail: String): Query {
      return FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .whereEqualTo(FIELD_USER_EMAIL, userEmail)
        .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING)
    }

    fun delete(taskId: String) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(taskId)
        .delete()
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to delete task with id $taskId")) return@addOnCompleteListener
          Timber.d("Successfully deleted task with id $taskId")
        }
    }

    // value is written as given under field. Firestore's update fails if no document has taskId,
    // and that failure only reaches the error helper.
    fun updateField(taskId: String, field: String, value: Any) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(taskId)
        .update(field, value)
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to update field $field with value $value")) return@addOnCompleteListener
          Timber.d("Successfully updated field $field with value $value")
        }
    }

    fun createFirestore(newTask: Task) {
      val documentReference = FirebaseFirestore.getInstance().collection(COLLECTION_NAME).document()
      val id = documentReference.id
      // Changes the caller's task object, so its id equals the new document id both in memory and
      // in the stored document.
      newTask.id = id
      documentReference
        .set(newTask)
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to create new task with title ${newTask.title} and ransom amount ${newTask.betAmount}")) return@addOnCompleteListener
          Timber.d("Successfully created new task with title ${newTask.title} and ransom amount ${newTask.betAmount}")
        }
    }
  }
}
