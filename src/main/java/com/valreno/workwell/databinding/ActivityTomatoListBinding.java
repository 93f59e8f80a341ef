package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Holds the root ConstraintLayout and the title bar; getRoot hands back the same rootView object.
 */
public final class ActivityTomatoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Stores both views as given, with no lookup or null check of its own.
   */
  public ActivityTomatoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
