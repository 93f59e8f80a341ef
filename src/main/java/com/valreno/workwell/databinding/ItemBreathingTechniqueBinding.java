/*
 * Holds the views of one breathing-technique list item: the content card, a colour indicator, and
 * five text fields for name, alias, description, use case and recommended duration. inflate builds
 * the item from item_breathing_technique. bind finds the seven children under its root in a fixed
 * order and returns a holder with final fields, or throws NullPointerException with the resource
 * name of the first missing id. A holder stays tied to one inflated item; showing new data changes
 * only what its views display, not which views it holds.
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

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_breathing_technique. cardContent carries the card's
 * background, which the adapter replaces. The root must be a FrameLayout.
 */
public final class ItemBreathingTechniqueBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardContent;

  /**
   * Declared as a plain View, so a view of any type with this id passes the lookup, and only View
   * methods are reachable through this field.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView recommendedDuration;

  @NonNull
  public final TextView techniqueAlias;

  @NonNull
  public final TextView techniqueDescription;

  @NonNull
  public final TextView techniqueName;

  @NonNull
  public final TextView useCase;

  private ItemBreathingTechniqueBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardContent, @NonNull View colorIndicator,
      @NonNull TextView recommendedDuration, @NonNull TextView techniqueAlias,
      @NonNull TextView techniqueDescription, @NonNull TextView techniqueName,
      @NonNull TextView useCase) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.colorIndicator = colorIndicator;
    this.recommendedDuration = recommendedDuration;
    this.techniqueAlias = techniqueAlias;
    this.techniqueDescription = techniqueDescription;
    this.techniqueName = techniqueName;
    this.useCase = useCase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreathingTechniqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreathingTechniqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent lets the root keep the layout_width and layout_height from its XML.
    // attachToRoot stays false so that the returned view is the item root.
    View root = inflater.inflate(R.layout.item_breathing_technique, parent, false);
    // A RecyclerView adds item views itself and rejects ones that already have a parent, so an
    // adapter must pass false here. true adds the root immediately and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreathingTechniqueBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // The lookup order matches the field order. With cardContent absent, the exception names
      // cardContent even if later children are also missing.
      id = R.id.cardContent;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.recommendedDuration;
      TextView recommendedDuration = ViewBindings.findChildViewById(rootView, id);
      if (recommendedDuration == null) {
        break missingId;
      }

      id = R.id.techniqueAlias;
      TextView techniqueAlias = ViewBindings.findChildViewById(rootView, id);
      if (techniqueAlias == null) {
        break missingId;
      }

      id = R.id.techniqueDescription;
      TextView techniqueDescription = ViewBindings.findChildViewById(rootView, id);
      if (techniqueDescription == null) {
        break missingId;
      }

      id = R.id.techniqueName;
      TextView techniqueName = ViewBindings.findChildViewById(rootView, id);
      if (techniqueName == null) {
        break missingId;
      }

      id = R.id.useCase;
      TextView useCase = ViewBindings.findChildViewById(rootView, id);
      if (useCase == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item root is not a FrameLayout.
      return new ItemBreathingTechniqueBinding((FrameLayout) rootView, cardContent, colorIndicator,
          recommendedDuration, techniqueAlias, techniqueDescription, techniqueName, useCase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
