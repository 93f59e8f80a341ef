/*
 * Holds direct references to the LinearLayout root and six child views of one inflated
 * item_study_plan tree: a plain View, a ProgressBar and four TextViews. The inflate overloads
 * create the tree and hand it to bind. Bind resolves each id once, so later access needs no
 * search. Only bind calls the private constructor, and only after all six lookups succeed.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_study_plan: one plan in the study-plan list.
 */
public final class ItemStudyPlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView planDateRange;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planProgressInfo;

  /**
   * If the view under R.id.progressBar is not a ProgressBar, the typed assignment in bind throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private ItemStudyPlanBinding(@NonNull LinearLayout rootView, @NonNull View colorIndicator,
      @NonNull TextView planDateRange, @NonNull TextView planName,
      @NonNull TextView planProgressInfo, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.planDateRange = planDateRange;
    this.planName = planName;
    this.planProgressInfo = planProgressInfo;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The item comes back unattached, and its root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the item rather than the parent. The
    // manual addView then does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemStudyPlanBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Any failed check jumps straight past the return to the throw. Lookups run in field order, so
    // if colorIndicator and planDateRange exist but planName does not, id holds R.id.planName and
    // the last three views are never checked.
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.planDateRange;
      TextView planDateRange = ViewBindings.findChildViewById(rootView, id);
      if (planDateRange == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.planProgressInfo;
      TextView planProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (planProgressInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ItemStudyPlanBinding((LinearLayout) rootView, colorIndicator, planDateRange,
          planName, planProgressInfo, progressBar, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
