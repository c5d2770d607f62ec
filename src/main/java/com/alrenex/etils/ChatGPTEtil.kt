/*
 * Sends one chat completion request, made of the fixed system prompt and one user prompt, as JSON,
 * and hands the asynchronous result to a callback built from the caller's two lambdas. Each call
 * builds its own client, body and Moshi adapter, so calls share only the constructor's prompt and
 * model.
 */
package com.alrenex.etils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class ChatGPTEtil(private val systemPrompt: String, private val gptModel: GptModel = GptModel.GPT3_5_TURBO) {

  /**
   * Sends the system prompt and the user prompt to the chat completions endpoint and reports
   * the outcome through [onResponse] or [onFailure].
   */
  fun ask(
    prompt: String,
    onResponse: (String) -> Unit,
    onFailure: (Throwable) -> Unit,
  ) {
    val client = OkHttpClient()

    val mediaType = "application/json; charset=utf-8".toMediaType()
    // Sampling settings are fixed here; only the model and the two message texts change between
    // calls.
    val requestData = ChatGPTAPIRequest(
      model = gptModel.value,
      messages = listOf(
        ChatGPTMessage(role = "system", content = systemPrompt),
        ChatGPTMessage(role = "user", content = prompt),
      ),
      temperature = 1.2,
      maxTokens = 150,
      topP = 1.0,
      frequencyPenalty = 0.6,
      presencePenalty = 0.0,
    )
    val moshiAdapter = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(ChatGPTAPIRequest::class.java)
    val requestJson = moshiAdapter.toJson(requestData)
    val requestBody = requestJson.toRequestBody(mediaType)

    // The endpoint can be overridden with the chatgpt.url JVM system property, which is read on
    // every call.
    val request = Request.Builder()
      .url(System.getProperty("chatgpt.url", "https://api.openai.com/v1/chat/completions"))
      .addHeader("Content-Type", "application/json")
      .addHeader("Authorization", "Bearer YOUR_OPENAI_API_KEY")
      .post(requestBody)
      .build()

    Timber.d("chat headers in request, going out: ${request.headers.names()}")
    // enqueue returns at once; OkHttp runs the callback later on one of its own worker threads,
    // not on the caller's thread.
    client.newCall(request).enqueue(ChatGPTAskCallback(onFailure, onResponse))
  }

}
