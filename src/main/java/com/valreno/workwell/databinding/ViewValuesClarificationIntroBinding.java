/*
 * Binds the values clarification intro page: a NestedScrollView root with title and description
 * texts, a card with title and content, and a start button. Its fields and lookup order match the
 * character strength intro binding, but it inflates view_values_clarification_intro. Both inflate
 * overloads reach bind, which calls the private constructor only once all five children are found.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of view_values_clarification_intro.
 */
public final class ViewValuesClarificationIntroBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView cardContent;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final TextView titleText;

  private ViewValuesClarificationIntroBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cardContent, @NonNull TextView cardTitle,
      @NonNull TextView descriptionText, @NonNull MaterialButton startButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardTitle = cardTitle;
    this.descriptionText = descriptionText;
    this.startButton = startButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValuesClarificationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the scroll view is inflated unattached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ViewValuesClarificationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the NestedScrollView itself, not parent, so bind
    // gets the right root. The manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.view_values_clarification_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ViewValuesClarificationIntroBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Lookups go cardContent, cardTitle, descriptionText, startButton, titleText. If, say,
    // cardTitle is missing, id keeps R.id.cardTitle, the last three lookups are skipped, and the
    // message names cardTitle.
    missingId: {
      id = R.id.cardContent;
      TextView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.startButton;
      // The startButton id must belong to a MaterialButton; another widget class under that id
      // fails with ClassCastException, not the missing-view message.
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewValuesClarificationIntroBinding((NestedScrollView) rootView, cardContent,
          cardTitle, descriptionText, startButton, titleText);
    }
    // getResourceName turns the saved id into a full name such as
    // com.valreno.workwell:id/cardTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
