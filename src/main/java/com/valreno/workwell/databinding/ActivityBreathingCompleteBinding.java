/*
 * Binds the breathing-complete screen's technique name, duration text, and its complete and
 * restart buttons. inflate builds the layout and defers to bind. bind finds the four ids in
 * alphabetical order and constructs the binding only if each one is present; otherwise it throws
 * naming the first one missing.
 */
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

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of activity_breathing_complete. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivityBreathingCompleteBinding implements ViewBinding {
  /**
   * Unlike the about-us binding, the root here is a public field as well as being returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton completeButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final MaterialButton restartButton;

  @NonNull
  public final TextView techniqueName;

  private ActivityBreathingCompleteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton completeButton, @NonNull TextView durationText, @NonNull MaterialButton restartButton, @NonNull TextView techniqueName) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.durationText = durationText;
    this.restartButton = restartButton;
    this.techniqueName = techniqueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathingCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathingCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_breathing_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathingCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with completeButton and durationText but no restartButton leaves id at
    // R.id.restartButton when the block is left, and techniqueName is never looked up.
    missingId: {
      id = R.id.completeButton;
      MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.restartButton;
      MaterialButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.techniqueName;
      TextView techniqueName = ViewBindings.findChildViewById(rootView, id);
      if (techniqueName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityBreathingCompleteBinding((LinearLayout) rootView, completeButton, durationText, restartButton, techniqueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
