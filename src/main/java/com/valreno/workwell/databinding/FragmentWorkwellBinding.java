/*
 * Collects sixteen child views of the home dashboard into one holder: the check-in, mood, task and
 * quick-entry sections, their lists and texts, the overview card and the empty state. bind
 * resolves each id in the same order as the fields and constructor parameters and stops at the
 * first one not found, throwing with its resource name. Otherwise bind builds the holder. The
 * inflate overloads inflate fragment_workwell and delegate to bind. The constructor can also be
 * called directly with views found elsewhere, and then none of bind's checks apply.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_workwell, the home dashboard. WorkWellFragment builds
 * it through the public constructor after its own lookups (which also check digitalGardenIcon,
 * oxygenCabinTitleTV and signInContainerLL); the arguments follow the field order. The root must
 * be a NestedScrollView.
 */
public final class FragmentWorkwellBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout checkInLL;

  @NonNull
  public final TextView checkInProgressText;

  @NonNull
  public final LinearLayout digitalGardenLL;

  @NonNull
  public final LinearLayout emotionContainerLL;

  @NonNull
  public final RecyclerView emotionRecyclerView;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final LinearLayout homeGuideCheckInLL;

  @NonNull
  public final LinearLayout homeGuideTodayMoodLL;

  @NonNull
  public final LinearLayout homeGuideTodayTaskLL;

  @NonNull
  public final TextView moodStatusText;

  @NonNull
  public final LinearLayout quickEntryContainerLL;

  @NonNull
  public final RecyclerView quickEntryRecyclerView;

  @NonNull
  public final TextView taskCompletionText;

  @NonNull
  public final RecyclerView todayCheckInRecyclerView;

  @NonNull
  public final LinearLayout todayOverviewCard;

  @NonNull
  public final TextView viewAllCheckInButton;

  public FragmentWorkwellBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout checkInLL, @NonNull TextView checkInProgressText,
      @NonNull LinearLayout digitalGardenLL, @NonNull LinearLayout emotionContainerLL,
      @NonNull RecyclerView emotionRecyclerView, @NonNull LinearLayout emptyStateLayout,
      @NonNull LinearLayout homeGuideCheckInLL, @NonNull LinearLayout homeGuideTodayMoodLL,
      @NonNull LinearLayout homeGuideTodayTaskLL, @NonNull TextView moodStatusText,
      @NonNull LinearLayout quickEntryContainerLL, @NonNull RecyclerView quickEntryRecyclerView,
      @NonNull TextView taskCompletionText, @NonNull RecyclerView todayCheckInRecyclerView,
      @NonNull LinearLayout todayOverviewCard, @NonNull TextView viewAllCheckInButton) {
    this.rootView = rootView;
    this.checkInLL = checkInLL;
    this.checkInProgressText = checkInProgressText;
    this.digitalGardenLL = digitalGardenLL;
    this.emotionContainerLL = emotionContainerLL;
    this.emotionRecyclerView = emotionRecyclerView;
    this.emptyStateLayout = emptyStateLayout;
    this.homeGuideCheckInLL = homeGuideCheckInLL;
    this.homeGuideTodayMoodLL = homeGuideTodayMoodLL;
    this.homeGuideTodayTaskLL = homeGuideTodayTaskLL;
    this.moodStatusText = moodStatusText;
    this.quickEntryContainerLL = quickEntryContainerLL;
    this.quickEntryRecyclerView = quickEntryRecyclerView;
    this.taskCompletionText = taskCompletionText;
    this.todayCheckInRecyclerView = todayCheckInRecyclerView;
    this.todayOverviewCard = todayOverviewCard;
    this.viewAllCheckInButton = viewAllCheckInButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView itself, the view a fragment hands back as its content.
    return rootView;
  }

  @NonNull
  public static FragmentWorkwellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout params from, so the
    // root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkwellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the dashboard root itself. Passing true
    // would return parent instead, and bind would then search the parent's tree.
    View root = inflater.inflate(R.layout.fragment_workwell, parent, false);
    // Attaching is done by hand afterwards, which requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkwellBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // Sixteen lookups follow in field order. Each null leaves the labelled block at once,
      // keeping id on the failed lookup and skipping the rest.
      id = R.id.checkInLL;
      LinearLayout checkInLL = ViewBindings.findChildViewById(rootView, id);
      if (checkInLL == null) {
        break missingId;
      }

      id = R.id.checkInProgressText;
      TextView checkInProgressText = ViewBindings.findChildViewById(rootView, id);
      if (checkInProgressText == null) {
        break missingId;
      }

      id = R.id.digitalGardenLL;
      LinearLayout digitalGardenLL = ViewBindings.findChildViewById(rootView, id);
      if (digitalGardenLL == null) {
        break missingId;
      }

      id = R.id.emotionContainerLL;
      LinearLayout emotionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (emotionContainerLL == null) {
        break missingId;
      }

      id = R.id.emotionRecyclerView;
      RecyclerView emotionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emotionRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.homeGuideCheckInLL;
      LinearLayout homeGuideCheckInLL = ViewBindings.findChildViewById(rootView, id);
      if (homeGuideCheckInLL == null) {
        break missingId;
      }

      id = R.id.homeGuideTodayMoodLL;
      LinearLayout homeGuideTodayMoodLL = ViewBindings.findChildViewById(rootView, id);
      if (homeGuideTodayMoodLL == null) {
        break missingId;
      }

      id = R.id.homeGuideTodayTaskLL;
      LinearLayout homeGuideTodayTaskLL = ViewBindings.findChildViewById(rootView, id);
      if (homeGuideTodayTaskLL == null) {
        break missingId;
      }

      // Worked case: if the layout lacks moodStatusText, the first nine lookups succeed and this
      // tenth one breaks out with id set to R.id.moodStatusText. The remaining six are never
      // tried.
      id = R.id.moodStatusText;
      TextView moodStatusText = ViewBindings.findChildViewById(rootView, id);
      if (moodStatusText == null) {
        break missingId;
      }

      id = R.id.quickEntryContainerLL;
      LinearLayout quickEntryContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (quickEntryContainerLL == null) {
        break missingId;
      }

      id = R.id.quickEntryRecyclerView;
      RecyclerView quickEntryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (quickEntryRecyclerView == null) {
        break missingId;
      }

      id = R.id.taskCompletionText;
      TextView taskCompletionText = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletionText == null) {
        break missingId;
      }

      id = R.id.todayCheckInRecyclerView;
      RecyclerView todayCheckInRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (todayCheckInRecyclerView == null) {
        break missingId;
      }

      id = R.id.todayOverviewCard;
      LinearLayout todayOverviewCard = ViewBindings.findChildViewById(rootView, id);
      if (todayOverviewCard == null) {
        break missingId;
      }

      id = R.id.viewAllCheckInButton;
      TextView viewAllCheckInButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllCheckInButton == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list. The cast throws
      // ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentWorkwellBinding((NestedScrollView) rootView, checkInLL,
          checkInProgressText, digitalGardenLL, emotionContainerLL, emotionRecyclerView,
          emptyStateLayout, homeGuideCheckInLL, homeGuideTodayMoodLL, homeGuideTodayTaskLL,
          moodStatusText, quickEntryContainerLL, quickEntryRecyclerView, taskCompletionText,
          todayCheckInRecyclerView, todayOverviewCard, viewAllCheckInButton);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
