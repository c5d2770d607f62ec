/*
 * Pairs each supported GPT model with its identifier string in value.
 */
package com.alrenex.etils

enum class GptModel(val value: String) {
  GPT3_5_TURBO("gpt-3.5-turbo"),
  GPT4("gpt-4")
}
