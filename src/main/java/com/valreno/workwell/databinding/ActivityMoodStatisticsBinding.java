/*
 * Binds the mood statistics screen. inflate builds the views from the layout, and bind looks up
 * the line chart and its description, the week and month buttons, the toggle group, the previous
 * and next arrows, the time range label, the statistics text and the title bar. The ten views are
 * found one at a time in the order written in bind. Only when all of them exist is the binding
 * built, so a caller gets either a full set of non-null fields or an exception. getRoot returns
 * the LinearLayout root for the caller to show.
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
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_mood_statistics (MoodStatisticsActivity).
 */
public final class ActivityMoodStatisticsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView lineChartDescription;

  @NonNull
  public final MaterialButton monthButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final MaterialButtonToggleGroup rangeToggleGroup;

  @NonNull
  public final TextView statisticsText;

  @NonNull
  public final TextView timeRangeLabel;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final MaterialButton weekButton;

  private ActivityMoodStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart lineChart,
      @NonNull TextView lineChartDescription,
      @NonNull MaterialButton monthButton,
      @NonNull ImageView nextButton,
      @NonNull ImageView previousButton,
      @NonNull MaterialButtonToggleGroup rangeToggleGroup,
      @NonNull TextView statisticsText,
      @NonNull TextView timeRangeLabel,
      @NonNull CustomTitleBar titleBar,
      @NonNull MaterialButton weekButton) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.lineChartDescription = lineChartDescription;
    this.monthButton = monthButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.rangeToggleGroup = rangeToggleGroup;
    this.statisticsText = statisticsText;
    this.timeRangeLabel = timeRangeLabel;
    this.titleBar = titleBar;
    this.weekButton = weekButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. The root's layout_
    // attributes then have no parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params from parent without adding
    // the root. The addView below attaches it, and that needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mood_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoodStatisticsBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed, for the exception after the block.
    int id;
    // The labeled block lets the first null result jump to the code after it, with id still
    // holding that view's id. For example, if monthButton is absent, lineChart and
    // lineChartDescription are found, id is left at R.id.monthButton, and the seven later views
    // are never searched.
    missingId: {
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.lineChartDescription;
      TextView lineChartDescription = ViewBindings.findChildViewById(rootView, id);
      if (lineChartDescription == null) {
        break missingId;
      }

      id = R.id.monthButton;
      MaterialButton monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.rangeToggleGroup;
      MaterialButtonToggleGroup rangeToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (rangeToggleGroup == null) {
        break missingId;
      }

      id = R.id.statisticsText;
      TextView statisticsText = ViewBindings.findChildViewById(rootView, id);
      if (statisticsText == null) {
        break missingId;
      }

      id = R.id.timeRangeLabel;
      TextView timeRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.weekButton;
      MaterialButton weekButton = ViewBindings.findChildViewById(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityMoodStatisticsBinding((LinearLayout) rootView, lineChart, lineChartDescription, monthButton, nextButton, previousButton, rangeToggleGroup, statisticsText, timeRangeLabel, titleBar, weekButton);
    }
    // getResourceName turns the int id into its name in package:type/entry form, so the message
    // shows the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
