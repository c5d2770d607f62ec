/*
 * Models a tracked time entry stored as a Firestore document in the entry_item collection, and
 * gathers the reads and writes on that collection. The read methods filter by the signed-in user's
 * email and order newest first by createdAtMillis. An endedAtMillis of -1 marks an entry that is
 * still running. Creates and deletes refresh the list widgets once Firestore reports success,
 * while field updates do not.
 */
package com.alrenex.time_tracker.model

import android.content.Context

import com.alrenex.etils.WidgetEtil
import com.alrenex.etils.etil.AuthEtil
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.FirebaseEtil
import com.alrenex.time_tracker.ListWidgetProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.util.Calendar

import timber.log.Timber

/**
 * The properties are mutable and have defaults, so Firestore can fill fields by name into an
 * instance built by the no-argument constructor.
 */
data class EntryItem(
    var id: String,
    var userEmail: String,
    var title: String,
    var createdAtMillis: Long,
    var endedAtMillis: Long = -1L,
    var color: Int = -1,
) {

  @Exclude
  var startEndString: String = ""
    get() {
      if (this.endedAtMillis == -1L) { // has not ended yet
        return "${createdAtMillis.timeString()} — now"
      } else {
        // Passing true for overrideAmPm always drops the start's am/pm, so only the end time
        // carries one.
        return createdAtMillis.timeString(endedAtMillis, true) + " — " + endedAtMillis.timeString()
      }
    }

  companion object {
    val COLLECTION_NAME = "entry_item"
    val FIELD_ID = "id"
    val FIELD_USER_EMAIL = "userEmail"
    val FIELD_TITLE = "title"
    val FIELD_CREATED_AT_MILLIS = "createdAtMillis"
    val FIELD_ENDED_AT_MILLIS = "endedAtMillis"
    val FIELD_COLOR = "color"

    fun delete(context: Context, id: String) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
        .document(id)
        .delete()
        .addOnCompleteListener { task ->
          if (FirebaseEtil.handleFirestoreErrorTaskVoid(task, "Failed to delete entry item with id $id")) return@addOnCompleteListener
          Timber.d("Successfully deleted entry item with id $id")

          WidgetEtil.updateAllWidgetsFirestore(context, ListWidgetProvider::class.java)
        }
    }


    fun createNewFirestore(context: Context, newEntryTitle: String, currentTimeMillis: Long) {
      val userEmail = AuthEtil.getUserEmail(FirebaseAuth.getInstance())!!
      // The id is generated locally first so it can both name the document and be stored inside
      // it. The !! above throws when no user is signed in.
      val entryId = FirebaseFirestore.getInstance().collection(COLLECTION_NAME).document().id
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME).document(entryId).set(
          EntryItem(id = entryId, userEmail = userEmail, title = newEntryTitle, createdAtMillis = currentTimeMillis, color = ColorEtil.getRandomColor_timeTracker())
      ).addOnCompleteListener { task ->
        if (FirebaseEtil.handleFirestoreErrorTaskVoid(task, "Failed to create new entry item with title $newEntryTitle")) return@addOnCompleteListener
        Timber.d("Successfully created new entry item with title $newEntryTitle")

        WidgetEtil.updateAllWidgetsFirestore(context, ListWidgetProvider::class.java)
      }
    }

    /**
     * Writes one field without refreshing widgets. Updating a document id that does not exist
     * fails, and that failure is only logged.
     */
    fun updateField(id: String, field: String, value: Any) {
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME).document(id).update(field, value)
        .addOnCompleteListener { task ->
          if (FirebaseEtil.handleFirestoreErrorTaskVoid(task, "Failed to update field $field with value $value")) return@addOnCompleteListener
          Timber.d("Successfully updated field $field with value $value")
        }
    }

    /**
     * Returns the query without running it, so callers decide how to execute it. A null email goes
     * straight into the equality filter.
     */
    fun queryForUser(userEmail: String?): Query {
      return FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
          .whereEqualTo(FIELD_USER_EMAIL, userEmail)
          .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING)
    }

    /**
     * On failure the callback is never called. fetchPastEntries runs the same query but hands back
     * a MutableList.
     */
    fun getAllEntries(callback: (List<EntryItem>) -> Unit) {
      val userEmail = AuthEtil.getUserEmail(FirebaseAuth.getInstance())
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME).whereEqualTo(FIELD_USER_EMAIL, userEmail)
          .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING).get().addOnCompleteListener { task ->
            if (FirebaseEtil.handleFirestoreErrorQuerySnapshot(task, "Failed to get all entries")) return@addOnCompleteListener
            Timber.d("Successfully got all entries")
            val entryItems = task.result!!.toObjects(EntryItem::class.java)
            callback(entryItems)
          }
    }

    fun fetchPastEntries(callback: (MutableList<EntryItem>) -> Unit) {
      val userEmail = AuthEtil.getUserEmail(FirebaseAuth.getInstance())
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME).whereEqualTo(FIELD_USER_EMAIL, userEmail)
          .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING).get().addOnCompleteListener { task ->
            if (FirebaseEtil.handleFirestoreErrorQuerySnapshot(task, "Failed to fetch past entries")) return@addOnCompleteListener
            Timber.d("Successfully fetched past entries")

            val entryItems = task.result!!.toObjects(EntryItem::class.java)
            callback(entryItems)
          }
    }


    /**
     * Reads only the newest entry and, if it has no end time, stamps it with the current time. The
     * callback runs right after that update is started, not after it completes, and is skipped
     * when the query fails.
     */
    fun endPreviousEntryFirestore(callback: () -> Unit) {
      // Get previous entry
      val userEmail = AuthEtil.getUserEmail(FirebaseAuth.getInstance())
      FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
          .whereEqualTo(FIELD_USER_EMAIL, userEmail)
          .orderBy(FIELD_CREATED_AT_MILLIS, Query.Direction.DESCENDING)
          .limit(1)
          .get()
          .addOnCompleteListener { task ->

            if (FirebaseEtil.handleFirestoreErrorQuerySnapshot(task, "Failed to end previous entry")) return@addOnCompleteListener
            Timber.d("Successfully ended previous entry")
            val entryItems = task.result!!.toObjects(EntryItem::class.java)
            val previousEntry = entryItems.firstOrNull()

            // An already-ended newest entry, or an empty result, leaves everything unchanged.
            if (previousEntry != null && previousEntry.endedAtMillis == -1L) {
              EntryItem.updateField(
                  id = previousEntry.id,
                  field = FIELD_ENDED_AT_MILLIS,
                  value = System.currentTimeMillis()
              )
            }
            callback()
          }
    }
  }

  /**
   * Firestore's toObjects needs this no-argument constructor to create entries before filling
   * their fields.
   */
  constructor(): this("", "", "", -1L,-1L, -1)

  /**
   * Formats the receiver's millis as 12-hour local time. When an end time is given, the am/pm
   * suffix is dropped if overrideAmPm is set or both times fall in the same half of the day. For
   * example, 13:07 alone gives "1:07 pm".
   */
  private fun Long.timeString(endedAtMillis: Long? = null, overrideAmPm: Boolean = false): String {
    val cal = Calendar.getInstance().apply { timeInMillis = this@timeString }
    // Calendar.HOUR runs 0 to 11, so midnight and noon become 12.
    val hour = cal.get(Calendar.HOUR).let {
      if (it == 0) 12 else it
    }.toString()
    // Pads single-digit minutes, so 5 becomes "05".
    val minute = cal.get(Calendar.MINUTE)
      .let { if (it < 10) "0" else "" } + cal.get(Calendar.MINUTE).toString()
    val amPm = cal.get(Calendar.AM_PM).let { if (it == Calendar.AM) "am" else "pm" }

    if (endedAtMillis != null) {
      val endCal = Calendar.getInstance().apply { timeInMillis = endedAtMillis }
      val endAmPm = endCal.get(Calendar.AM_PM).let { if (it == Calendar.AM) "am" else "pm" }
      val isSameStartEndAmPm = amPm == endAmPm
      if (overrideAmPm || isSameStartEndAmPm) {
        return "$hour:$minute"
      }
    }
    return "$hour:$minute $amPm"
  }
}
