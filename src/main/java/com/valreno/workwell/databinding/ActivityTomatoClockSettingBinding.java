/*
 * Binds the activity_tomato_clock_setting layout, exposing its background timer switch, reset and
 * save buttons and title bar as final fields. inflate creates the tree and delegates to bind. bind
 * finds the four children in order and constructs the binding only when each is present; otherwise
 * it throws with the first missing id.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

public final class ActivityTomatoClockSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A Material switch, so its checked state can be read and set directly through this field.
   */
  @NonNull
  public final SwitchMaterial allowBackgroundTimerSwitch;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityTomatoClockSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial allowBackgroundTimerSwitch, @NonNull MaterialButton resetButton,
      @NonNull MaterialButton saveButton, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.allowBackgroundTimerSwitch = allowBackgroundTimerSwitch;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.titleBar = titleBar;
  }

  /**
   * Narrowed to LinearLayout, and returns the same object as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTomatoClockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTomatoClockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. Attaching is left to addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tomato_clock_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTomatoClockSettingBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress out of the block below, for the error message.
    int id;
    missingId: {
      // Checked first, so a layout missing both this switch and titleBar reports
      // allowBackgroundTimerSwitch.
      id = R.id.allowBackgroundTimerSwitch;
      SwitchMaterial allowBackgroundTimerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowBackgroundTimerSwitch == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityTomatoClockSettingBinding((LinearLayout) rootView,
          allowBackgroundTimerSwitch, resetButton, saveButton, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
