package com.alrenex.etils.etil

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

// 📍Units

val Int.dpToPx: Int
  get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Unlike Int.dpToPx this is not rounded; both read the system density, e.g. 12 dp at density 2.75
 * gives 33 px.
 */
val Float.dpToPx: Float
  get() = this * Resources.getSystem().displayMetrics.density

// 📍Views

fun ViewPropertyAnimator.scaleXY(scale: Float): ViewPropertyAnimator = scaleX(scale).scaleY(scale)

/**
 * Inflates with the group's own context, so inflated children get its theme.
 */
val ViewGroup.layoutInflater: LayoutInflater
  get() = LayoutInflater.from(context)

/**
 * Position in the parent, e.g. a 100 px wide child placed 50 px in has left 50 and right 150.
 */
val View.bounds: Rect
  get() = Rect(left, top, right, bottom)

/** A short haptic tick. */
fun View.vibrate() {
  performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
}

/**
 * Works inside a FrameLayout or a LinearLayout, whose layout params carry a gravity.
 */
fun View.setLayoutGravity(gravity: Int) {
  val params = layoutParams
  when (params) {
    is FrameLayout.LayoutParams -> params.gravity = gravity
    is LinearLayout.LayoutParams -> params.gravity = gravity
  }
  // Other kinds of layout params are left unchanged; reassigning the params makes the view request
  // a new layout.
  layoutParams = params
}

/**
 * Height in pixels, or MATCH_PARENT or WRAP_CONTENT; the view must already have layout params.
 */
fun View.setLayoutHeight(height: Int) {
  val params = layoutParams
  params.height = height
  layoutParams = params
}

fun getAttrColor(context: Context, @AttrRes attrResId: Int): Int = ColorEtil.getAttrColor(context, attrResId)

// 📍Dates

/** A full date, e.g. "Saturday, December 12, 2026". */
fun Long.getFullDateString(): String {
  // A new formatter per call because SimpleDateFormat is not thread-safe; day and month names
  // follow the device locale.
  return SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(Date(this))
}

/** The "yyyyMMdd" string of this calendar's date. */
fun Calendar.getYmd(): String = DateEtil.getYearMonthDay(this)

// 📍Firebase

fun getUserEmail(auth: FirebaseAuth): String? = AuthEtil.getUserEmail(auth)

/**
 * True when the task failed; see FirebaseEtil.
 */
fun handleFirestoreErrorTaskVoid(task: Task<Void>, message: String): Boolean {
  return FirebaseEtil.handleFirestoreErrorTaskVoid(task, message)
}

fun Task<QuerySnapshot>.handleFirestoreErrorQuerySnapshot(message: String): Boolean {
  return FirebaseEtil.handleFirestoreErrorQuerySnapshot(this, message)
}

/**
 * For snapshot listeners: true, after logging [message], when [e] is an error.
 */
fun handleFirebaseFirestoreException(e: FirebaseFirestoreException?, message: String): Boolean {
  // No exception means the snapshot arrived normally.
  if (e == null) {
    return false
  }
  CrashEtil.logException(message, e)
  return true
}
