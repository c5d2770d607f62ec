/*
 * Tests the Task model's Firestore helpers. createFirestore gives a task an id and stores it, and
 * queryForUser returns one user's tasks newest first. updateField and delete change the stored
 * document, and updating a task that no longer exists is logged to Crashlytics. Each read idles
 * the main looper before using its result.
 */
package com.alrenex.time_tracker.model

import com.alrenex.time_tracker.TestApp.idle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskTest {

  /**
   * Builds a task whose deadline is 1,000 ms after its creation, with a fixed bet and order id.
   */
  private fun task(email: String, title: String, createdAt: Long, completed: Boolean = false) =
    Task(userEmail = email, title = title, createdAtMillis = createdAt, deadlineMillis = createdAt + 1000,
      betAmount = 5, orderId = "o", isCompleted = completed)

  private fun stored(id: String) =
    FirebaseFirestore.getInstance().collection(Task.COLLECTION_NAME).document(id).get().also { idle() }.result

  /**
   * Converts the query results into Task objects, so equality compares every field with the tasks
   * that were created.
   */
  private fun queried(email: String) = Task.queryForUser(email).get().also { idle() }.result.toObjects(Task::class.java)

  @Test
  fun createdTasksAreQueriedByUserNewestFirst() {
    val older = task("ada@example.com", "Older", 1_000, completed = true)
    val newer = task("ada@example.com", "Newer", 2_000)
    Task.createFirestore(older)
    Task.createFirestore(newer)
    Task.createFirestore(task("bob@example.com", "Bob's", 3_000))
    idle()

    // createFirestore fills in the object's id, and it has the 20-character length of a Firestore
    // auto id.
    assertEquals(20, older.id.length)
    // The raw stored field is named "isCompleted".
    assertEquals(true, stored(older.id).data!!["isCompleted"])
    // Ada's newer task comes first, and Bob's task is left out.
    assertEquals(listOf(newer, older), queried("ada@example.com"))
  }

  @Test
  fun updateAndDeleteChangeTheStoredTask_aMissingOneIsLogged() {
    val created = task("ada@example.com", "Plan", 1_000).also { Task.createFirestore(it) }
    idle()
    Task.updateField(created.id, Task.FIELD_IS_COMPLETED, true)
    Task.updateField(created.id, Task.FIELD_TITLE, "Plan the week")
    idle()
    // After both updates, the stored task equals the created one with those two fields changed.
    assertEquals(listOf(created.copy(title = "Plan the week", isCompleted = true)), queried("ada@example.com"))

    Task.delete(created.id)
    idle()
    assertFalse(stored(created.id).exists())

    // This update targets the deleted document; its failure is logged with a message naming the
    // field.
    Task.updateField(created.id, Task.FIELD_TITLE, "Gone")
    idle()
    assertTrue(FirebaseCrashlytics.getInstance().loggedMessages.any { it.startsWith("Failed to update field title") })
  }
}
