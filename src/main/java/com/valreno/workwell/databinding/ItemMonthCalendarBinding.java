package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

public final class ItemMonthCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView monthRecyclerView;

  public ItemMonthCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView monthRecyclerView) {
    this.rootView = rootView;
    this.monthRecyclerView = monthRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemMonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_month_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemMonthCalendarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.monthRecyclerView;
      RecyclerView monthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthRecyclerView == null) {
        break missingId;
      }

      return new ItemMonthCalendarBinding((ConstraintLayout) rootView, monthRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
