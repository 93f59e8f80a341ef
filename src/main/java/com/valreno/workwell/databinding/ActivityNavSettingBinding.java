/*
 * Binds the tab style settings screen. inflate creates the views, and bind collects the bottom bar
 * preview, the title bar, and for each of the three styles (all, icon, text) its row layout and
 * its radio button. Lookups run in the order written in bind and stop at the first missing view,
 * which a NullPointerException then names. Otherwise every field is set and non-null.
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
import com.valreno.workwell.ui.view.CustomBottomNavigationView;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_nav_setting: a preview of the bottom bar and the rows of the
 * three tab styles with their radio buttons.
 */
public final class ActivityNavSettingBinding implements ViewBinding {
  /**
   * Public field. getRoot returns the same object, typed only as View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final RadioButton allRadioButton;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final RadioButton iconRadioButton;

  @NonNull
  public final CustomBottomNavigationView previewNavigation;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final RadioButton textRadioButton;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityNavSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allLayout, @NonNull RadioButton allRadioButton, @NonNull LinearLayout iconLayout, @NonNull RadioButton iconRadioButton, @NonNull CustomBottomNavigationView previewNavigation, @NonNull LinearLayout textLayout, @NonNull RadioButton textRadioButton, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.allRadioButton = allRadioButton;
    this.iconLayout = iconLayout;
    this.iconRadioButton = iconRadioButton;
    this.previewNavigation = previewNavigation;
    this.textLayout = textLayout;
    this.textRadioButton = textRadioButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; false defers attaching to the addView
    // below. That addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nav_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavSettingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Example trace: if iconRadioButton is missing, allLayout, allRadioButton and iconLayout are
    // found. The fourth lookup then returns null and breaks out with id equal to
    // R.id.iconRadioButton, so previewNavigation and the later views are never looked up.
    missingId: {
      id = R.id.allLayout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.allRadioButton;
      RadioButton allRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (allRadioButton == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iconRadioButton;
      RadioButton iconRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (iconRadioButton == null) {
        break missingId;
      }

      id = R.id.previewNavigation;
      CustomBottomNavigationView previewNavigation = ViewBindings.findChildViewById(rootView, id);
      if (previewNavigation == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.textRadioButton;
      RadioButton textRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (textRadioButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast needs the layout's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityNavSettingBinding((LinearLayout) rootView, allLayout, allRadioButton, iconLayout, iconRadioButton, previewNavigation, textLayout, textRadioButton, titleBar);
    }
    // Turns the int id into its resource name, so the message names the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
