/*
 * Binds the breathing mode selector screen, which holds only a title bar and a RecyclerView.
 * inflate creates the layout, and bind resolves the two ids with recyclerView first. bind throws
 * on the first one missing, so a half-built binding is never returned.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_breathing_mode_selector. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivityBreathingModeSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * No adapter or layout manager is set here; the binding only locates the view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityBreathingModeSelectorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathingModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathingModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_breathing_mode_selector, parent, false);
    // When attaching, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathingModeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // If recyclerView is missing, titleBar is never searched, and the error names recyclerView
    // even when both are absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivityBreathingModeSelectorBinding((LinearLayout) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException carrying the resource name of the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
