/*
 * Collects the eleven child views of the tomato clock screen, along with its ConstraintLayout
 * root, into one object with final fields. Callers get it through inflate, which creates the view
 * tree, or through bind on a tree that already exists; both routes end in the same chain of id
 * lookups and the private constructor. Because each field is @NonNull and bind rejects any null,
 * code holding the binding can use the timer text, progress indicator and buttons directly without
 * null checks.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of activity_tomato_clock. Each field matches a view id of the same
 * name, and the root must be a ConstraintLayout.
 */
public final class ActivityTomatoClockBinding implements ViewBinding {
  /**
   * Also returned by getRoot, where it is typed only as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * An ImageView, not a compound button, so through this field it has no isChecked or setChecked.
   */
  @NonNull
  public final ImageView keepScreenOnSwitch;

  @NonNull
  public final ImageView orientationToggleButton;

  @NonNull
  public final MaterialButton pauseButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView reminderModeButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageView tomatoBackIV;

  /**
   * Private, so an instance comes only from bind, after each argument has been checked as
   * non-null.
   */
  private ActivityTomatoClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView keepScreenOnSwitch,
      @NonNull ImageView orientationToggleButton, @NonNull MaterialButton pauseButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView progressText,
      @NonNull ImageView reminderModeButton, @NonNull TextView statusText,
      @NonNull MaterialButton stopButton, @NonNull TextView timerText,
      @NonNull ImageView tomatoBackIV) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.keepScreenOnSwitch = keepScreenOnSwitch;
    this.orientationToggleButton = orientationToggleButton;
    this.pauseButton = pauseButton;
    this.progressIndicator = progressIndicator;
    this.progressText = progressText;
    this.reminderModeButton = reminderModeButton;
    this.statusText = statusText;
    this.stopButton = stopButton;
    this.timerText = timerText;
    this.tomatoBackIV = tomatoBackIV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
   * params.
   */
  @NonNull
  public static ActivityTomatoClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static ActivityTomatoClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the false here makes it only read parent. A
    // true attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_tomato_clock, parent, false);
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
  public static ActivityTomatoClockBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the lookup that failed.
    int id;
    // Lookups follow the order buttonLayout through tomatoBackIV. For example, if pauseButton is
    // absent, the three lookups before it succeed, id is left at R.id.pauseButton, and the seven
    // after it are never tried.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.keepScreenOnSwitch;
      ImageView keepScreenOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (keepScreenOnSwitch == null) {
        break missingId;
      }

      id = R.id.orientationToggleButton;
      ImageView orientationToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationToggleButton == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      MaterialButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.reminderModeButton;
      ImageView reminderModeButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderModeButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.stopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tomatoBackIV;
      ImageView tomatoBackIV = ViewBindings.findChildViewById(rootView, id);
      if (tomatoBackIV == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // child was found.
      return new ActivityTomatoClockBinding((ConstraintLayout) rootView, buttonLayout,
          keepScreenOnSwitch, orientationToggleButton, pauseButton, progressIndicator, progressText,
          reminderModeButton, statusText, stopButton, timerText, tomatoBackIV);
    }
    // getResourceName gives a readable name for the message; the NullPointerException is how the
    // caller learns a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
