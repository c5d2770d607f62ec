/*
 * Holds the key string for the first-login-millis preference value.
 */
package com.alrenex.time_tracker

object PreferenceConstants {
  const val FIRST_LOGIN_MILLIS = "first_login_millis"
}
