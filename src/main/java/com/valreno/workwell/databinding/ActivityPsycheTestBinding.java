/*
 * Binds the test screen. inflate builds the views from the layout, and bind finds the pager, the
 * tab strip and the title bar, throwing a NullPointerException that names the first one missing.
 * The fields are final and set once, so the tabs and pager stay the same objects for the binding's
 * life.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_psyche_test: the title bar, the test tabs and their pager.
 */
public final class ActivityPsycheTestBinding implements ViewBinding {
  /**
   * Public, and returned by getRoot as a LinearLayout. bind gets it by casting the view passed in.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 psycheViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityPsycheTestBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 psycheViewPager, @NonNull TabLayout tabLayout,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.psycheViewPager = psycheViewPager;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPsycheTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPsycheTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params, but false defers attaching to the addView below. That
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_psyche_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPsycheTestBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Lookups run pager, then tabs, then title bar. A missing tabLayout, for example, breaks out
    // with id at R.id.tabLayout, and titleBar is never searched.
    missingId: {
      id = R.id.psycheViewPager;
      ViewPager2 psycheViewPager = ViewBindings.findChildViewById(rootView, id);
      if (psycheViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPsycheTestBinding((LinearLayout) rootView, psycheViewPager, tabLayout,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
