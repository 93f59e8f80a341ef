/*
 * Caches the day text, lunar text and task marker of an item_calendar_list_day cell. Both inflate
 * methods build the view tree and pass it to bind, which finds each child by id and builds the
 * binding only when all three exist. Code that already holds an inflated cell calls bind directly.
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
 * Typed handles to one cell of the compact calendar, item_calendar_list_day. The root must be a
 * LinearLayout.
 */
public final class ItemCalendarListDayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView lunarText;

  @NonNull
  public final View taskIndicator;

  private ItemCalendarListDayBinding(@NonNull LinearLayout rootView, @NonNull TextView dayText,
      @NonNull TextView lunarText, @NonNull View taskIndicator) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.lunarText = lunarText;
    this.taskIndicator = taskIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarListDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container supplies the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarListDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it, while attaching is left
    // to the check below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_calendar_list_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarListDayBinding bind(@NonNull View rootView) {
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

      id = R.id.taskIndicator;
      View taskIndicator = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicator == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type shows up as
      // ClassCastException, not as the missing-view message.
      return new ItemCalendarListDayBinding((LinearLayout) rootView, dayText, lunarText,
          taskIndicator);
    }
    // Reached only through a break. For example, if lunarText is absent, id still holds
    // R.id.lunarText, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
