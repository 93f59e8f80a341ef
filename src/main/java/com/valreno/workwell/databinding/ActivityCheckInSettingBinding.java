/*
 * Binds the check-in settings screen: the title bar plus a horizontal and a vertical arrangement
 * row, each with its own radio button. bind looks up the five ids in a fixed order and constructs
 * the binding only if every one is found; otherwise it throws with the name of the first missing
 * id. Both inflate overloads inflate activity_check_in_setting and route the root through bind.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_check_in_setting: the two rows of the home list arrangement
 * and their radio buttons.
 */
public final class ActivityCheckInSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each row and its radio button are bound as separate views, so a listener set on the row does
   * not cover the button, and vice versa.
   */
  @NonNull
  public final LinearLayout horizontalArrangementLayout;

  @NonNull
  public final RadioButton horizontalRadioButton;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final LinearLayout verticalArrangementLayout;

  /**
   * The two radio buttons are separate fields; nothing in the binding makes checking one clear the
   * other.
   */
  @NonNull
  public final RadioButton verticalRadioButton;

  private ActivityCheckInSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout horizontalArrangementLayout, @NonNull RadioButton horizontalRadioButton, @NonNull CustomTitleBar titleBar, @NonNull LinearLayout verticalArrangementLayout, @NonNull RadioButton verticalRadioButton) {
    this.rootView = rootView;
    this.horizontalArrangementLayout = horizontalArrangementLayout;
    this.horizontalRadioButton = horizontalRadioButton;
    this.titleBar = titleBar;
    this.verticalArrangementLayout = verticalArrangementLayout;
    this.verticalRadioButton = verticalRadioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_in_setting, parent, false);
    // Only the flag is checked, so attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInSettingBinding bind(@NonNull View rootView) {
    int id;
    // Example: with horizontalRadioButton missing, only horizontalArrangementLayout is found
    // before the break, and the exception names horizontalRadioButton.
    missingId: {
      id = R.id.horizontalArrangementLayout;
      LinearLayout horizontalArrangementLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalArrangementLayout == null) {
        break missingId;
      }

      id = R.id.horizontalRadioButton;
      RadioButton horizontalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRadioButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.verticalArrangementLayout;
      LinearLayout verticalArrangementLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalArrangementLayout == null) {
        break missingId;
      }

      id = R.id.verticalRadioButton;
      RadioButton verticalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalRadioButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCheckInSettingBinding((LinearLayout) rootView, horizontalArrangementLayout, horizontalRadioButton, titleBar, verticalArrangementLayout, verticalRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
