package com.alrenex.etils

import com.squareup.moshi.JsonClass

/**
 * The parts of a chat completions answer that are read; other fields in the JSON are skipped.
 */
@JsonClass(generateAdapter = true)
data class ChatGPTResponse(
  val choices: List<ChatGPTChoice>,
  val usage: ChatGPTUsage,
)

/**
 * One entry of choices; only its message is read.
 */
@JsonClass(generateAdapter = true)
data class ChatGPTChoice(
  val message: ChatGPTMessage,
)
