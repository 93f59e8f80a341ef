/*
 * Gives typed access to the views of the activity_small_decision layout. Both inflate overloads
 * create the view tree and hand it to bind, which looks up eight children in turn and builds an
 * instance only when each one exists. The fields are final and set once in the private
 * constructor, so code holding the binding uses the buttons, texts and container directly without
 * null checks.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_small_decision: the title bar, the current template, the
 * container that holds the decision view of the template's style, the result and the buttons.
 */
public final class ActivitySmallDecisionBinding implements ViewBinding {
  /**
   * Public, and also returned from getRoot, so callers may use either.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSelectTemplate;

  @NonNull
  public final MaterialButton btnStartDecision;

  @NonNull
  public final MaterialButton btnSwitchStyle;

  @NonNull
  public final FrameLayout decisionComponentContainer;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final LinearLayout templateInfoLayout;

  @NonNull
  public final TextView templateTitle;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivitySmallDecisionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSelectTemplate, @NonNull MaterialButton btnStartDecision, @NonNull MaterialButton btnSwitchStyle, @NonNull FrameLayout decisionComponentContainer, @NonNull TextView resultText, @NonNull LinearLayout templateInfoLayout, @NonNull TextView templateTitle, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSelectTemplate = btnSelectTemplate;
    this.btnStartDecision = btnStartDecision;
    this.btnSwitchStyle = btnSwitchStyle;
    this.decisionComponentContainer = decisionComponentContainer;
    this.resultText = resultText;
    this.templateInfoLayout = templateInfoLayout;
    this.templateTitle = templateTitle;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same object as the public rootView field, typed only as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ActivitySmallDecisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmallDecisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so parent only supplies layout
    // params. The addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_small_decision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmallDecisionBinding bind(@NonNull View rootView) {
    // Records which lookup is running, so the throw after the block can name the view that was not
    // found.
    int id;
    // Lookups run in a fixed order and stop at the first null. If btnSelectTemplate and titleBar
    // were both missing, the message would name btnSelectTemplate, since it is checked first.
    missingId: {
      id = R.id.btnSelectTemplate;
      MaterialButton btnSelectTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTemplate == null) {
        break missingId;
      }

      id = R.id.btnStartDecision;
      MaterialButton btnStartDecision = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDecision == null) {
        break missingId;
      }

      id = R.id.btnSwitchStyle;
      MaterialButton btnSwitchStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchStyle == null) {
        break missingId;
      }

      id = R.id.decisionComponentContainer;
      FrameLayout decisionComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (decisionComponentContainer == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.templateInfoLayout;
      LinearLayout templateInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateInfoLayout == null) {
        break missingId;
      }

      id = R.id.templateTitle;
      TextView templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the cast also requires the layout
      // root to be a LinearLayout.
      return new ActivitySmallDecisionBinding((LinearLayout) rootView, btnSelectTemplate, btnStartDecision, btnSwitchStyle, decisionComponentContainer, resultText, templateInfoLayout, templateTitle, titleBar);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
