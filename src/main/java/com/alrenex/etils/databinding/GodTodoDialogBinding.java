/*
 * Binds the god_todo_dialog layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up six child views by id and stores them with the root. bind also
 * accepts a root inflated some other way. Because a missing view ends bind with a
 * NullPointerException, every field of a returned binding is set.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;
import carbon.widget.LinearLayout;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;

/**
 * Holds typed references to the god_todo_dialog layout, rooted at a carbon FrameLayout.
 */
public final class GodTodoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackUnderlay;

  @NonNull
  public final RecyclerView godCompletedTodosRecyclerView;

  @NonNull
  public final RecyclerView godTodosRecyclerView;

  @NonNull
  public final LinearLayout mainDialogContainer;

  @NonNull
  public final FontTextView newTodoCreateButton;

  @NonNull
  public final FontEditText newTodoEditText;

  private GodTodoDialogBinding(@NonNull FrameLayout rootView, @NonNull View blackUnderlay,
      @NonNull RecyclerView godCompletedTodosRecyclerView,
      @NonNull RecyclerView godTodosRecyclerView, @NonNull LinearLayout mainDialogContainer,
      @NonNull FontTextView newTodoCreateButton, @NonNull FontEditText newTodoEditText) {
    this.rootView = rootView;
    this.blackUnderlay = blackUnderlay;
    this.godCompletedTodosRecyclerView = godCompletedTodosRecyclerView;
    this.godTodosRecyclerView = godTodosRecyclerView;
    this.mainDialogContainer = mainDialogContainer;
    this.newTodoCreateButton = newTodoCreateButton;
    this.newTodoEditText = newTodoEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GodTodoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout width and height attributes are not applied, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GodTodoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it. Attaching is
    // left to addView below, because inflate with attach set to true would return the parent
    // instead of the layout's root, and bind needs that root.
    View root = inflater.inflate(R.layout.god_todo_dialog, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the six required views in order and reports the first missing id by resource name.
   */
  @NonNull
  public static GodTodoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.black_underlay;
      View blackUnderlay = ViewBindings.findChildViewById(rootView, id);
      if (blackUnderlay == null) {
        break missingId;
      }

      id = R.id.god_completed_todos_recycler_view;
      RecyclerView godCompletedTodosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (godCompletedTodosRecyclerView == null) {
        break missingId;
      }

      id = R.id.god_todos_recycler_view;
      RecyclerView godTodosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (godTodosRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      LinearLayout mainDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      id = R.id.new_todo_create_button;
      FontTextView newTodoCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (newTodoCreateButton == null) {
        break missingId;
      }

      id = R.id.new_todo_edit_text;
      FontEditText newTodoEditText = ViewBindings.findChildViewById(rootView, id);
      if (newTodoEditText == null) {
        break missingId;
      }

      // The layout's root must be a carbon FrameLayout, since that is the type getRoot returns;
      // any other root type makes this cast throw ClassCastException.
      return new GodTodoDialogBinding((FrameLayout) rootView, blackUnderlay,
          godCompletedTodosRecyclerView, godTodosRecyclerView, mainDialogContainer,
          newTodoCreateButton, newTodoEditText);
    }
    // id still holds the lookup that failed. For example, when every view but new_todo_edit_text
    // is found, the message ends in a name such as com.alrenex.etils:id/new_todo_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
