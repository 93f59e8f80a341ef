/*
 * Wraps the views of item_color_selection, a FrameLayout root with a checkIcon ImageView and a
 * colorView, in one object. The two-argument inflate builds the tree unattached, looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first one absent. The
 * three-argument inflate calls it and only then adds the root to parent when asked.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

public final class ItemColorSelectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View colorView;

  public ItemColorSelectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkIcon,
      @NonNull View colorView) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates through the two-argument form, then adds the root to parent when attachToParent is
   * true.
   */
  @NonNull
  public static ItemColorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The two-argument form passes false to the inflater, so attaching has to happen here; parent
    // must be non-null when attachToParent is true, or addView throws.
    ItemColorSelectionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static ItemColorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with false lets the root pick up parent's layout params without being added
    // to it.
    View root = inflater.inflate(R.layout.item_color_selection, parent, false);
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(root, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(root, id);
      if (colorView == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the NullPointerException below if the layout's root
      // is not a FrameLayout.
      return new ItemColorSelectionBinding((FrameLayout) root, checkIcon, colorView);
    }
    // getResourceName yields the package:type/entry form, so an absent checkIcon gives a message
    // ending in id/checkIcon.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
