/*
 * Binds the character strength intro page, a NestedScrollView root holding title and description
 * texts, a card title and content, and a start button. Both inflate overloads feed bind, which
 * looks up the five child ids in alphabetical order. It builds the binding only when all five are
 * present; otherwise it throws naming the first missing id.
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
 * Typed handles to the views of view_character_strength_intro.
 */
public final class ViewCharacterStrengthIntroBinding implements ViewBinding {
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

  private ViewCharacterStrengthIntroBinding(@NonNull NestedScrollView rootView,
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
  public static ViewCharacterStrengthIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. Inflation itself never attaches, so
   * the returned view is the scroll view itself, and attaching is done afterwards with addView.
   */
  @NonNull
  public static ViewCharacterStrengthIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_character_strength_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched below rootView. For example, if only startButton is absent,
   * cardContent, cardTitle and descriptionText are found, id is left at R.id.startButton, and
   * titleText is never searched.
   */
  @NonNull
  public static ViewCharacterStrengthIntroBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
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
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView last means a root that is not a NestedScrollView fails with
      // ClassCastException only once all five children exist.
      return new ViewCharacterStrengthIntroBinding((NestedScrollView) rootView, cardContent,
          cardTitle, descriptionText, startButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
