/*
 * Binds the breathing-guide screen: the breathing progress view, the phase name and hint texts,
 * the remaining-time text, the pause and stop buttons, and a Material toolbar as title bar. bind
 * checks the seven ids one after another and returns a binding only when every one resolves, so
 * code holding the binding can use any field without null checks. Both inflate overloads end in
 * bind, the single-argument one with no parent.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.BreathingProgressView;

/**
 * Typed handles to the views of activity_breathing_guide. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivityBreathingGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BreathingProgressView breathingProgress;

  @NonNull
  public final MaterialButton pauseButton;

  @NonNull
  public final TextView phaseHintText;

  @NonNull
  public final TextView phaseNameText;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final TextView timeRemainingText;

  /**
   * titleBar here is a MaterialToolbar, not the CustomTitleBar that other bindings in this package
   * declare under the same name, so a reference typed for one does not fit the other.
   */
  @NonNull
  public final MaterialToolbar titleBar;

  private ActivityBreathingGuideBinding(@NonNull LinearLayout rootView, @NonNull BreathingProgressView breathingProgress, @NonNull MaterialButton pauseButton, @NonNull TextView phaseHintText, @NonNull TextView phaseNameText, @NonNull MaterialButton stopButton, @NonNull TextView timeRemainingText, @NonNull MaterialToolbar titleBar) {
    this.rootView = rootView;
    this.breathingProgress = breathingProgress;
    this.pauseButton = pauseButton;
    this.phaseHintText = phaseHintText;
    this.phaseNameText = phaseNameText;
    this.stopButton = stopButton;
    this.timeRemainingText = timeRemainingText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent and false means the root is inflated without parent layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. Attaching, when asked, happens through addView, which throws on
    // a null parent.
    View root = inflater.inflate(R.layout.activity_breathing_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathingGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a null breaks out, id is exactly the
    // failed one. If only titleBar is missing, all six earlier lookups succeed and the message
    // names titleBar.
    missingId: {
      id = R.id.breathingProgress;
      BreathingProgressView breathingProgress = ViewBindings.findChildViewById(rootView, id);
      if (breathingProgress == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      MaterialButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.phaseHintText;
      TextView phaseHintText = ViewBindings.findChildViewById(rootView, id);
      if (phaseHintText == null) {
        break missingId;
      }

      id = R.id.phaseNameText;
      TextView phaseNameText = ViewBindings.findChildViewById(rootView, id);
      if (phaseNameText == null) {
        break missingId;
      }

      id = R.id.stopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timeRemainingText;
      TextView timeRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MaterialToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than the
      // missing-view error.
      return new ActivityBreathingGuideBinding((LinearLayout) rootView, breathingProgress, pauseButton, phaseHintText, phaseNameText, stopButton, timeRemainingText, titleBar);
    }
    // The name comes from the root's Resources, turning the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
