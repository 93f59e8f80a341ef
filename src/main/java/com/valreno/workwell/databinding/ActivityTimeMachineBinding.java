/*
 * Binds the activity_time_machine layout. inflate builds the view tree and hands its root to bind.
 * bind finds the empty-state text, the timeline list and the title bar under that root and stores
 * them with the LinearLayout root in one object whose fields never change. bind either returns a
 * binding with every view present or throws, naming the first id it could not find.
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

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_time_machine. Each field matches a view id of the same
 * name, and the root must be a LinearLayout.
 */
public final class ActivityTimeMachineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private, so every instance comes from bind, which has already found all three views before it
   * calls this.
   */
  private ActivityTimeMachineBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView,
      @NonNull RecyclerView timelineRecyclerView, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.timelineRecyclerView = timelineRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent; parent
    // still supplies layout params, and the step below attaches the root only on request.
    View root = inflater.inflate(R.layout.activity_time_machine, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeMachineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.emptyView;
      // findChildViewById searches only the children of rootView, so the root's own id never
      // matches, and it returns null when rootView is not a ViewGroup.
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.timelineRecyclerView;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityTimeMachineBinding((LinearLayout) rootView, emptyView, timelineRecyclerView, titleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
