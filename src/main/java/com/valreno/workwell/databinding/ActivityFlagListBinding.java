/*
 * Wraps activity_flag_list in a binding with a LinearLayout root and five views found by id: a
 * FloatingActionButton, a TextView, a RecyclerView, a TabLayout and a CustomTitleBar. Both inflate
 * overloads inflate the layout and finish in bind, and bind can also wrap a root inflated
 * elsewhere. bind returns only when all five views are present.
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
import com.google.android.material.tabs.TabLayout;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_flag_list. Each field matches a view id of the same name, and
 * the root must be a LinearLayout.
 */
public final class ActivityFlagListBinding implements ViewBinding {
  /**
   * The same object getRoot returns. bind casts whatever root it is given, so a root that is not a
   * LinearLayout fails there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton createFlagButton;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView flagRecyclerView;

  /**
   * Holds the TabLayout only; the binding adds no tabs or listeners.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Only bind calls this, passing the views in the order of its lookups.
   */
  private ActivityFlagListBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton createFlagButton, @NonNull TextView emptyStateText,
      @NonNull RecyclerView flagRecyclerView, @NonNull TabLayout tabLayout,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.createFlagButton = createFlagButton;
    this.emptyStateText = emptyStateText;
    this.flagRecyclerView = flagRecyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root, not parent, because attachToRoot is false. parent only lends its
    // layout params and may be null.
    View root = inflater.inflate(R.layout.activity_flag_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlagListBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // If createFlagButton and emptyStateText are found but flagRecyclerView is not, the break
    // leaves id at R.id.flagRecyclerView, and tabLayout and titleBar are never looked up.
    missingId: {
      id = R.id.createFlagButton;
      FloatingActionButton createFlagButton = ViewBindings.findChildViewById(rootView, id);
      if (createFlagButton == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.flagRecyclerView;
      RecyclerView flagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flagRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFlagListBinding((LinearLayout) rootView, createFlagButton, emptyStateText,
          flagRecyclerView, tabLayout, titleBar);
    }
    // Converts the numeric id to its resource name for the message, which is then thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
