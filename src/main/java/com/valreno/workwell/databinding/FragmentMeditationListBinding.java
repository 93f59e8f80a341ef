/*
 * Binds the meditation list layout's RecyclerView and its empty-state text under a FrameLayout
 * root. inflate passes the tree to bind, which finds both ids or throws a NullPointerException
 * naming the first absent one.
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

import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_meditation_list. The root must be a FrameLayout.
 */
public final class FragmentMeditationListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final RecyclerView meditationRecyclerView;

  private FragmentMeditationListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyState,
      @NonNull RecyclerView meditationRecyclerView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.meditationRecyclerView = meditationRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMeditationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meditation_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is added as its last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationListBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // emptyState is searched before the list, so it is named first when both are missing.
      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.meditationRecyclerView;
      RecyclerView meditationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meditationRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentMeditationListBinding((FrameLayout) rootView, emptyState,
          meditationRecyclerView);
    }
    // id still holds the failed lookup here, because the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
