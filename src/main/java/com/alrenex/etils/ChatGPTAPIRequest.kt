package com.alrenex.etils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a chat completions request; the Json names are the API's snake_case field names.
 */
@JsonClass(generateAdapter = true)
data class ChatGPTAPIRequest(
  val model: String,
  val messages: List<ChatGPTMessage>,
  val temperature: Double,
  @Json(name = "max_tokens") val maxTokens: Int,
  @Json(name = "top_p") val topP: Double,
  @Json(name = "frequency_penalty") val frequencyPenalty: Double,
  @Json(name = "presence_penalty") val presencePenalty: Double,
)
