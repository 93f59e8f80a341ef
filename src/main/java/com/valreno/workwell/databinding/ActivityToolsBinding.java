/*
 * Binds the activity_tools layout, whose LinearLayout root holds a title bar and two RecyclerView
 * lists. inflate creates the tree and calls bind. bind checks the three children in order and
 * returns a binding only when all three exist; otherwise it throws with the id that failed.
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
 * Typed handles to the views of activity_tools. Each field matches a view id of the same name, and
 * the root must be a LinearLayout.
 */
public final class ActivityToolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final RecyclerView toolRecyclerView;

  @NonNull
  public final RecyclerView topToolRecyclerView;

  private ActivityToolsBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleBar titleBar,
      @NonNull RecyclerView toolRecyclerView, @NonNull RecyclerView topToolRecyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.toolRecyclerView = toolRecyclerView;
    this.topToolRecyclerView = topToolRecyclerView;
  }

  /**
   * Narrowed to LinearLayout, so callers can use the root's LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which gives a detached root.
   */
  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below does the attaching and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // If titleBar is found but toolRecyclerView is not, the break leaves id at
    // R.id.toolRecyclerView and topToolRecyclerView is never looked up.
    missingId: {
      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolRecyclerView;
      RecyclerView toolRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolRecyclerView == null) {
        break missingId;
      }

      id = R.id.topToolRecyclerView;
      RecyclerView topToolRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topToolRecyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityToolsBinding((LinearLayout) rootView, titleBar, toolRecyclerView,
          topToolRecyclerView);
    }
    // getResourceName converts the id to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
