/*
 * Gives the task to-do screen typed access to its list, empty-state text, add button, and filter
 * and sort buttons. inflate builds the view tree and hands it to bind. bind resolves five ids in
 * order, then either returns a holder whose six fields stay fixed for its lifetime or throws when
 * one is absent. getRoot returns the CoordinatorLayout that a fragment would return as its content
 * view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_task_todo. The root is a CoordinatorLayout so that
 * snackbars anchored to fabAddTask show above it.
 */
public final class FragmentTaskTodoBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final FloatingActionButton fabAddTask;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final RecyclerView taskRecyclerView;

  private FragmentTaskTodoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyStateView, @NonNull FloatingActionButton fabAddTask,
      @NonNull MaterialButton filterButton, @NonNull MaterialButton sortButton,
      @NonNull RecyclerView taskRecyclerView) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.fabAddTask = fabAddTask;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.taskRecyclerView = taskRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflator has no parent type to build layout params from, so the
    // root's own layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root even when a parent is
    // given. The parent here only decides which layout params the root receives.
    View root = inflater.inflate(R.layout.fragment_task_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskTodoBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // Lookups run in field order, and the first null stops the sequence. For a layout missing
      // both filterButton and sortButton, only filterButton is reported.
      id = R.id.emptyStateView;
      TextView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.fabAddTask;
      FloatingActionButton fabAddTask = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTask == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.taskRecyclerView;
      RecyclerView taskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      // Reaching here means all five lookups succeeded. The cast fails if the layout root is not a
      // CoordinatorLayout.
      return new FragmentTaskTodoBinding((CoordinatorLayout) rootView, emptyStateView, fabAddTask,
          filterButton, sortButton, taskRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
