package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of view_standard_task, a merge layout inflated into StandardTaskView,
 * which is then the root.
 */
public final class ViewStandardTaskBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView priorityTag;

  @NonNull
  public final TextView taskTime;

  @NonNull
  public final TextView taskTitle;

  private ViewStandardTaskBinding(@NonNull View rootView, @NonNull TextView priorityTag,
      @NonNull TextView taskTime, @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.priorityTag = priorityTag;
    this.taskTime = taskTime;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are inflated straight into parent, which becomes the root.
   */
  @NonNull
  public static ViewStandardTaskBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_standard_task, parent);
    return bind(parent);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ViewStandardTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.priorityTag;
      TextView priorityTag = ViewBindings.findChildViewById(rootView, id);
      if (priorityTag == null) {
        break missingId;
      }

      id = R.id.taskTime;
      TextView taskTime = ViewBindings.findChildViewById(rootView, id);
      if (taskTime == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      return new ViewStandardTaskBinding(rootView, priorityTag, taskTime, taskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
