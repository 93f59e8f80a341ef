/*
 * Binds activity_digital_garden_setting to a SwitchMaterial and a CustomTitleBar found under a
 * LinearLayout root. Both inflate overloads end in bind, which either returns a binding with all
 * three fields set or throws, naming the first view it could not find.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_digital_garden_setting. Each field matches a view id of
 * the same name, and the root must be a LinearLayout.
 */
public final class ActivityDigitalGardenSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial showOnHomeSwitch;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityDigitalGardenSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial showOnHomeSwitch, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.showOnHomeSwitch = showOnHomeSwitch;
    this.titleBar = titleBar;
  }

  /**
   * Narrowed from the interface's View to LinearLayout, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalGardenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalGardenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params without adding
    // it. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_digital_garden_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalGardenSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is showOnHomeSwitch, then titleBar. If both are missing, only the name of
    // showOnHomeSwitch reaches the exception.
    missingId: {
      id = R.id.showOnHomeSwitch;
      SwitchMaterial showOnHomeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showOnHomeSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // When the root is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new ActivityDigitalGardenSettingBinding((LinearLayout) rootView, showOnHomeSwitch, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
