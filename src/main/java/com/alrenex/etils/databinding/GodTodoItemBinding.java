package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.CheckBox;
import carbon.widget.LinearLayout;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontEditText;

/**
 * Holds typed references to the views of one god_todo_item row, rooted at a carbon LinearLayout.
 */
public final class GodTodoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox todoCheckbox;

  @NonNull
  public final FontEditText todoEditText;

  private GodTodoItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox todoCheckbox,
      @NonNull FontEditText todoEditText) {
    this.rootView = rootView;
    this.todoCheckbox = todoCheckbox;
    this.todoEditText = todoEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GodTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, adding to parent only when attachToParent is true; a null parent then
   * throws.
   */
  @NonNull
  public static GodTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens below.
    View root = inflater.inflate(R.layout.god_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the two required views in order and reports the first missing id by resource name.
   */
  @NonNull
  public static GodTodoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.todo_checkbox;
      CheckBox todoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (todoCheckbox == null) {
        break missingId;
      }

      id = R.id.todo_edit_text;
      // The view must be a FontEditText; a plain EditText with this id throws ClassCastException
      // instead of being reported as missing.
      FontEditText todoEditText = ViewBindings.findChildViewById(rootView, id);
      if (todoEditText == null) {
        break missingId;
      }

      // A root that is not a carbon LinearLayout throws ClassCastException here.
      return new GodTodoItemBinding((LinearLayout) rootView, todoCheckbox, todoEditText);
    }
    // Only reached through a break, so id is that of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
