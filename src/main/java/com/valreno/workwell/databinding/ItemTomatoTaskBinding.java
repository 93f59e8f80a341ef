/*
 * Holds direct references to the LinearLayout root and seven TextViews of one inflated
 * item_tomato_task tree. The inflate overloads create the tree and pass it to bind. Bind resolves
 * each id once and only then calls the private constructor, so every field is non-null. Lookups
 * run in alphabetical order of id name, so when several views are absent the message names the
 * first of them in that order.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_tomato_task: one timer task in the timer list.
 */
public final class ItemTomatoTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView focusDurationText;

  @NonNull
  public final TextView musicTypeText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView restDurationText;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskTypeText;

  @NonNull
  public final TextView totalCountText;

  private ItemTomatoTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView focusDurationText, @NonNull TextView musicTypeText,
      @NonNull TextView progressText, @NonNull TextView restDurationText,
      @NonNull TextView taskName, @NonNull TextView taskTypeText,
      @NonNull TextView totalCountText) {
    this.rootView = rootView;
    this.focusDurationText = focusDurationText;
    this.musicTypeText = musicTypeText;
    this.progressText = progressText;
    this.restDurationText = restDurationText;
    this.taskName = taskName;
    this.taskTypeText = taskTypeText;
    this.totalCountText = totalCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTomatoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is returned unattached and its root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemTomatoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the item rather than parent. The addView
    // below attaches it when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tomato_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemTomatoTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Each failed check breaks to the shared throw after the block. For example, if the first four
    // lookups succeed but taskName fails, id is R.id.taskName and taskTypeText and totalCountText
    // are never searched for.
    missingId: {
      id = R.id.focusDurationText;
      TextView focusDurationText = ViewBindings.findChildViewById(rootView, id);
      if (focusDurationText == null) {
        break missingId;
      }

      id = R.id.musicTypeText;
      TextView musicTypeText = ViewBindings.findChildViewById(rootView, id);
      if (musicTypeText == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.restDurationText;
      TextView restDurationText = ViewBindings.findChildViewById(rootView, id);
      if (restDurationText == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskTypeText;
      TextView taskTypeText = ViewBindings.findChildViewById(rootView, id);
      if (taskTypeText == null) {
        break missingId;
      }

      id = R.id.totalCountText;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemTomatoTaskBinding((LinearLayout) rootView, focusDurationText, musicTypeText,
          progressText, restDurationText, taskName, taskTypeText, totalCountText);
    }
    // With id left at the failed lookup, getResourceName yields its package:id/name form for the
    // message, such as one ending in id/taskName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
