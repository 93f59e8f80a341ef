/*
 * Holds direct references to the LinearLayout root, a CheckBox and three TextViews of one inflated
 * item_study_task tree. The inflate overloads create the tree and pass it to bind. Bind resolves
 * every id once and builds the instance only if all four views are present.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_study_task: one task of a study plan.
 */
public final class ItemStudyTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox completeCheckBox;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskDuration;

  @NonNull
  public final TextView taskName;

  private ItemStudyTaskBinding(@NonNull LinearLayout rootView, @NonNull CheckBox completeCheckBox,
      @NonNull TextView taskDescription, @NonNull TextView taskDuration,
      @NonNull TextView taskName) {
    this.rootView = rootView;
    this.completeCheckBox = completeCheckBox;
    this.taskDescription = taskDescription;
    this.taskDuration = taskDuration;
    this.taskName = taskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams, so the root's layout_ attributes are
    // not applied until the item is added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemStudyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the return value the item view itself. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_study_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemStudyTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.completeCheckBox;
      CheckBox completeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckBox == null) {
        break missingId;
      }

      id = R.id.taskDescription;
      TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.taskDuration;
      TextView taskDuration = ViewBindings.findChildViewById(rootView, id);
      if (taskDuration == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new ItemStudyTaskBinding((LinearLayout) rootView, completeCheckBox, taskDescription,
          taskDuration, taskName);
    }
    // If completeCheckBox is absent, id still holds R.id.completeCheckBox. getResourceName turns
    // it into the package:id/completeCheckBox form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
