package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valreno.workwell.ui.view.CustomBottomNavigationView;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomBottomNavigationView bottomNavigation;

  public MainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
