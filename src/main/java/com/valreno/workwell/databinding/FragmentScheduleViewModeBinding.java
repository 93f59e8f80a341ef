package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root ConstraintLayout and the schedule RecyclerView; getRoot returns rootView itself.
 */
public final class FragmentScheduleViewModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView scheduleList;

  /**
   * Stores both views as passed; no lookup or null check happens here.
   */
  public FragmentScheduleViewModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView scheduleList) {
    this.rootView = rootView;
    this.scheduleList = scheduleList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
