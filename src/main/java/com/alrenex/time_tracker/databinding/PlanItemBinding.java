/*
 * Binds one plan_item layout: a carbon LinearLayout root holding alarmButton, planEditText,
 * shiftDownButton and timeText. inflate creates the tree from R.layout.plan_item and delegates to
 * bind. bind resolves the four ids in that order and constructs the binding only when every one is
 * found. The first absent id becomes a NullPointerException naming its resource.
 */
package com.alrenex.time_tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;
import carbon.widget.LinearLayout;

import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.time_tracker.R;

public final class PlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout alarmButton;

  @NonNull
  public final FontEditText planEditText;

  @NonNull
  public final FrameLayout shiftDownButton;

  @NonNull
  public final FontTextView timeText;

  private PlanItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout alarmButton,
      @NonNull FontEditText planEditText, @NonNull FrameLayout shiftDownButton,
      @NonNull FontTextView timeText) {
    this.rootView = rootView;
    this.alarmButton = alarmButton;
    this.planEditText = planEditText;
    this.shiftDownButton = shiftDownButton;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-appropriate layout params
    // without adding it. addView below attaches it only on request and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alarm_button;
      // A view of another class under this id makes the assignment throw ClassCastException
      // instead of reaching the null check.
      FrameLayout alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.plan_edit_text;
      FontEditText planEditText = ViewBindings.findChildViewById(rootView, id);
      if (planEditText == null) {
        break missingId;
      }

      id = R.id.shift_down_button;
      FrameLayout shiftDownButton = ViewBindings.findChildViewById(rootView, id);
      if (shiftDownButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      FontTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a carbon LinearLayout.
      return new PlanItemBinding((LinearLayout) rootView, alarmButton, planEditText,
          shiftDownButton, timeText);
    }
    // Example: with alarm_button and plan_edit_text present but shift_down_button missing, id is
    // R.id.shift_down_button here and time_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
