/*
 * Inflates or wraps the study-plan layout and keeps direct references to its list, empty hint and
 * create button, so callers avoid repeated id lookups. Both inflate overloads lead into bind. bind
 * resolves each child id in a fixed order and builds the holder with final fields, or throws with
 * the name of the first id it cannot find.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valreno.workwell.R;

/**
 * Binding for fragment_study_plan: the plan list, its empty hint and the create button.
 */
public final class FragmentStudyPlanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FloatingActionButton fabCreatePlan;

  @NonNull
  public final RecyclerView plansRecyclerView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentStudyPlanBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
      @NonNull FloatingActionButton fabCreatePlan, @NonNull RecyclerView plansRecyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabCreatePlan = fabCreatePlan;
    this.plansRecyclerView = plansRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. The parent here only decides
    // the layout params, and the addView below does the attaching, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_study_plan, parent, false);
    // A true flag with a null parent fails on addView, so a caller that wants attaching must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyPlanBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fabCreatePlan;
      FloatingActionButton fabCreatePlan = ViewBindings.findChildViewById(rootView, id);
      if (fabCreatePlan == null) {
        break missingId;
      }

      id = R.id.plansRecyclerView;
      RecyclerView plansRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (plansRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentStudyPlanBinding((FrameLayout) rootView, emptyView, fabCreatePlan,
          plansRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
