/*
 * Wraps item_timeline_header, whose single TextView root is the only view held. Every entry point
 * null-checks the root and casts it to TextView; only the three-argument inflate can attach it to
 * a parent.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valreno.workwell.R;

public final class ItemTimelineHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemTimelineHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timeline_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout's root is the TextView itself, so there is nothing to look up.
   */
  @NonNull
  public static ItemTimelineHeaderBinding bind(@NonNull View rootView) {
    // Explicit check, since the @NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not a TextView.
    return new ItemTimelineHeaderBinding((TextView) rootView);
  }

  /**
   * Unlike the three-argument form, this overload never attaches the root and builds the binding
   * itself instead of calling bind.
   */
  @NonNull
  public static ItemTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout params; the root is not added to it.
    View root = inflater.inflate(R.layout.item_timeline_header, parent, false);

    if (root == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemTimelineHeaderBinding((TextView) root);
  }
}
