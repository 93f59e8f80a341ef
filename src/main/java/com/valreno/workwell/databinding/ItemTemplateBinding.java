/*
 * Holds direct references to the LinearLayout root and five child views of one inflated
 * item_template tree: the actionButtons LinearLayout, two MaterialButtons and two TextViews. Both
 * inflate overloads create the tree and pass it to bind. Bind finds each view once and constructs
 * the binding only when all five exist.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_template: one small-decision template with its hidden
 * edit and delete buttons.
 */
public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView optionsTextView;

  @NonNull
  public final TextView titleText;

  private ItemTemplateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionButtons,
      @NonNull MaterialButton deleteButton, @NonNull MaterialButton editButton,
      @NonNull TextView optionsTextView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.optionsTextView = optionsTextView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is returned unattached and without LayoutParams
    // built from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the return value is the item view, not parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Lookups run in field order and stop at the first failure. If actionButtons and deleteButton
    // are found but editButton is not, id is R.id.editButton and the two TextViews are never
    // checked.
    missingId: {
      id = R.id.actionButtons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      // findChildViewById takes its return type from this variable. A view of another class under
      // this id therefore throws ClassCastException here, not the missing-view exception.
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.optionsTextView;
      TextView optionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsTextView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemTemplateBinding((LinearLayout) rootView, actionButtons, deleteButton,
          editButton, optionsTextView, titleText);
    }
    // getResourceName gives the package:id/name form, so the message names exactly which id the
    // tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
