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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_secret_note_settings. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivitySecretNoteSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView changePasswordButton;

  @NonNull
  public final SwitchMaterial passwordValidationSwitch;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivitySecretNoteSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changePasswordButton, @NonNull SwitchMaterial passwordValidationSwitch,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.passwordValidationSwitch = passwordValidationSwitch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecretNoteSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static ActivitySecretNoteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_secret_note_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static ActivitySecretNoteSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changePasswordButton;
      TextView changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.passwordValidationSwitch;
      SwitchMaterial passwordValidationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordValidationSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySecretNoteSettingsBinding((LinearLayout) rootView, changePasswordButton,
          passwordValidationSwitch, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
