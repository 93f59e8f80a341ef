/*
 * Holds the tomato screen's add-task button, empty-state text and task list. bind is the single
 * place that resolves them: it checks each id in turn under the supplied root and stops at the
 * first absent one, throwing with its resource name. Otherwise it wraps the views in a holder
 * whose fields never change. The inflate overloads inflate fragment_tomato and then delegate to
 * bind.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_tomato. The root is a CoordinatorLayout so that
 * snackbars anchored to addTaskFab show above it.
 */
public final class FragmentTomatoBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addTaskFab;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final RecyclerView taskRecyclerView;

  private FragmentTomatoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addTaskFab, @NonNull TextView emptyStateView,
      @NonNull RecyclerView taskRecyclerView) {
    this.rootView = rootView;
    this.addTaskFab = addTaskFab;
    this.emptyStateView = emptyStateView;
    this.taskRecyclerView = taskRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTomatoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching. The caller is left to add the root to
    // a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTomatoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tomato, parent, false);
    // Attaching after inflation, rather than through the inflater, means the returned binding
    // wraps root, not parent. A true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTomatoBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // The button is checked first, so a layout lacking every child reports addTaskFab.
      id = R.id.addTaskFab;
      FloatingActionButton addTaskFab = ViewBindings.findChildViewById(rootView, id);
      if (addTaskFab == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      TextView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.taskRecyclerView;
      RecyclerView taskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      return new FragmentTomatoBinding((CoordinatorLayout) rootView, addTaskFab, emptyStateView,
          taskRecyclerView);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
