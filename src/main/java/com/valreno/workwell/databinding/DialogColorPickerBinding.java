/*
 * Binds dialog_color_picker. inflate builds the view tree and passes the root to bind. bind finds
 * the seven child views by id under the root and throws a NullPointerException naming the first
 * one missing. Unlike most bindings here, the root field is private, and getRoot is the only way
 * to reach the LinearLayout root.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.ColorWheelView;

/**
 * Typed handles to the views of dialog_color_picker: the wheel, opacity, hex value, presets and buttons.
 */
public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar alphaSeekBar;

  @NonNull
  public final ColorWheelView colorWheelView;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView confirmTV;

  @NonNull
  public final EditText hexColorET;

  /**
   * Bound as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View newColorView;

  @NonNull
  public final RecyclerView presetColorsRV;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar alphaSeekBar,
      @NonNull ColorWheelView colorWheelView,
      @NonNull TextView cancelTV,
      @NonNull TextView confirmTV,
      @NonNull EditText hexColorET,
      @NonNull View newColorView,
      @NonNull RecyclerView presetColorsRV) {
    this.rootView = rootView;
    this.alphaSeekBar = alphaSeekBar;
    this.colorWheelView = colorWheelView;
    this.cancelTV = cancelTV;
    this.confirmTV = confirmTV;
    this.hexColorET = hexColorET;
    this.newColorView = newColorView;
    this.presetColorsRV = presetColorsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the dialog's own root is returned; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order rather than alphabetical order:
      // colorWheelView is tried before cancelTV, so if both are missing colorWheelView is named.
      id = R.id.alphaSeekBar;
      SeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.colorWheelView;
      ColorWheelView colorWheelView = ViewBindings.findChildViewById(rootView, id);
      if (colorWheelView == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.confirmTV;
      TextView confirmTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmTV == null) {
        break missingId;
      }

      id = R.id.hexColorET;
      EditText hexColorET = ViewBindings.findChildViewById(rootView, id);
      if (hexColorET == null) {
        break missingId;
      }

      id = R.id.newColorView;
      // The target type is View, so any view type with this id passes; only its absence makes bind
      // fail.
      View newColorView = ViewBindings.findChildViewById(rootView, id);
      if (newColorView == null) {
        break missingId;
      }

      id = R.id.presetColorsRV;
      RecyclerView presetColorsRV = ViewBindings.findChildViewById(rootView, id);
      if (presetColorsRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogColorPickerBinding((LinearLayout) rootView, alphaSeekBar, colorWheelView, cancelTV, confirmTV, hexColorET, newColorView, presetColorsRV);
    }
    // id still holds the lookup that broke out of the block; getResourceName gives its readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
