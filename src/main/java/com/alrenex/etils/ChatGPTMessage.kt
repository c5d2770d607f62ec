package com.alrenex.etils

import com.squareup.moshi.JsonClass

/**
 * One chat message; role is "system", "user" or "assistant".
 */
@JsonClass(generateAdapter = true)
data class ChatGPTMessage(
  val role: String,
  val content: String,
)
