/*
 * Binds activity_inspiration_memory to a LinearLayout root and four views found by id: a TextView,
 * a FloatingActionButton, a RecyclerView and a CustomTitleBar. inflate builds the tree and hands
 * its root to bind. bind checks each view in turn and either constructs the binding or throws
 * before any instance exists, so a returned binding is always complete.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_inspiration_memory. Each field matches a view id of the same
 * name, and the root must be a LinearLayout.
 */
public final class ActivityInspirationMemoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyStateText;

  /**
   * Only the view reference is stored; click handling is left to the code that uses the binding.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView noteRecyclerView;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityInspirationMemoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyStateText, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView noteRecyclerView, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.emptyStateText = emptyStateText;
    this.fab = fab;
    this.noteRecyclerView = noteRecyclerView;
    this.titleBar = titleBar;
  }

  /**
   * Returns the LinearLayout cast in bind, narrowing the interface's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspirationMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspirationMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind; parent is used
    // only to build layout params.
    View root = inflater.inflate(R.layout.activity_inspiration_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspirationMemoryBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Lookups run emptyStateText, fab, noteRecyclerView, then titleBar. A missing fab, for
    // instance, breaks out with id equal to R.id.fab.
    missingId: {
      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.noteRecyclerView;
      RecyclerView noteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noteRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast happens last, so a tree with all four ids but a root that is not a
      // LinearLayout fails with ClassCastException.
      return new ActivityInspirationMemoryBinding((LinearLayout) rootView, emptyStateText, fab,
          noteRecyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
