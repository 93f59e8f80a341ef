/*
 * Binds the calendar-mode layout's two RecyclerViews, its selected-date text and its empty-tasks
 * text under a LinearLayout root. inflate builds the tree and calls bind, which finds the four ids
 * in field order. The binding exists only when all four are present; otherwise bind throws a
 * NullPointerException naming the first missing one.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_schedule_calendar_mode. The root must be a
 * LinearLayout.
 */
public final class FragmentScheduleCalendarModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * One of two RecyclerViews in this layout; they are told apart only by id, so swapping the ids
   * in the layout swaps these fields without any error.
   */
  @NonNull
  public final RecyclerView calendarListRecyclerView;

  @NonNull
  public final TextView emptyTasksText;

  @NonNull
  public final TextView selectedDateText;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  private FragmentScheduleCalendarModeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView calendarListRecyclerView, @NonNull TextView emptyTasksText,
      @NonNull TextView selectedDateText, @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.calendarListRecyclerView = calendarListRecyclerView;
    this.emptyTasksText = emptyTasksText;
    this.selectedDateText = selectedDateText;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleCalendarModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; use the three-argument form to get layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleCalendarModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_calendar_mode, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; the root is appended as the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleCalendarModeBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // Example: if only tasksRecyclerView is missing, the first three lookups succeed, id ends as
      // R.id.tasksRecyclerView, and the message names that id.
      id = R.id.calendarListRecyclerView;
      RecyclerView calendarListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarListRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyTasksText;
      TextView emptyTasksText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTasksText == null) {
        break missingId;
      }

      id = R.id.selectedDateText;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      id = R.id.tasksRecyclerView;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      // A root other than LinearLayout makes this cast throw ClassCastException.
      return new FragmentScheduleCalendarModeBinding((LinearLayout) rootView,
          calendarListRecyclerView, emptyTasksText, selectedDateText, tasksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
