/*
 * Writes user profiles to Firestore, one document per email. saveToFirestore builds a document
 * from the held FirebaseUser, while the companion's updater changes one field of an existing
 * document. Both hand failures to handleFirestoreErrorTaskVoid and log success with Timber.
 */
package com.alrenex.etils.efirebase

import com.alrenex.etils.etil.handleFirestoreErrorTaskVoid
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import timber.log.Timber

/**
 * The signed-in user's document in "users", keyed by email.
 */
class UserFSEtil(private val user: FirebaseUser) {

  // Overwrites the whole document; onSaved runs only after the write succeeds.
  fun saveToFirestore(firestore: FirebaseFirestore, email: String, onSaved: () -> Unit) {
    firestore.collection(COLLECTION_NAME)
      .document(email)
      .set(mapOf(
        FIELD_EMAIL to email,
        FIELD_DISPLAY_NAME to user.displayName,
        FIELD_UID to user.uid,
      ))
      .addOnCompleteListener {
        if (handleFirestoreErrorTaskVoid(it, "Failed to save user $email")) return@addOnCompleteListener
        Timber.d("Successfully saved user $email")
        onSaved()
      }
  }

  companion object {
    val COLLECTION_NAME = "users"

    val FIELD_EMAIL = "email"
    val FIELD_DISPLAY_NAME = "displayName"
    val FIELD_UID = "uid"
    val FIELD_MOST_RECENT_MESSAGE_MILLIS = "mostRecentMessageMillis"

    fun updateMostRecentMessageMillis(firestore: FirebaseFirestore, userEmail: String, millis: Long) {
      firestore.collection(COLLECTION_NAME)
        .document(userEmail)
        .update(FIELD_MOST_RECENT_MESSAGE_MILLIS, millis)
        .addOnCompleteListener {
          if (handleFirestoreErrorTaskVoid(it, "Failed to update $FIELD_MOST_RECENT_MESSAGE_MILLIS of $userEmail")) return@addOnCompleteListener
          Timber.d("Successfully updated $FIELD_MOST_RECENT_MESSAGE_MILLIS of $userEmail to $millis")
        }
    }
  }
}
