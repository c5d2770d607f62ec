/*
 * Shows one user's feedback messages in a list and sends new ones through MessageEtil. The view
 * inflates its layout into itself. Both bind and each successful send call refreshThread, which
 * refills the one message list that the private adapter reads by reference. Each row is aligned
 * and colored by who wrote the message.
 */
package com.alrenex.etils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The user's feedback thread (their messages and the replies to them, oldest first) above a field
 * for sending a new message.
 */
class FeedbackViewLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  /**
   * The same list instance is handed to the adapter, so refreshThread must change it in place;
   * assigning a new list here would leave the adapter showing the old one.
   */
  private val messages = mutableListOf<MessageFS>()
  private val messagesAdapter = MessagesAdapter(messages)

  private val messagesRecyclerView: RecyclerView
  private val messageEditText: EditText
  private val sendButton: View

  init {
    orientation = VERTICAL
    // Attaching to this layout makes the inflated views its children, which the lookups below
    // need; requireViewById throws if any of the three ids is absent.
    LayoutInflater.from(context).inflate(R.layout.feedback_view_layout, this, true)
    messagesRecyclerView = requireViewById(R.id.messages_recycler_view)
    messageEditText = requireViewById(R.id.message_edit_text)
    sendButton = requireViewById(R.id.send_button)

    messagesRecyclerView.layoutManager = LinearLayoutManager(context)
    messagesRecyclerView.adapter = messagesAdapter
  }

  /**
   * Loads the thread of [userEmail]. [onMessageSent] runs after a new message is stored, before
   * the thread is reloaded and the field cleared.
   */
  fun bind(firestore: FirebaseFirestore, userEmail: String, onMessageSent: () -> Unit) {
    refreshThread(firestore, userEmail)

    // Calling bind again replaces this click listener, so only the latest firestore, email and
    // callback are used for sending.
    sendButton.setBouncyClickListener {
      val text = messageEditText.text.toString()
      // Blank input such as "   " sends nothing and leaves the field as it is.
      if (text.isBlank()) return@setBouncyClickListener
      // sendFromUser skips this block when storing fails, so the typed text stays in the field for
      // another try.
      MessageEtil.sendFromUser(firestore, userEmail, text) {
        onMessageSent()
        refreshThread(firestore, userEmail)
        messageEditText.setText("")
      }
    }
  }

  private fun refreshThread(firestore: FirebaseFirestore, userEmail: String) {
    MessageEtil.fetchThread(firestore, userEmail) { thread ->
      messages.clear()
      messages.addAll(thread)
      messagesAdapter.notifyDataSetChanged()
    }
  }

  private class MessagesAdapter(
    private val messages: List<MessageFS>
  ) : RecyclerView.Adapter<MessageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
      return MessageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.message_item_etil, parent, false)
      )
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
      holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size
  }

  private class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val messageContainer: LinearLayout = itemView.requireViewById(R.id.message_container)
    private val messageText: TextView = itemView.requireViewById(R.id.message_text)

    // The user's own messages sit at the end in blue, replies at the start in gray.
    fun bind(message: MessageFS) {
      messageText.text = message.text
      // Both gravity and color are set on every bind because a recycled holder keeps the values of
      // the row it showed before.
      messageContainer.gravity = if (message.isFromUser) Gravity.END else Gravity.START
      messageText.setBackgroundColor(itemView.context.getColor(
        if (message.isFromUser) R.color.message_background_blue else R.color.message_background_gray
      ))
    }
  }

}
