/*
 * Binds fragment_schedule_view_mode: a ConstraintLayout root with one RecyclerView for the month
 * pages. inflate builds the view tree and hands it to bind. bind finds the list by id and throws a
 * NullPointerException naming that id if it is absent.
 */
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

public final class FragmentScheduleViewModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView monthPagerRecyclerView;

  /**
   * Public and unchecked, so a direct caller must pass both views non-null; bind is the path that
   * looks them up.
   */
  public FragmentScheduleViewModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView monthPagerRecyclerView) {
    this.rootView = rootView;
    this.monthPagerRecyclerView = monthPagerRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Declared as View, so ConstraintLayout methods are reached through the rootView field.
    return rootView;
  }

  @NonNull
  public static FragmentScheduleViewModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleViewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the fragment's own root and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_schedule_view_mode, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleViewModeBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      id = R.id.monthPagerRecyclerView;
      RecyclerView monthPagerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthPagerRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentScheduleViewModeBinding((ConstraintLayout) rootView, monthPagerRecyclerView);
    }
    // With only one lookup, a failure here always names monthPagerRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
