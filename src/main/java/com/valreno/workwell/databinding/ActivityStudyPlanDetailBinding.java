/*
 * Holds typed references to the views of activity_study_plan_detail, so code can fill the plan
 * text, the task list and the empty hint without calling findViewById. inflate builds the tree and
 * calls bind. bind resolves five children and passes them, with the root, to the private
 * constructor, which only bind calls.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valreno.workwell.R;

/**
 * Binding for activity_study_plan_detail: toolbar, plan summary, task list, empty hint and the
 * add-task button.
 */
public final class ActivityStudyPlanDetailBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot with the narrower LinearLayout type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addTaskFab;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView planInfoText;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityStudyPlanDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addTaskFab, @NonNull TextView emptyView,
      @NonNull TextView planInfoText, @NonNull RecyclerView tasksRecyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addTaskFab = addTaskFab;
    this.emptyView = emptyView;
    this.planInfoText = planInfoText;
    this.tasksRecyclerView = tasksRecyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so LinearLayout calls on the root need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that gives a detached root with no parent layout params.
   */
  @NonNull
  public static ActivityStudyPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root.
    // Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_study_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyPlanDetailBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // A null from any lookup jumps past the return to the throw. When all five views are present,
    // the block ends in the return and the throw is not reached.
    missingId: {
      id = R.id.addTaskFab;
      FloatingActionButton addTaskFab = ViewBindings.findChildViewById(rootView, id);
      if (addTaskFab == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.planInfoText;
      TextView planInfoText = ViewBindings.findChildViewById(rootView, id);
      if (planInfoText == null) {
        break missingId;
      }

      id = R.id.tasksRecyclerView;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityStudyPlanDetailBinding((LinearLayout) rootView, addTaskFab, emptyView,
          planInfoText, tasksRecyclerView, toolbar);
    }
    // Converts id to its resource name, so a missing toolbar is reported by its id name rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
