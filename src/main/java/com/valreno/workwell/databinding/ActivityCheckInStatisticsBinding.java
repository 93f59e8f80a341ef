/*
 * Gives the check-in statistics screen typed access to its thirteen views, found once when the
 * binding is made. Either inflate overload creates activity_check_in_statistics and hands its root
 * to bind. bind looks up the ids in alphabetical order and stops at the first one missing,
 * throwing with that id's resource name. A binding is constructed only once all thirteen lookups
 * succeed, so every field is non-null afterwards.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_check_in_statistics: the period buttons and arrows, the
 * summary texts and the container of the per-item rows.
 */
public final class ActivityCheckInStatisticsBinding implements ViewBinding {
  /**
   * Public, unlike the about-us binding's private root, so callers can use it as a LinearLayout
   * directly even though getRoot is typed View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView completionRateText;

  @NonNull
  public final TextView emptyView;

  /**
   * Only the container itself is bound; any views placed inside it later have no fields in this
   * binding.
   */
  @NonNull
  public final LinearLayout itemStatsContainer;

  @NonNull
  public final MaterialButton monthButton;

  @NonNull
  public final TextView monthYearText;

  /**
   * The arrows are typed ImageView while the period buttons are MaterialButton, so only View-level
   * methods such as setOnClickListener are shared by all five.
   */
  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView prevMonthButton;

  @NonNull
  public final TextView statisticsText;

  @NonNull
  public final TextView streakText;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView totalCountText;

  @NonNull
  public final MaterialButton weekButton;

  @NonNull
  public final MaterialButton yearButton;

  /**
   * The constructor is private, so bind is the only way to get an instance, which is what
   * guarantees every field was found.
   */
  private ActivityCheckInStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView completionRateText, @NonNull TextView emptyView, @NonNull LinearLayout itemStatsContainer, @NonNull MaterialButton monthButton, @NonNull TextView monthYearText, @NonNull ImageView nextMonthButton, @NonNull ImageView prevMonthButton, @NonNull TextView statisticsText, @NonNull TextView streakText, @NonNull CustomTitleBar titleBar, @NonNull TextView totalCountText, @NonNull MaterialButton weekButton, @NonNull MaterialButton yearButton) {
    this.rootView = rootView;
    this.completionRateText = completionRateText;
    this.emptyView = emptyView;
    this.itemStatsContainer = itemStatsContainer;
    this.monthButton = monthButton;
    this.monthYearText = monthYearText;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
    this.statisticsText = statisticsText;
    this.streakText = streakText;
    this.titleBar = titleBar;
    this.totalCountText = totalCountText;
    this.weekButton = weekButton;
    this.yearButton = yearButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The flag is handled by the addView below, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.activity_check_in_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if itemStatsContainer is missing, completionRateText and emptyView are found, id
    // becomes R.id.itemStatsContainer, the break skips the remaining ten lookups, and the message
    // names itemStatsContainer.
    missingId: {
      id = R.id.completionRateText;
      TextView completionRateText = ViewBindings.findChildViewById(rootView, id);
      if (completionRateText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.itemStatsContainer;
      LinearLayout itemStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsContainer == null) {
        break missingId;
      }

      id = R.id.monthButton;
      MaterialButton monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.monthYearText;
      TextView monthYearText = ViewBindings.findChildViewById(rootView, id);
      if (monthYearText == null) {
        break missingId;
      }

      id = R.id.nextMonthButton;
      ImageView nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.prevMonthButton;
      ImageView prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      id = R.id.statisticsText;
      TextView statisticsText = ViewBindings.findChildViewById(rootView, id);
      if (statisticsText == null) {
        break missingId;
      }

      id = R.id.streakText;
      TextView streakText = ViewBindings.findChildViewById(rootView, id);
      if (streakText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.totalCountText;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      id = R.id.weekButton;
      MaterialButton weekButton = ViewBindings.findChildViewById(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      // yearButton is the last lookup, so reaching the constructor means all thirteen lookups
      // succeeded.
      id = R.id.yearButton;
      MaterialButton yearButton = ViewBindings.findChildViewById(rootView, id);
      if (yearButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ActivityCheckInStatisticsBinding((LinearLayout) rootView, completionRateText, emptyView, itemStatsContainer, monthButton, monthYearText, nextMonthButton, prevMonthButton, statisticsText, streakText, titleBar, totalCountText, weekButton, yearButton);
    }
    // Resolving the name needs the root's Resources and happens only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
