package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_meditation_settings. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class DialogMeditationSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final SwitchMaterial loopSwitch;

  @NonNull
  public final RadioGroup timerRadioGroup;

  private DialogMeditationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull SwitchMaterial loopSwitch,
      @NonNull RadioGroup timerRadioGroup) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.loopSwitch = loopSwitch;
    this.timerRadioGroup = timerRadioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeditationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogMeditationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_meditation_settings, parent, false);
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
  public static DialogMeditationSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.loopSwitch;
      SwitchMaterial loopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loopSwitch == null) {
        break missingId;
      }

      id = R.id.timerRadioGroup;
      RadioGroup timerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerRadioGroup == null) {
        break missingId;
      }

      return new DialogMeditationSettingsBinding((LinearLayout) rootView, confirmButton, loopSwitch,
          timerRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
