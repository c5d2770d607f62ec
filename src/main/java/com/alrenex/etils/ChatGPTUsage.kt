/*
 * Holds a completion's token counts, which Moshi maps from snake_case JSON keys.
 */
package com.alrenex.etils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatGPTUsage (
  @Json(name = "prompt_tokens") val promptTokens: Int,
  @Json(name = "completion_tokens") val completionTokens: Int,
  @Json(name = "total_tokens") val totalTokens: Int,
)
