package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root ConstraintLayout and the icon RecyclerView; getRoot returns rootView itself.
 */
public final class FragmentIconPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView iconList;

  /**
   * Stores both views as passed; no lookup or null check happens here.
   */
  public FragmentIconPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView iconList) {
    this.rootView = rootView;
    this.iconList = iconList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
