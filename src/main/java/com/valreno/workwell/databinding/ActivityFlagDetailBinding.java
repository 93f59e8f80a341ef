/*
 * Gives typed access to the 25 required views of activity_flag_detail: buttons, layout rows,
 * TextViews, two RecyclerViews, a ProgressBar, a NestedScrollView and a CustomTitleBar. inflate
 * creates the view tree from the layout and passes its root to bind. bind runs one lookup per view
 * in the order the fields are declared, which is alphabetical, and builds the binding only when
 * every lookup succeeds. A returned binding therefore has no null field, and since the fields are
 * final it keeps pointing at the views of the tree it was bound to.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_flag_detail. Each field matches a view id of the same name,
 * and the root must be a LinearLayout.
 */
public final class ActivityFlagDetailBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout. getRoot returns this same object, and every
   * other field holds a view found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Like each view field below, this is found by its same-named id under rootView. If the layout
   * declares a different view type for the id, bind fails with a ClassCastException at the
   * assignment.
   */
  @NonNull
  public final MaterialButton abandonButton;

  @NonNull
  public final LinearLayout abandonedAtLayout;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final MaterialButton completeButton;

  @NonNull
  public final LinearLayout completedAtLayout;

  /**
   * Typed as a TextView, not a MaterialButton like abandonButton and completeButton, so only
   * TextView members are reachable through this field.
   */
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final LinearLayout descriptionCard;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView flagAbandonedAt;

  @NonNull
  public final TextView flagCompletedAt;

  @NonNull
  public final TextView flagCreatedAt;

  @NonNull
  public final TextView flagDaysInfo;

  @NonNull
  public final TextView flagDescription;

  @NonNull
  public final TextView flagLinkPlanTitleTV;

  @NonNull
  public final TextView flagLinkTaskTitleTV;

  @NonNull
  public final TextView flagStatus;

  @NonNull
  public final TextView flagTimeRange;

  @NonNull
  public final TextView flagTitle;

  @NonNull
  public final TextView flagUpdatedAt;

  /**
   * The binding only holds this RecyclerView; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView linkedPlansRecyclerView;

  @NonNull
  public final RecyclerView linkedTasksRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  /**
   * The NestedScrollView is itself found under rootView, so the root is a LinearLayout that
   * contains it rather than the scroll view itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private, so the only way to get an instance is bind, which passes exactly the views it looked
   * up, in this parameter order.
   */
  private ActivityFlagDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton abandonButton, @NonNull LinearLayout abandonedAtLayout,
      @NonNull LinearLayout actionButtons, @NonNull MaterialButton completeButton,
      @NonNull LinearLayout completedAtLayout, @NonNull TextView deleteButton,
      @NonNull LinearLayout descriptionCard, @NonNull TextView editButton,
      @NonNull TextView flagAbandonedAt, @NonNull TextView flagCompletedAt,
      @NonNull TextView flagCreatedAt, @NonNull TextView flagDaysInfo,
      @NonNull TextView flagDescription, @NonNull TextView flagLinkPlanTitleTV,
      @NonNull TextView flagLinkTaskTitleTV, @NonNull TextView flagStatus,
      @NonNull TextView flagTimeRange, @NonNull TextView flagTitle, @NonNull TextView flagUpdatedAt,
      @NonNull RecyclerView linkedPlansRecyclerView, @NonNull RecyclerView linkedTasksRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull NestedScrollView scrollView, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.abandonButton = abandonButton;
    this.abandonedAtLayout = abandonedAtLayout;
    this.actionButtons = actionButtons;
    this.completeButton = completeButton;
    this.completedAtLayout = completedAtLayout;
    this.deleteButton = deleteButton;
    this.descriptionCard = descriptionCard;
    this.editButton = editButton;
    this.flagAbandonedAt = flagAbandonedAt;
    this.flagCompletedAt = flagCompletedAt;
    this.flagCreatedAt = flagCreatedAt;
    this.flagDaysInfo = flagDaysInfo;
    this.flagDescription = flagDescription;
    this.flagLinkPlanTitleTV = flagLinkPlanTitleTV;
    this.flagLinkTaskTitleTV = flagLinkTaskTitleTV;
    this.flagStatus = flagStatus;
    this.flagTimeRange = flagTimeRange;
    this.flagTitle = flagTitle;
    this.flagUpdatedAt = flagUpdatedAt;
    this.linkedPlansRecyclerView = linkedPlansRecyclerView;
    this.linkedTasksRecyclerView = linkedTasksRecyclerView;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type; it returns the same
   * object as the rootView field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root carries no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // which bind needs. When a parent is given, it still supplies layout params.
    View root = inflater.inflate(R.layout.activity_flag_detail, parent, false);
    // Attaching is a separate step, and it needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a LinearLayout with all 25 ids somewhere beneath it, as the root of
   * activity_flag_detail is.
   */
  @NonNull
  public static ActivityFlagDetailBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Every lookup sets id before searching, then breaks out of this block on null. That skips the
    // return below and leaves id naming the failed view. For example, if the first 21 views are
    // found and progressBar is missing, id holds R.id.progressBar, and progressText, scrollView
    // and titleBar are never searched.
    missingId: {
      id = R.id.abandonButton;
      // findChildViewById searches only below rootView, so a root that itself carried this id
      // would not count as found.
      MaterialButton abandonButton = ViewBindings.findChildViewById(rootView, id);
      if (abandonButton == null) {
        break missingId;
      }

      id = R.id.abandonedAtLayout;
      LinearLayout abandonedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (abandonedAtLayout == null) {
        break missingId;
      }

      id = R.id.actionButtons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.completeButton;
      MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.completedAtLayout;
      LinearLayout completedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedAtLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.descriptionCard;
      LinearLayout descriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCard == null) {
        break missingId;
      }

      id = R.id.editButton;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.flagAbandonedAt;
      TextView flagAbandonedAt = ViewBindings.findChildViewById(rootView, id);
      if (flagAbandonedAt == null) {
        break missingId;
      }

      id = R.id.flagCompletedAt;
      TextView flagCompletedAt = ViewBindings.findChildViewById(rootView, id);
      if (flagCompletedAt == null) {
        break missingId;
      }

      id = R.id.flagCreatedAt;
      TextView flagCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (flagCreatedAt == null) {
        break missingId;
      }

      id = R.id.flagDaysInfo;
      TextView flagDaysInfo = ViewBindings.findChildViewById(rootView, id);
      if (flagDaysInfo == null) {
        break missingId;
      }

      id = R.id.flagDescription;
      TextView flagDescription = ViewBindings.findChildViewById(rootView, id);
      if (flagDescription == null) {
        break missingId;
      }

      id = R.id.flagLinkPlanTitleTV;
      TextView flagLinkPlanTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (flagLinkPlanTitleTV == null) {
        break missingId;
      }

      id = R.id.flagLinkTaskTitleTV;
      TextView flagLinkTaskTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (flagLinkTaskTitleTV == null) {
        break missingId;
      }

      id = R.id.flagStatus;
      TextView flagStatus = ViewBindings.findChildViewById(rootView, id);
      if (flagStatus == null) {
        break missingId;
      }

      id = R.id.flagTimeRange;
      TextView flagTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (flagTimeRange == null) {
        break missingId;
      }

      id = R.id.flagTitle;
      TextView flagTitle = ViewBindings.findChildViewById(rootView, id);
      if (flagTitle == null) {
        break missingId;
      }

      id = R.id.flagUpdatedAt;
      TextView flagUpdatedAt = ViewBindings.findChildViewById(rootView, id);
      if (flagUpdatedAt == null) {
        break missingId;
      }

      id = R.id.linkedPlansRecyclerView;
      RecyclerView linkedPlansRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (linkedPlansRecyclerView == null) {
        break missingId;
      }

      id = R.id.linkedTasksRecyclerView;
      RecyclerView linkedTasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (linkedTasksRecyclerView == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all 25 lookups have succeeded. If rootView is not a LinearLayout, the
      // cast throws ClassCastException, after every lookup has already run.
      return new ActivityFlagDetailBinding((LinearLayout) rootView, abandonButton,
          abandonedAtLayout, actionButtons, completeButton, completedAtLayout, deleteButton,
          descriptionCard, editButton, flagAbandonedAt, flagCompletedAt, flagCreatedAt,
          flagDaysInfo, flagDescription, flagLinkPlanTitleTV, flagLinkTaskTitleTV, flagStatus,
          flagTimeRange, flagTitle, flagUpdatedAt, linkedPlansRecyclerView, linkedTasksRecyclerView,
          progressBar, progressText, scrollView, titleBar);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the message
    // identifies the view even across packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
