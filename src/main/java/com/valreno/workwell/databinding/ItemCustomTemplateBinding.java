/*
 * Caches the five children of an item_custom_template row: the icon, title, style and options
 * texts plus the selection image. The two-argument inflate builds the tree and passes it to bind.
 * bind resolves the children in a fixed order and stops at the first absent one, so any binding it
 * returns has every field set.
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
 * Typed handles to the views of item_custom_template. The root must be a LinearLayout.
 */
public final class ItemCustomTemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView optionsTextView;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView styleTextView;

  @NonNull
  public final TextView titleText;

  private ItemCustomTemplateBinding(@NonNull LinearLayout rootView, @NonNull TextView iconText,
      @NonNull TextView optionsTextView, @NonNull ImageView selectedIndicator,
      @NonNull TextView styleTextView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconText = iconText;
    this.optionsTextView = optionsTextView;
    this.selectedIndicator = selectedIndicator;
    this.styleTextView = styleTextView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached and no container supplies the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the inflation here; attaching happens below. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_custom_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomTemplateBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Lookups run in id-name order: iconText, optionsTextView, selectedIndicator, styleTextView,
    // titleText. If selectedIndicator and titleText are both missing, the break happens at
    // selectedIndicator, so only that id is reported.
    missingId: {
      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.optionsTextView;
      TextView optionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsTextView == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.styleTextView;
      TextView styleTextView = ViewBindings.findChildViewById(rootView, id);
      if (styleTextView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCustomTemplateBinding((LinearLayout) rootView, iconText, optionsTextView,
          selectedIndicator, styleTextView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id's resource name points at the layout that lacks the view, instead
    // of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
