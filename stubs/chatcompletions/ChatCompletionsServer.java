// Stand-in for the chat-completions endpoint ChatGPTEtil posts to (POST /v1/chat/completions):
// a small local HTTP server on 127.0.0.1 that answers in the chat-completions JSON shape. The reply
// is computed from the request's messages: it quotes the last user message and the last sentence
// of the system prompt, and its token counts are word counts. Point the app at it by putting the
// URL start() returns into the system property "chatgpt.url". A test can read the last request
// body it received and make the next request fail with an HTTP error status.
package chatcompletions;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatCompletionsServer {

  public static final String PATH = "/v1/chat/completions";

  private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
  private HttpServer server;
  private volatile String lastRequestBody;
  private volatile int nextErrorStatus;

  /** Starts listening on a free port of 127.0.0.1; returns the chat-completions URL to use. */
  public String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext(PATH, this::handle);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
  }

  public void stop() {
    server.stop(0);
  }

  /** The body of the last request received, or null before the first one. */
  public String getLastRequestBody() {
    return lastRequestBody;
  }

  /** Makes the next request (only that one) be answered with HTTP {@code status} and an error body. */
  public void failNextRequest(int status) {
    nextErrorStatus = status;
  }

  /**
   * Every request to this path is answered the same way: the method, the Authorization header and
   * the model are never checked, unlike the real endpoint, which refuses a request without a valid
   * API key.
   */
  private void handle(HttpExchange exchange) throws IOException {
    try {
      String body = readBody(exchange.getRequestBody());
      lastRequestBody = body;
      int errorStatus = nextErrorStatus;
      if (errorStatus != 0) {
        nextErrorStatus = 0;
        respondError(exchange, errorStatus, "The server was told to fail this request with HTTP " + errorStatus + ".");
        return;
      }
      respond(exchange, 200, completionFor((Map<?, ?>) json.fromJson(body)));
    } finally {
      exchange.close();
    }
  }

  private Map<String, Object> completionFor(Map<?, ?> request) {
    List<String> systemContents = new ArrayList<>();
    String userMessage = "";
    int promptTokens = 0;
    Object messages = request.get("messages");
    if (messages instanceof List) {
      for (Object item : (List<?>) messages) {
        Map<?, ?> message = (Map<?, ?>) item;
        String content = String.valueOf(message.get("content"));
        promptTokens += countWords(content);
        if ("system".equals(message.get("role"))) {
          systemContents.add(content);
        } else if ("user".equals(message.get("role"))) {
          userMessage = content;
        }
      }
    }
    String instruction = lastSentence(String.join(" ", systemContents));
    String reply = "You said: \"" + userMessage.trim() + "\"."
        + (instruction.isEmpty() ? "" : " I followed: \"" + instruction + "\"");
    int completionTokens = countWords(reply);

    Map<String, Object> message = new LinkedHashMap<>();
    message.put("role", "assistant");
    message.put("content", reply);
    Map<String, Object> choice = new LinkedHashMap<>();
    choice.put("message", message);
    List<Object> choices = new ArrayList<>();
    choices.add(choice);
    Map<String, Object> usage = new LinkedHashMap<>();
    usage.put("prompt_tokens", promptTokens);
    usage.put("completion_tokens", completionTokens);
    usage.put("total_tokens", promptTokens + completionTokens);

    // Only choices and usage are sent, unlike the real endpoint, whose reply also carries an id,
    // the model and each choice's finish_reason.
    Map<String, Object> completion = new LinkedHashMap<>();
    completion.put("choices", choices);
    completion.put("usage", usage);
    return completion;
  }

  /** The last sentence of {@code text} (sentences end with . ! or ?), without surrounding blanks. */
  private static String lastSentence(String text) {
    String[] sentences = text.trim().split("(?<=[.!?])\\s+");
    for (int i = sentences.length - 1; i >= 0; i--) {
      if (!sentences[i].trim().isEmpty()) {
        return sentences[i].trim();
      }
    }
    return "";
  }

  private static int countWords(String text) {
    String trimmed = text.trim();
    return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
  }

  private void respondError(HttpExchange exchange, int status, String message) throws IOException {
    Map<String, Object> error = new LinkedHashMap<>();
    error.put("message", message);
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("error", error);
    respond(exchange, status, body);
  }

  private void respond(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
    byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String readBody(InputStream in) throws IOException {
    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }
}
