/*
 * Binds the mood diary list screen. inflate builds the views from the layout and hands the root to
 * bind, which finds the empty-state text, the timeline list and the title bar and keeps them in
 * final fields. A binding is created only after all three views are found, so its fields are never
 * null.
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
 * Typed handles to the views of activity_mood_diary_list (MoodDiaryListActivity).
 */
public final class ActivityMoodDiaryListBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. bind casts the given view to LinearLayout, so a
   * layout with another root type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityMoodDiaryListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyStateText,
      @NonNull RecyclerView timelineRecyclerView,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.emptyStateText = emptyStateText;
    this.timelineRecyclerView = timelineRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching. The addView below does the attaching, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_mood_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoodDiaryListBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed, for the exception after the block.
    int id;
    // Each step sets id before its lookup. A break leaves id naming the view that was not found,
    // and no later view is searched.
    missingId: {
      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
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

      return new ActivityMoodDiaryListBinding((LinearLayout) rootView, emptyStateText, timelineRecyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
