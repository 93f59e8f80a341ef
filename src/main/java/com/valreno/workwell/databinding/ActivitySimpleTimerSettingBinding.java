/*
 * Wraps the activity_simple_timer_setting layout so callers reach its title bar and picker style
 * list as typed fields instead of by id lookups. Both inflate overloads end in bind, which finds
 * the two child views under the root. The private constructor then stores them with the root, and
 * no field changes afterwards.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_simple_timer_setting: the title bar and the picker style list.
 */
public final class ActivitySimpleTimerSettingBinding implements ViewBinding {
  /**
   * Kept private, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final RecyclerView pickerStyleRV;

  private ActivitySimpleTimerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar,
      @NonNull RecyclerView pickerStyleRV) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.pickerStyleRV = pickerStyleRV;
  }

  /**
   * Returning LinearLayout rather than View narrows the interface's return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleTimerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleTimerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // and leaves attaching to the step below. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_simple_timer_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleTimerSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Each failed lookup breaks out of this block and skips the return. For example, if
    // customTitleBar is found but pickerStyleRV is not, id is left at R.id.pickerStyleRV and the
    // throw below names it.
    missingId: {
      id = R.id.customTitleBar;
      CustomTitleBar customTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.pickerStyleRV;
      RecyclerView pickerStyleRV = ViewBindings.findChildViewById(rootView, id);
      if (pickerStyleRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivitySimpleTimerSettingBinding((LinearLayout) rootView, customTitleBar, pickerStyleRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
