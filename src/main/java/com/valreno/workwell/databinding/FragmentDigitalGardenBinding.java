/*
 * Binds the fragment_digital_garden screen's views to typed final fields: title bar, garden area
 * with plant image and height text, four resource counters each paired with its own layout, action
 * buttons, empty state and a watering animation overlay. Both inflate overloads go through bind.
 * Bind checks nineteen child ids in alphabetical order and builds the instance only if all are
 * present, otherwise it throws, naming the first missing id. Nothing in the class changes after
 * construction.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;
import com.valreno.workwell.ui.widget.WateringAnimationView;

/**
 * Typed handles to the views of fragment_digital_garden. plantButton is a LinearLayout whose
 * second child is its label TextView; plantDisplayImage sits in plantContainer, a FrameLayout
 * that fills gardenContainer. The root must be a FrameLayout.
 */
public final class FragmentDigitalGardenBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so its children stack on top of each other, and later children are
   * drawn above earlier ones.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton careButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  /**
   * Each resource has two fields: a TextView for its count and the LinearLayout that contains it.
   * Callers can update the number or show and hide the whole counter separately.
   */
  @NonNull
  public final TextView focusDewCount;

  @NonNull
  public final LinearLayout focusDewLayout;

  @NonNull
  public final TextView freshAirCount;

  @NonNull
  public final LinearLayout freshAirLayout;

  @NonNull
  public final FrameLayout gardenContainer;

  @NonNull
  public final TextView growthCrystalsCount;

  @NonNull
  public final LinearLayout growthCrystalsLayout;

  @NonNull
  public final TextView moonlightShardsCount;

  @NonNull
  public final LinearLayout moonlightShardsLayout;

  /**
   * Typed as LinearLayout, not a button class, so callers get only the plain View and ViewGroup
   * API, such as click listeners and child access, and no MaterialButton styling methods.
   */
  @NonNull
  public final LinearLayout plantButton;

  @NonNull
  public final FrameLayout plantContainer;

  @NonNull
  public final ImageView plantDisplayImage;

  @NonNull
  public final TextView plantHeightText;

  @NonNull
  public final MaterialButton timeMachineButton;

  /**
   * CustomTitleBar and WateringAnimationView are the app's own view classes. The layout must
   * declare exactly these classes, or the matching lookup fails with ClassCastException.
   */
  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final WateringAnimationView wateringAnimationView;

  private FragmentDigitalGardenBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton careButton, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView focusDewCount,
      @NonNull LinearLayout focusDewLayout, @NonNull TextView freshAirCount,
      @NonNull LinearLayout freshAirLayout, @NonNull FrameLayout gardenContainer,
      @NonNull TextView growthCrystalsCount, @NonNull LinearLayout growthCrystalsLayout,
      @NonNull TextView moonlightShardsCount, @NonNull LinearLayout moonlightShardsLayout,
      @NonNull LinearLayout plantButton, @NonNull FrameLayout plantContainer,
      @NonNull ImageView plantDisplayImage, @NonNull TextView plantHeightText,
      @NonNull MaterialButton timeMachineButton, @NonNull CustomTitleBar titleBar,
      @NonNull WateringAnimationView wateringAnimationView) {
    this.rootView = rootView;
    this.careButton = careButton;
    this.contentLayout = contentLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.focusDewCount = focusDewCount;
    this.focusDewLayout = focusDewLayout;
    this.freshAirCount = freshAirCount;
    this.freshAirLayout = freshAirLayout;
    this.gardenContainer = gardenContainer;
    this.growthCrystalsCount = growthCrystalsCount;
    this.growthCrystalsLayout = growthCrystalsLayout;
    this.moonlightShardsCount = moonlightShardsCount;
    this.moonlightShardsLayout = moonlightShardsLayout;
    this.plantButton = plantButton;
    this.plantContainer = plantContainer;
    this.plantDisplayImage = plantDisplayImage;
    this.plantHeightText = plantHeightText;
    this.timeMachineButton = timeMachineButton;
    this.titleBar = titleBar;
    this.wateringAnimationView = wateringAnimationView;
  }

  /**
   * Returning FrameLayout lets callers add or remove overlay children on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigitalGardenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigitalGardenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided below, not by the inflater. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_digital_garden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigitalGardenBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Lookups stop at the first null. For example, if plantContainer and titleBar are both
    // missing, thirteen lookups succeed, the fourteenth breaks out, and only plantContainer is
    // named.
    missingId: {
      id = R.id.careButton;
      MaterialButton careButton = ViewBindings.findChildViewById(rootView, id);
      if (careButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.focusDewCount;
      TextView focusDewCount = ViewBindings.findChildViewById(rootView, id);
      if (focusDewCount == null) {
        break missingId;
      }

      id = R.id.focusDewLayout;
      LinearLayout focusDewLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusDewLayout == null) {
        break missingId;
      }

      id = R.id.freshAirCount;
      TextView freshAirCount = ViewBindings.findChildViewById(rootView, id);
      if (freshAirCount == null) {
        break missingId;
      }

      id = R.id.freshAirLayout;
      LinearLayout freshAirLayout = ViewBindings.findChildViewById(rootView, id);
      if (freshAirLayout == null) {
        break missingId;
      }

      id = R.id.gardenContainer;
      FrameLayout gardenContainer = ViewBindings.findChildViewById(rootView, id);
      if (gardenContainer == null) {
        break missingId;
      }

      id = R.id.growthCrystalsCount;
      TextView growthCrystalsCount = ViewBindings.findChildViewById(rootView, id);
      if (growthCrystalsCount == null) {
        break missingId;
      }

      id = R.id.growthCrystalsLayout;
      LinearLayout growthCrystalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (growthCrystalsLayout == null) {
        break missingId;
      }

      id = R.id.moonlightShardsCount;
      TextView moonlightShardsCount = ViewBindings.findChildViewById(rootView, id);
      if (moonlightShardsCount == null) {
        break missingId;
      }

      id = R.id.moonlightShardsLayout;
      LinearLayout moonlightShardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moonlightShardsLayout == null) {
        break missingId;
      }

      id = R.id.plantButton;
      LinearLayout plantButton = ViewBindings.findChildViewById(rootView, id);
      if (plantButton == null) {
        break missingId;
      }

      // plantContainer is searched before plantDisplayImage, so when both are missing the
      // container is the one reported.
      id = R.id.plantContainer;
      FrameLayout plantContainer = ViewBindings.findChildViewById(rootView, id);
      if (plantContainer == null) {
        break missingId;
      }

      id = R.id.plantDisplayImage;
      ImageView plantDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (plantDisplayImage == null) {
        break missingId;
      }

      id = R.id.plantHeightText;
      TextView plantHeightText = ViewBindings.findChildViewById(rootView, id);
      if (plantHeightText == null) {
        break missingId;
      }

      id = R.id.timeMachineButton;
      MaterialButton timeMachineButton = ViewBindings.findChildViewById(rootView, id);
      if (timeMachineButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wateringAnimationView;
      WateringAnimationView wateringAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (wateringAnimationView == null) {
        break missingId;
      }

      // The nineteen found views and the cast root are passed by position. Several arguments share
      // a type, such as the four count TextViews and the LinearLayouts, so reordering them still
      // compiles but wires counters to the wrong fields.
      return new FragmentDigitalGardenBinding((FrameLayout) rootView, careButton, contentLayout,
          emptyStateLayout, focusDewCount, focusDewLayout, freshAirCount, freshAirLayout,
          gardenContainer, growthCrystalsCount, growthCrystalsLayout, moonlightShardsCount,
          moonlightShardsLayout, plantButton, plantContainer, plantDisplayImage, plantHeightText,
          timeMachineButton, titleBar, wateringAnimationView);
    }
    // The message takes the package:type/entry name of the last id tried, which is the first one
    // not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
