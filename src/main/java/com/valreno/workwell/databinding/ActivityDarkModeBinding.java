/*
 * Turns the activity_dark_mode layout into an object with one final field per required view.
 * Callers either use inflate, which hands the new root to bind, or pass an already inflated root
 * straight to bind. bind looks each view up by id and either returns a complete binding or throws,
 * so no field of a returned object is null.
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
 * Typed handles to the views of activity_dark_mode: the follow-system switch and the row of the manual
 * dark mode switch.
 */
public final class ActivityDarkModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout darkModeLayout;

  @NonNull
  public final CustomSwitchView darkModeSwitch;

  @NonNull
  public final CustomSwitchView followSystemSwitch;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private ActivityDarkModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout darkModeLayout, @NonNull CustomSwitchView darkModeSwitch, @NonNull CustomSwitchView followSystemSwitch, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.darkModeLayout = darkModeLayout;
    this.darkModeSwitch = darkModeSwitch;
    this.followSystemSwitch = followSystemSwitch;
    this.titleBar = titleBar;
  }

  /**
   * Declared to return View, so callers who need the LinearLayout type read the rootView field
   * instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without a container's layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only supplies layout params
    // here. Attaching is done by the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeBinding bind(@NonNull View rootView) {
    int id;
    // Each successful lookup falls through to the next. The first null one breaks out of this
    // block with id still set to that view's id, which skips the return.
    missingId: {
      id = R.id.darkModeLayout;
      LinearLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.darkModeSwitch;
      CustomSwitchView darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.followSystemSwitch;
      CustomSwitchView followSystemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followSystemSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDarkModeBinding((LinearLayout) rootView, darkModeLayout, darkModeSwitch, followSystemSwitch, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
