/*
 * Holds the views of one day cell in a month grid: the day number, the lunar text, three task
 * lines and a more-tasks label. inflate creates the cell from item_calendar_day. bind resolves the
 * six children in order and returns a holder with final fields, or throws NullPointerException
 * with the resource name of the first missing id. The task views are three separate fields rather
 * than a list, so the holder offers exactly three task slots, addressed by field name.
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
 * Typed handles to one month-grid cell, item_calendar_day: the day number, the lunar text,
 * up to three task rows and the more-tasks link. The root must be a LinearLayout.
 */
public final class ItemCalendarDayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView lunarText;

  @NonNull
  public final TextView moreTasksText;

  /**
   * task1 to task3 are fixed slots, so a day with fewer tasks still has all three views in the
   * holder.
   */
  @NonNull
  public final TextView task1;

  @NonNull
  public final TextView task2;

  @NonNull
  public final TextView task3;

  private ItemCalendarDayBinding(@NonNull LinearLayout rootView, @NonNull TextView dayText,
      @NonNull TextView lunarText, @NonNull TextView moreTasksText, @NonNull TextView task1,
      @NonNull TextView task2, @NonNull TextView task3) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.lunarText = lunarText;
    this.moreTasksText = moreTasksText;
    this.task1 = task1;
    this.task2 = task2;
    this.task3 = task3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot apply the cell root's layout_* attributes. Pass the grid
    // as parent when the cell's own size attributes must take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
    // true needs a non-null parent. For a RecyclerView item it must stay false, since the
    // RecyclerView adds item views itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.lunarText;
      TextView lunarText = ViewBindings.findChildViewById(rootView, id);
      if (lunarText == null) {
        break missingId;
      }

      id = R.id.moreTasksText;
      TextView moreTasksText = ViewBindings.findChildViewById(rootView, id);
      if (moreTasksText == null) {
        break missingId;
      }

      // If only task2 were missing, dayText, lunarText, moreTasksText and task1 would be found
      // first. The exception would then name task2, and task3 would be left unchecked.
      id = R.id.task1;
      TextView task1 = ViewBindings.findChildViewById(rootView, id);
      if (task1 == null) {
        break missingId;
      }

      id = R.id.task2;
      TextView task2 = ViewBindings.findChildViewById(rootView, id);
      if (task2 == null) {
        break missingId;
      }

      id = R.id.task3;
      TextView task3 = ViewBindings.findChildViewById(rootView, id);
      if (task3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the cell root is not a LinearLayout.
      return new ItemCalendarDayBinding((LinearLayout) rootView, dayText, lunarText, moreTasksText,
          task1, task2, task3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
