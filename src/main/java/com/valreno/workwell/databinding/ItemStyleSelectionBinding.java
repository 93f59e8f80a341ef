package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valreno.workwell.R;

/**
 * Holds a MaterialCardView root and its styleNameText TextView, the views of item_style_selection.
 */
public final class ItemStyleSelectionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView styleNameText;

  public ItemStyleSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView styleNameText) {
    this.rootView = rootView;
    this.styleNameText = styleNameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemStyleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_style_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemStyleSelectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.styleNameText;
      TextView styleNameText = ViewBindings.findChildViewById(rootView, id);
      if (styleNameText == null) {
        break missingId;
      }

      return new ItemStyleSelectionBinding((MaterialCardView) rootView, styleNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
