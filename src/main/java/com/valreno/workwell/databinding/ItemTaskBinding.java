/*
 * Holds direct references to the ConstraintLayout root and six child views of one inflated
 * item_task tree: a View, a CheckBox, an ImageView and three TextViews. Both inflate overloads
 * create the tree and hand it to bind, and bind may also wrap a tree inflated elsewhere. The
 * fields are final and set once, by the private constructor. Only bind calls that constructor,
 * after every lookup succeeds.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_task: one to-do task.
 */
public final class ItemTaskBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which getRoot also returns, so callers reach ConstraintLayout
   * methods without a cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final CheckBox completeCheckBox;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView priorityTag;

  @NonNull
  public final TextView reminderTimeText;

  @NonNull
  public final TextView taskTitle;

  private ItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View colorIndicator,
      @NonNull CheckBox completeCheckBox, @NonNull ImageView dragHandle,
      @NonNull TextView priorityTag, @NonNull TextView reminderTimeText,
      @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.completeCheckBox = completeCheckBox;
    this.dragHandle = dragHandle;
    this.priorityTag = priorityTag;
    this.reminderTimeText = reminderTimeText;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is returned unattached and its root's layout_
    // attributes go unapplied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the result is the item rather than parent. The addView below
    // attaches it when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // The label lets every failed check share one throw. For example, if colorIndicator,
    // completeCheckBox and dragHandle are found but priorityTag is not, id is R.id.priorityTag and
    // the last two views are never searched for.
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.completeCheckBox;
      CheckBox completeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckBox == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.priorityTag;
      TextView priorityTag = ViewBindings.findChildViewById(rootView, id);
      if (priorityTag == null) {
        break missingId;
      }

      id = R.id.reminderTimeText;
      TextView reminderTimeText = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeText == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for instance
      // when bind is handed the root of a different layout.
      return new ItemTaskBinding((ConstraintLayout) rootView, colorIndicator, completeCheckBox,
          dragHandle, priorityTag, reminderTimeText, taskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
