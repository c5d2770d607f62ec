/*
 * Enum with two constants, CLICK and HOLD, and no members.
 */
package com.alrenex.etils

enum class TriggerViewMethod {
  CLICK,
  HOLD
}
