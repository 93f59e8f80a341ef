/*
 * Collects the schedule screen's parts into one binding over a FrameLayout root: the month header
 * with previous, next and today buttons, the mode tabs, their ViewPager2 and the add button.
 * inflate inflates fragment_schedule and passes the root to bind. bind searches seven ids in field
 * order and calls the private constructor only once every one is found. The first missing id ends
 * bind with a NullPointerException carrying its resource name.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_schedule: the month header, the mode tabs, their pager
 * and the add button. The root must be a FrameLayout.
 */
public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A FloatingActionButton from the Material library; the lookup casts to this type, so another
   * view class under fabAddTask throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabAddTask;

  @NonNull
  public final TextView monthYearText;

  /**
   * The two month buttons are plain ImageButtons, while todayButton is a MaterialButton; each
   * lookup must match its declared class.
   */
  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final ImageButton prevMonthButton;

  /**
   * The ids tabLayout and viewPager are also used by FragmentLifeBalanceWheelBinding; each search
   * is limited to its own root, so the two never clash.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialButton todayButton;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddTask, @NonNull TextView monthYearText,
      @NonNull ImageButton nextMonthButton, @NonNull ImageButton prevMonthButton,
      @NonNull TabLayout tabLayout, @NonNull MaterialButton todayButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fabAddTask = fabAddTask;
    this.monthYearText = monthYearText;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
    this.tabLayout = tabLayout;
    this.todayButton = todayButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the layout's own FrameLayout; when a parent is
    // given it only lends layout params until addView.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // The add button is checked first, so it is the one named if it and any later view are all
      // missing.
      id = R.id.fabAddTask;
      FloatingActionButton fabAddTask = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTask == null) {
        break missingId;
      }

      id = R.id.monthYearText;
      TextView monthYearText = ViewBindings.findChildViewById(rootView, id);
      if (monthYearText == null) {
        break missingId;
      }

      id = R.id.nextMonthButton;
      ImageButton nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.prevMonthButton;
      ImageButton prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.todayButton;
      MaterialButton todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root of fragment_schedule to be a FrameLayout.
      return new FragmentScheduleBinding((FrameLayout) rootView, fabAddTask, monthYearText,
          nextMonthButton, prevMonthButton, tabLayout, todayButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
