/*
 * Holds direct references to the four required views of the chat_gpt_screen layout, whose root is
 * a carbon ScrollView. Either inflate overload creates the view tree and passes it to bind. bind
 * finds chatGptTextView, promptEditText, sendButton and systemPromptEditText below the root, in
 * that order, and only then calls the private constructor. A missing view stops bind with a
 * NullPointerException naming that view's resource, so a returned binding never has a null field.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.ScrollView;

import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.time_tracker.R;

public final class ChatGptScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontTextView chatGptTextView;

  @NonNull
  public final FontEditText promptEditText;

  @NonNull
  public final FontTextView sendButton;

  @NonNull
  public final FontEditText systemPromptEditText;

  private ChatGptScreenBinding(@NonNull ScrollView rootView,
      @NonNull FontTextView chatGptTextView, @NonNull FontEditText promptEditText,
      @NonNull FontTextView sendButton, @NonNull FontEditText systemPromptEditText) {
    this.rootView = rootView;
    this.chatGptTextView = chatGptTextView;
    this.promptEditText = promptEditText;
    this.sendButton = sendButton;
    this.systemPromptEditText = systemPromptEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGptScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGptScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. A non-null parent still shapes the root's
    // layout params, and attaching happens through addView only when requested.
    View root = inflater.inflate(R.layout.chat_gpt_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGptScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_gpt_text_view;
      // findChildViewById returns a generic type, so a view of another class under this id throws
      // ClassCastException at the assignment instead of breaking out of the block.
      FontTextView chatGptTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatGptTextView == null) {
        break missingId;
      }

      id = R.id.prompt_edit_text;
      FontEditText promptEditText = ViewBindings.findChildViewById(rootView, id);
      if (promptEditText == null) {
        break missingId;
      }

      id = R.id.send_button;
      FontTextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.system_prompt_edit_text;
      FontEditText systemPromptEditText = ViewBindings.findChildViewById(rootView, id);
      if (systemPromptEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a carbon ScrollView, even when all
      // four children were found.
      return new ChatGptScreenBinding((ScrollView) rootView, chatGptTextView, promptEditText,
          sendButton, systemPromptEditText);
    }
    // Example: with every view present except send_button, id equals R.id.send_button here and
    // system_prompt_edit_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
