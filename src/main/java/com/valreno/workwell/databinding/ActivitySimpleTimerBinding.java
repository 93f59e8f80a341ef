/*
 * Binds the simple timer screen. inflate creates the views from the layout, and bind gathers the
 * title bar, the time display, the status text and progress bar, the wheel row, the minute and
 * second pickers, the slider picker, the quick select row, and the reminder mode, reset and
 * start/pause texts. All twelve views are looked up in that order, and the binding is built only
 * when every one is found, so each public field is non-null. A missing view ends the lookup at
 * once and raises a NullPointerException that names it.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;
import com.valreno.workwell.ui.view.SliderPickerContainer;
import com.valreno.workwell.ui.view.TimePickerView;

/**
 * Typed handles to the views of activity_simple_timer: the countdown, its pickers, quick selections and buttons.
 */
public final class ActivitySimpleTimerBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final TextView timeDisplayTV;

  @NonNull
  public final TextView statusTV;

  @NonNull
  public final ProgressBar timerProgressBar;

  /**
   * The wheel row and the slider picker are both bound and both non-null. bind itself does not
   * choose which one is shown.
   */
  @NonNull
  public final LinearLayout wheelPickerLL;

  @NonNull
  public final TimePickerView minutePicker;

  @NonNull
  public final TimePickerView secondPicker;

  @NonNull
  public final SliderPickerContainer sliderPicker;

  @NonNull
  public final LinearLayout quickSelectLL;

  @NonNull
  public final TextView reminderModeTV;

  @NonNull
  public final TextView resetTV;

  @NonNull
  public final TextView startPauseTV;

  private ActivitySimpleTimerBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar,
      @NonNull TextView timeDisplayTV,
      @NonNull TextView statusTV,
      @NonNull ProgressBar timerProgressBar,
      @NonNull LinearLayout wheelPickerLL,
      @NonNull TimePickerView minutePicker,
      @NonNull TimePickerView secondPicker,
      @NonNull SliderPickerContainer sliderPicker,
      @NonNull LinearLayout quickSelectLL,
      @NonNull TextView reminderModeTV,
      @NonNull TextView resetTV,
      @NonNull TextView startPauseTV) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.timeDisplayTV = timeDisplayTV;
    this.statusTV = statusTV;
    this.timerProgressBar = timerProgressBar;
    this.wheelPickerLL = wheelPickerLL;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
    this.sliderPicker = sliderPicker;
    this.quickSelectLL = quickSelectLL;
    this.reminderModeTV = reminderModeTV;
    this.resetTV = resetTV;
    this.startPauseTV = startPauseTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attaching. The root's layout_ attributes then have no
    // parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params made for it, while false keeps the inflater from
    // attaching, so addView below attaches only when asked. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_simple_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleTimerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Each block assigns id, looks up the view and breaks on null. For example, a missing
    // sliderPicker leaves id at R.id.sliderPicker after seven successful lookups, and
    // quickSelectLL, reminderModeTV, resetTV and startPauseTV are never searched.
    missingId: {
      id = R.id.customTitleBar;
      CustomTitleBar customTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.timeDisplayTV;
      TextView timeDisplayTV = ViewBindings.findChildViewById(rootView, id);
      if (timeDisplayTV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      id = R.id.timerProgressBar;
      ProgressBar timerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      id = R.id.wheelPickerLL;
      LinearLayout wheelPickerLL = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerLL == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      TimePickerView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.secondPicker;
      TimePickerView secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.sliderPicker;
      SliderPickerContainer sliderPicker = ViewBindings.findChildViewById(rootView, id);
      if (sliderPicker == null) {
        break missingId;
      }

      id = R.id.quickSelectLL;
      LinearLayout quickSelectLL = ViewBindings.findChildViewById(rootView, id);
      if (quickSelectLL == null) {
        break missingId;
      }

      id = R.id.reminderModeTV;
      TextView reminderModeTV = ViewBindings.findChildViewById(rootView, id);
      if (reminderModeTV == null) {
        break missingId;
      }

      id = R.id.resetTV;
      TextView resetTV = ViewBindings.findChildViewById(rootView, id);
      if (resetTV == null) {
        break missingId;
      }

      id = R.id.startPauseTV;
      TextView startPauseTV = ViewBindings.findChildViewById(rootView, id);
      if (startPauseTV == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast needs the layout's root to be a
      // LinearLayout and throws ClassCastException if it is not.
      return new ActivitySimpleTimerBinding((LinearLayout) rootView, customTitleBar, timeDisplayTV, statusTV, timerProgressBar, wheelPickerLL, minutePicker, secondPicker, sliderPicker, quickSelectLL, reminderModeTV, resetTV, startPauseTV);
    }
    // getResourceName gives the id's name in package:type/entry form. For an id that is not in the
    // resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
