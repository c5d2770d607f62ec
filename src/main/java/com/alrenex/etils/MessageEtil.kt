package com.alrenex.etils

import com.alrenex.etils.etil.handleFirestoreErrorQuerySnapshot
import com.alrenex.etils.etil.handleFirestoreErrorTaskVoid
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.Query
import timber.log.Timber

/**
 * Firestore document in "messages": feedback the user sent (isFromUser) or a reply to the user.
 * isSeen says whether the user has seen it; the user's own messages are stored as seen.
 * isFromUser and isSeen are stored under those names by their getters and setters, not under the
 * names Kotlin derives for is-prefixed properties.
 */
data class MessageFS(
  var id: String,
  var userEmail: String,
  var text: String,
  var createdAtMillis: Long,
  @get:PropertyName("isFromUser") @set:PropertyName("isFromUser") var isFromUser: Boolean,
  @get:PropertyName("isSeen") @set:PropertyName("isSeen") var isSeen: Boolean,
) {
  /**
   * No-arg constructor for Firestore deserialization; -1 marks an unset time.
   */
  constructor() : this("", "", "", -1L, isFromUser = false, isSeen = false)

  companion object {
    val COLLECTION_NAME = "messages"

    val FIELD_USER_EMAIL = "userEmail"
    val FIELD_CREATED_AT_MILLIS = "createdAtMillis"
    // These two names match the @PropertyName names on the getters, so queries on them reach the
    // stored fields.
    val FIELD_IS_FROM_USER = "isFromUser"
    val FIELD_IS_SEEN = "isSeen"
  }
}

object MessageEtil {

  // Replies to the user that the user has not seen yet.
  private fun unseenRepliesQuery(firestore: FirebaseFirestore, userEmail: String): Query {
    return firestore.collection(MessageFS.COLLECTION_NAME)
      .whereEqualTo(MessageFS.FIELD_USER_EMAIL, userEmail)
      .whereEqualTo(MessageFS.FIELD_IS_FROM_USER, false)
      .whereEqualTo(MessageFS.FIELD_IS_SEEN, false)
  }

  /**
   * The count is the number of documents fetched, 0 when none; after a failed fetch the callback
   * never runs.
   */
  fun fetchUnseenCount(firestore: FirebaseFirestore, userEmail: String, callback: (Int) -> Unit) {
    unseenRepliesQuery(firestore, userEmail).get().addOnCompleteListener { task ->
      if (task.handleFirestoreErrorQuerySnapshot("Failed to fetch unseen messages for $userEmail")) return@addOnCompleteListener
      callback(task.result.toObjects(MessageFS::class.java).size)
    }
  }

  /**
   * Each reply is updated on its own, so one failure leaves the rest marked, and the caller is
   * never told when all are done.
   */
  fun markAllSeen(firestore: FirebaseFirestore, userEmail: String) {
    unseenRepliesQuery(firestore, userEmail).get().addOnCompleteListener { task ->
      if (task.handleFirestoreErrorQuerySnapshot("Failed to fetch unseen messages for $userEmail")) return@addOnCompleteListener
      // The stored id field equals the document id, as sendFromUser writes it.
      task.result.toObjects(MessageFS::class.java).forEach { message ->
        firestore.collection(MessageFS.COLLECTION_NAME)
          .document(message.id)
          .update(MessageFS.FIELD_IS_SEEN, true)
          .addOnCompleteListener {
            if (handleFirestoreErrorTaskVoid(it, "Failed to mark message ${message.id} seen")) return@addOnCompleteListener
            Timber.d("Marked message ${message.id} seen")
          }
      }
    }
  }

  // The user's messages and the replies to them, oldest first.
  fun fetchThread(firestore: FirebaseFirestore, userEmail: String, callback: (List<MessageFS>) -> Unit) {
    // An equality filter on userEmail plus ordering by createdAtMillis needs a composite index in
    // Firestore.
    firestore.collection(MessageFS.COLLECTION_NAME)
      .whereEqualTo(MessageFS.FIELD_USER_EMAIL, userEmail)
      .orderBy(MessageFS.FIELD_CREATED_AT_MILLIS, Query.Direction.ASCENDING)
      .get()
      .addOnCompleteListener { task ->
        if (task.handleFirestoreErrorQuerySnapshot("Failed to fetch messages for $userEmail")) return@addOnCompleteListener
        // After a failed fetch the callback never runs.
        callback(task.result.toObjects(MessageFS::class.java))
      }
  }

  // onSent runs only after the message is stored.
  fun sendFromUser(firestore: FirebaseFirestore, userEmail: String, text: String, onSent: () -> Unit) {
    // document() with no path makes a new id locally, so the id can be stored inside the message
    // before it is written.
    val documentReference = firestore.collection(MessageFS.COLLECTION_NAME).document()
    val message = MessageFS(
      id = documentReference.id,
      userEmail = userEmail,
      text = text,
      createdAtMillis = System.currentTimeMillis(),
      isFromUser = true,
      isSeen = true,
    )
    // The id is new, so set creates the document and replaces nothing.
    documentReference.set(message).addOnCompleteListener {
      if (handleFirestoreErrorTaskVoid(it, "Failed to send message from $userEmail")) return@addOnCompleteListener
      Timber.d("Sent message from $userEmail")
      // Skipped when the store failed, so callers act only on stored messages.
      onSent()
    }
  }

}
