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
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is the TextView itself, so no child lookup is done.
   */
  @NonNull
  public static ItemTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_timeline_header, parent, false);

    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a TextView.
    return new ItemTimelineHeaderBinding((TextView) root);
  }
}
