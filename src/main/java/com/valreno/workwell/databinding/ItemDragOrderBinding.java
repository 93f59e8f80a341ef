/*
 * Gives typed access to three child views under a LinearLayout root. The constructor is private,
 * so instances come only from bind, which both inflate overloads call after inflating.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_drag_order: the icon, the title and the drag handle of one entry.
 */
public final class ItemDragOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView titleText;

  /**
   * Private: every binding passes through bind's id checks before it exists.
   */
  private ItemDragOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView dragHandle, @NonNull TextView iconText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.iconText = iconText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drag_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragOrderBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the exception after the block can name it.
    int id;
    missingId: {
      // Lookups run dragHandle, iconText, titleText; the first absent one stops the rest, so only
      // one missing id is reported per call.
      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all three lookups found their view; the cast requires a LinearLayout
      // root.
      return new ItemDragOrderBinding((LinearLayout) rootView, dragHandle, iconText, titleText);
    }
    // Turns the numeric id into its resource name, for example one ending in id/iconText when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
