package com.alrenex.etils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * Hands the first choice's message content to [onResponse]. A network error, or an answer that is
 * not 2xx, goes to [onFailure]. Both run on OkHttp's background thread.
 */
class ChatGPTAskCallback(
  private val onFailure: (Throwable) -> Unit,
  private val onResponse: (String) -> Unit,
) : Callback {

  override fun onFailure(call: Call, e: IOException) {
    onFailure.invoke(e)
  }

  override fun onResponse(call: Call, response: Response) {
    response.use {
      // The body is read before the status check so a failure message can include it; a body can
      // be read only once.
      val body = it.body!!.string()
      if (!it.isSuccessful) {
        onFailure.invoke(IOException("ChatGPT request failed with HTTP ${it.code}: $body"))
        return
      }
      // An unparseable body, or a JSON null, throws here.
      val chatGPTResponse = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(ChatGPTResponse::class.java)
        .fromJson(body)!!
      Timber.d("chat usage: ${chatGPTResponse.usage}")
      // Only the first choice is used; an empty choices list throws.
      onResponse.invoke(chatGPTResponse.choices[0].message.content)
    }
  }

}
