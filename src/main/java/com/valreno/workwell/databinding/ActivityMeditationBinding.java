/*
 * Binds activity_meditation to a LinearLayout root, a TabLayout, a CustomTitleBar and a
 * ViewPager2, each found by id. bind is the one place instances are made, reached either directly
 * or through inflate. It throws on the first absent view, so every field of a result is set.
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
 * Typed handles to the views of activity_meditation. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivityMeditationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout categoryTabs;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * The binding stores the ViewPager2 and the TabLayout separately and does not connect them.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind passes the views in the order it found them.
   */
  private ActivityMeditationBinding(@NonNull LinearLayout rootView, @NonNull TabLayout categoryTabs, @NonNull CustomTitleBar titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.categoryTabs = categoryTabs;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout root with parent's layout params.
    // The root is added only through addView below, which requires a parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the code after the block can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.categoryTabs;
      TabLayout categoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabs == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after categoryTabs, titleBar and viewPager are all non-null.
      return new ActivityMeditationBinding((LinearLayout) rootView, categoryTabs, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
