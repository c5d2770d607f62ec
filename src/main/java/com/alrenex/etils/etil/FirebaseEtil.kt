package com.alrenex.etils.etil

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot

/**
 * Each helper returns true when the task failed, after logging [message] with its exception, so
 * a completion listener can return at once.
 */
object FirebaseEtil {

  fun handleFirestoreErrorTaskVoid(task: Task<Void>, message: String): Boolean {
    return handleFailedTask(task, message)
  }

  fun handleFirestoreErrorQuerySnapshot(task: Task<QuerySnapshot>, message: String): Boolean {
    return handleFailedTask(task, message)
  }

  /**
   * Call only once the task is complete: a task still running is not successful either, and it
   * would be logged as a failure.
   */
  private fun handleFailedTask(task: Task<*>, message: String): Boolean {
    if (task.isSuccessful) {
      return false
    }
    CrashEtil.logException(message, task.exception)
    return true
  }
}
