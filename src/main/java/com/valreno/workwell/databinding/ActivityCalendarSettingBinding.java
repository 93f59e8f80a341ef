/*
 * Binds the calendar settings screen: a title bar and six CustomSwitchView toggles. inflate
 * creates activity_calendar_setting and passes the root to bind. bind finds the seven ids in
 * alphabetical order of their names and builds the binding only when all are present. A missing id
 * stops the search at once and is reported by resource name in a NullPointerException.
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

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomSwitchView;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_calendar_setting: the switches of the calendar mode (lunar
 * dates, add button) and of the view mode (lunar dates, schedules, completed schedules, strikethrough).
 */
public final class ActivityCalendarSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomSwitchView addButtonSwitch;

  /**
   * lunarSwitch and viewLunarSwitch are distinct views, so reading or setting one leaves the other
   * unchanged.
   */
  @NonNull
  public final CustomSwitchView lunarSwitch;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final CustomSwitchView viewCompletedScheduleSwitch;

  @NonNull
  public final CustomSwitchView viewLunarSwitch;

  @NonNull
  public final CustomSwitchView viewScheduleSwitch;

  @NonNull
  public final CustomSwitchView viewStrikethroughSwitch;

  private ActivityCalendarSettingBinding(@NonNull LinearLayout rootView, @NonNull CustomSwitchView addButtonSwitch, @NonNull CustomSwitchView lunarSwitch, @NonNull CustomTitleBar titleBar, @NonNull CustomSwitchView viewCompletedScheduleSwitch, @NonNull CustomSwitchView viewLunarSwitch, @NonNull CustomSwitchView viewScheduleSwitch, @NonNull CustomSwitchView viewStrikethroughSwitch) {
    this.rootView = rootView;
    this.addButtonSwitch = addButtonSwitch;
    this.lunarSwitch = lunarSwitch;
    this.titleBar = titleBar;
    this.viewCompletedScheduleSwitch = viewCompletedScheduleSwitch;
    this.viewLunarSwitch = viewLunarSwitch;
    this.viewScheduleSwitch = viewScheduleSwitch;
    this.viewStrikethroughSwitch = viewStrikethroughSwitch;
  }

  /**
   * Declared to return View rather than LinearLayout, so callers needing the LinearLayout type use
   * the rootView field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with false still lets the inflater build layout params
    // for it. addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_calendar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarSettingBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout missing only viewScheduleSwitch passes the first five lookups, breaks out
    // with id at R.id.viewScheduleSwitch, and never checks viewStrikethroughSwitch.
    missingId: {
      id = R.id.addButtonSwitch;
      CustomSwitchView addButtonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addButtonSwitch == null) {
        break missingId;
      }

      id = R.id.lunarSwitch;
      CustomSwitchView lunarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lunarSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewCompletedScheduleSwitch;
      CustomSwitchView viewCompletedScheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewCompletedScheduleSwitch == null) {
        break missingId;
      }

      id = R.id.viewLunarSwitch;
      CustomSwitchView viewLunarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewLunarSwitch == null) {
        break missingId;
      }

      id = R.id.viewScheduleSwitch;
      CustomSwitchView viewScheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewScheduleSwitch == null) {
        break missingId;
      }

      id = R.id.viewStrikethroughSwitch;
      CustomSwitchView viewStrikethroughSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewStrikethroughSwitch == null) {
        break missingId;
      }

      // All seven references are non-null here. The cast requires the root to be a LinearLayout.
      return new ActivityCalendarSettingBinding((LinearLayout) rootView, addButtonSwitch, lunarSwitch, titleBar, viewCompletedScheduleSwitch, viewLunarSwitch, viewScheduleSwitch, viewStrikethroughSwitch);
    }
    // getResourceName runs only on this failure path, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
