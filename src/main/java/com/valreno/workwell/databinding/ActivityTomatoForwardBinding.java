/*
 * Gathers the fourteen child views of the forward tomato screen and its ConstraintLayout root into
 * one object with final fields. It is created through inflate, which builds the tree and hands it
 * on, or through bind on an existing tree; both reach the chain of id lookups in bind and then the
 * private constructor. Code holding the binding can then reach the timer and status texts, the
 * progress indicator and the controls without lookups of its own.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of activity_tomato_forward. Each field matches a view id of the same
 * name, and the root must be a ConstraintLayout.
 */
public final class ActivityTomatoForwardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButtonText;

  /**
   * Typed as plain View, so only View methods such as visibility and layout params are available
   * through it; the same holds for footerView.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout controlsPanel;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final View footerView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final ImageView keepScreenOnSwitch;

  @NonNull
  public final ImageView orientationToggleButton;

  /**
   * A MaterialCardView, not a button: it has no setText, and clicks are handled through View
   * listeners on the card.
   */
  @NonNull
  public final MaterialCardView pauseButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageView tomatoBackIV;

  /**
   * Reached only from bind, after every argument has been found non-null.
   */
  private ActivityTomatoForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButtonText, @NonNull View bottomView,
      @NonNull LinearLayout controlsPanel, @NonNull ImageView decorImage, @NonNull View footerView,
      @NonNull LinearLayout headerView, @NonNull ImageView keepScreenOnSwitch,
      @NonNull ImageView orientationToggleButton, @NonNull MaterialCardView pauseButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView statusText,
      @NonNull MaterialButton stopButton, @NonNull TextView timerText,
      @NonNull ImageView tomatoBackIV) {
    this.rootView = rootView;
    this.actionButtonText = actionButtonText;
    this.bottomView = bottomView;
    this.controlsPanel = controlsPanel;
    this.decorImage = decorImage;
    this.footerView = footerView;
    this.headerView = headerView;
    this.keepScreenOnSwitch = keepScreenOnSwitch;
    this.orientationToggleButton = orientationToggleButton;
    this.pauseButton = pauseButton;
    this.progressIndicator = progressIndicator;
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
   * Same as inflate(inflater, null, false): a detached root without parent layout params.
   */
  @NonNull
  public static ActivityTomatoForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static ActivityTomatoForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false stops the inflater from attaching, so parent only contributes layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_tomato_forward, parent, false);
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
  public static ActivityTomatoForwardBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so that after a break the message below can name it.
    int id;
    // Lookups run in alphabetical order by id. If footerView were missing, four lookups would have
    // succeeded, id would hold R.id.footerView, and the nine remaining ones would be skipped.
    missingId: {
      id = R.id.actionButtonText;
      TextView actionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonText == null) {
        break missingId;
      }

      id = R.id.bottomView;
      // Requested as View, so a widget of any type with this id passes the lookup.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.controlsPanel;
      LinearLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlsPanel == null) {
        break missingId;
      }

      id = R.id.decorImage;
      ImageView decorImage = ViewBindings.findChildViewById(rootView, id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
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
      // The lookup's generic type is inferred from this variable. A view of another type under
      // this id fails with ClassCastException here rather than returning null.
      MaterialCardView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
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

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTomatoForwardBinding((ConstraintLayout) rootView, actionButtonText,
          bottomView, controlsPanel, decorImage, footerView, headerView, keepScreenOnSwitch,
          orientationToggleButton, pauseButton, progressIndicator, statusText, stopButton,
          timerText, tomatoBackIV);
    }
    // Turns the numeric id into its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
