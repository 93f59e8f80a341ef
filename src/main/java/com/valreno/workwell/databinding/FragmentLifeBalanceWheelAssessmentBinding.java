/*
 * Binds the assessment layout's title, subtitle, row container and complete button to final
 * fields. Both inflate overloads end in bind, which searches the tree for the four ids in field
 * order and builds the binding only when all are found. The fields are final, so a binding keeps
 * pointing at the views of the tree it was made from.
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
 * Typed handles to the views of fragment_life_balance_wheel_assessment; the area rows are added to
     assessmentContainer by the code.
 */
public final class FragmentLifeBalanceWheelAssessmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout assessmentContainer;

  @NonNull
  public final MaterialButton completeButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private FragmentLifeBalanceWheelAssessmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assessmentContainer, @NonNull MaterialButton completeButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.assessmentContainer = assessmentContainer;
    this.completeButton = completeButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifeBalanceWheelAssessmentBinding inflate(@NonNull LayoutInflater inflater)
      {
    // Same as inflate(inflater, null, false): the root has no parent and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifeBalanceWheelAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_life_balance_wheel_assessment, parent, false);
    // When attachToParent is true, parent must be the non-null ViewGroup the root should join;
    // addView places it last among the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifeBalanceWheelAssessmentBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Example: if subtitleText is absent, id holds R.id.subtitleText when the block is left,
    // titleText is never searched, and the exception names the subtitle id.
    missingId: {
      id = R.id.assessmentContainer;
      LinearLayout assessmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (assessmentContainer == null) {
        break missingId;
      }

      id = R.id.completeButton;
      MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root of the layout to
      // be a LinearLayout.
      return new FragmentLifeBalanceWheelAssessmentBinding((LinearLayout) rootView,
          assessmentContainer, completeButton, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
