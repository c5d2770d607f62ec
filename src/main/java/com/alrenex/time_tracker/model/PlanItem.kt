/*
 * Maps plan items stored in the Firestore "plan_item" collection and wraps their reads and writes
 * in static helpers. The writes attach completion listeners that only log the outcome, so callers
 * never learn whether a write succeeded. Each document stores its own id in its id field, which
 * updateField and delete use to address it. saveNewFirestore and queryContinuously tie items to
 * the signed-in user's email.
 */
package com.alrenex.time_tracker.model

import com.alrenex.etils.etil.getUserEmail
import com.alrenex.etils.etil.handleFirebaseFirestoreException
import com.alrenex.etils.etil.handleFirestoreErrorTaskVoid
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import timber.log.Timber

data class PlanItem(
  var id: String,
  var userEmail: String,
  var title: String,
  var createdAtMillis: Long,
  var ymd: String,
  var dayIndex: Int
) {
  /**
   * No-argument constructor, so that toObjects in queryContinuously can create instances before
   * setting their fields.
   */
  constructor() : this("", "", "", -1, "", -1)

  companion object {
    val COLLECTION_NAME = "plan_item"

    val FIELD_ID = "id"
    val FIELD_USER_EMAIL = "userEmail"
    val FIELD_TITLE = "title"
    val FIELD_CREATED_AT_MILLIS = "createdAtMillis"
    val FIELD_YMD = "ymd"
    val FIELD_DAY_INDEX = "dayIndex"

    // Builds the query without running it. It matches the user's items across all days, newest
    // createdAtMillis first.
    fun queryForUser(userEmail: String, ymd: String): Query {
      Timber.d("pp $ymd")
      return FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .whereEqualTo(FIELD_USER_EMAIL, userEmail)
        .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING)
    }

    fun saveNewFirestore(newText: String, ymd: String, position: Int) {
      // Creating the reference first gives the id on the client, so it can be written into the
      // document's own id field, which updateField and delete later use.
      val documentReference = FirebaseFirestore.getInstance().collection(COLLECTION_NAME).document()
      val id = documentReference.id
      // The !! throws before anything is written if no user email is available. The position
      // argument is stored as dayIndex, which queryContinuously sorts by.
      documentReference
        .set(PlanItem(id, getUserEmail(FirebaseAuth.getInstance())!!, newText, System.currentTimeMillis(), ymd, position))
        .addOnCompleteListener {
          // When the helper returns true for a failed task, the success log is skipped.
          if (handleFirestoreErrorTaskVoid(it, "Failed to save new plan item with text $newText")) return@addOnCompleteListener
          Timber.d("Successfully saved new plan item with text $newText")
        }
    }

    // Live query for the signed-in user's items on one ymd, in ascending dayIndex order. The
    // callback runs on each snapshot, and it keeps running until the caller removes the returned
    // registration.
    fun queryContinuously(ymd: String, callback: (List<PlanItem>) -> Unit): ListenerRegistration {
      return FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .whereEqualTo(FIELD_USER_EMAIL, getUserEmail(FirebaseAuth.getInstance())!!)
        .whereEqualTo(FIELD_YMD, ymd)
        .orderBy(FIELD_DAY_INDEX, Query.Direction.ASCENDING)
        .addSnapshotListener { snapshots, e ->
          if (handleFirebaseFirestoreException(e, "Failed to query continuously for plan items, ${e?.message}")) return@addSnapshotListener
          Timber.d("Successful snapshot update for plan items")
          // A null snapshot gives an empty list, so the callback still runs.
          val items = snapshots?.toObjects(PlanItem::class.java)
          callback(items ?: listOf())
        }
    }

    // Pass one of the FIELD_ constants as field, so the key matches what toObjects reads.
    // Firestore's update fails if no document has this id.
    fun updateField(id: String, field: String, value: Any) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(id)
        .update(field, value)
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to update $field to $value for plan item with id $id")) return@addOnCompleteListener
          Timber.d("Successfully updated $field to $value for plan item with id $id")
        }
    }

    fun delete(id: String) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(id)
        .delete()
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to delete plan item with id $id")) return@addOnCompleteListener
          Timber.d("Successfully deleted plan item with id $id")
        }

    }
  }
}
