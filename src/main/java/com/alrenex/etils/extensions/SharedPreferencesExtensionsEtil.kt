/*
 * Stores and reads single values and boolean arrays in SharedPreferences. A boolean array is kept
 * as one comma-joined string under its key.
 */
package com.alrenex.etils.extensions

import android.content.SharedPreferences
import java.io.IOException

/**
 * Writes are asynchronous through apply; the trailing apply() is the Editor's own again, which
 * finds nothing new to write.
 */
fun SharedPreferences.setInt(field: String, intValue: Int) {
  edit().also {
    it.putInt(field, intValue)
    it.apply()
  }.apply()
}

fun SharedPreferences.setLong(field: String, longValue: Long) {
  edit().also {
    it.putLong(field, longValue)
    it.apply()
  }.apply()
}

fun SharedPreferences.setString(field: String, stringValue: String) {
  edit().also {
    it.putString(field, stringValue)
    it.apply()
  }.apply()
}

fun SharedPreferences.setBoolean(field: String, booleanValue: Boolean) {
  edit().also {
    it.putBoolean(field, booleanValue)
    it.apply()
  }.apply()
}

@Throws(IOException::class)
fun SharedPreferences.setBooleanArray(field: String, booleanArray: BooleanArray) {
  edit().also {
    // Joins the values as text, so [true, false] is stored as "true,false".
    it.putString(field, booleanArray.joinToString(","))
    it.apply()
  }.apply()
}

fun SharedPreferences.getBooleanArray(field: String, default: Boolean): BooleanArray {
  val booleanValuesString: String? = getString(field, null)
  if (booleanValuesString != null) {
    val booleanValuesStringList: List<String> = booleanValuesString.split(",")
    // Any token other than exactly "true" becomes false, so a stored empty array ("") reads back
    // as a single false.
    val booleanArray = booleanValuesStringList.map { it == "true" }.toBooleanArray()
    return booleanArray
  }
  // When nothing is stored under field, the result has exactly three elements, each equal to
  // default.
  return booleanArrayOf(default,default,default)
}
