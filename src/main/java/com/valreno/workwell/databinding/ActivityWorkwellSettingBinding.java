/*
 * Binds the activity_workwell_setting layout, exposing its title bar, thirteen CustomSwitchView
 * toggles, two item containers and two reorderable lists as final fields. Both inflate overloads
 * build the tree and delegate to bind. bind resolves eighteen children one at a time and passes
 * them, with the LinearLayout root, to the private constructor. A missing child stops bind at that
 * point with a NullPointerException naming its id, so a binding is built only for a complete tree.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomSwitchView;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_workwell_setting: the switches of the home cabins and of their
 * entries, and the two lists whose order is changed by dragging.
 */
public final class ActivityWorkwellSettingBinding implements ViewBinding {
  /**
   * Public, and also what getRoot returns, where it is typed only as View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomSwitchView emotionBreathingSwitch;

  @NonNull
  public final CustomSwitchView emotionCabinSwitch;

  /**
   * A container exposed as LinearLayout; setting its visibility hides or shows all of its children
   * at once.
   */
  @NonNull
  public final LinearLayout emotionItemsLayout;

  @NonNull
  public final CustomSwitchView emotionMeditationSwitch;

  @NonNull
  public final CustomSwitchView emotionMoodCheckSwitch;

  @NonNull
  public final CustomSwitchView emotionMoodDiarySwitch;

  /**
   * Typed as RecyclerView, which shows items only once the caller sets an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView emotionOrderRecyclerView;

  /**
   * Looked up after every emotion view, so a layout missing both this switch and an emotion switch
   * reports the emotion one.
   */
  @NonNull
  public final CustomSwitchView flowCabinSwitch;

  @NonNull
  public final CustomSwitchView flowFlagSwitch;

  @NonNull
  public final CustomSwitchView flowGardenSwitch;

  @NonNull
  public final LinearLayout flowItemsLayout;

  @NonNull
  public final RecyclerView flowOrderRecyclerView;

  @NonNull
  public final CustomSwitchView flowSecretNoteSwitch;

  @NonNull
  public final CustomSwitchView flowSmallDecisionSwitch;

  @NonNull
  public final CustomSwitchView flowTomatoSwitch;

  @NonNull
  public final CustomSwitchView panoramaCabinSwitch;

  @NonNull
  public final CustomSwitchView powerCabinSwitch;

  /**
   * Looked up last, since titleBar sorts after every other id.
   */
  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Takes the root and eighteen children in the order bind finds them, which is alphabetical by
   * id. It is private, so within this class bind is its only caller.
   */
  private ActivityWorkwellSettingBinding(@NonNull LinearLayout rootView, @NonNull CustomSwitchView emotionBreathingSwitch, @NonNull CustomSwitchView emotionCabinSwitch, @NonNull LinearLayout emotionItemsLayout, @NonNull CustomSwitchView emotionMeditationSwitch, @NonNull CustomSwitchView emotionMoodCheckSwitch, @NonNull CustomSwitchView emotionMoodDiarySwitch, @NonNull RecyclerView emotionOrderRecyclerView, @NonNull CustomSwitchView flowCabinSwitch, @NonNull CustomSwitchView flowFlagSwitch, @NonNull CustomSwitchView flowGardenSwitch, @NonNull LinearLayout flowItemsLayout, @NonNull RecyclerView flowOrderRecyclerView, @NonNull CustomSwitchView flowSecretNoteSwitch, @NonNull CustomSwitchView flowSmallDecisionSwitch, @NonNull CustomSwitchView flowTomatoSwitch, @NonNull CustomSwitchView panoramaCabinSwitch, @NonNull CustomSwitchView powerCabinSwitch, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.emotionBreathingSwitch = emotionBreathingSwitch;
    this.emotionCabinSwitch = emotionCabinSwitch;
    this.emotionItemsLayout = emotionItemsLayout;
    this.emotionMeditationSwitch = emotionMeditationSwitch;
    this.emotionMoodCheckSwitch = emotionMoodCheckSwitch;
    this.emotionMoodDiarySwitch = emotionMoodDiarySwitch;
    this.emotionOrderRecyclerView = emotionOrderRecyclerView;
    this.flowCabinSwitch = flowCabinSwitch;
    this.flowFlagSwitch = flowFlagSwitch;
    this.flowGardenSwitch = flowGardenSwitch;
    this.flowItemsLayout = flowItemsLayout;
    this.flowOrderRecyclerView = flowOrderRecyclerView;
    this.flowSecretNoteSwitch = flowSecretNoteSwitch;
    this.flowSmallDecisionSwitch = flowSmallDecisionSwitch;
    this.flowTomatoSwitch = flowTomatoSwitch;
    this.panoramaCabinSwitch = panoramaCabinSwitch;
    this.powerCabinSwitch = powerCabinSwitch;
    this.titleBar = titleBar;
  }

  /**
   * Declared as View, so LinearLayout calls on the root go through the rootView field instead of a
   * cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which gives a detached root without parent
   * layout params.
   */
  @NonNull
  public static ActivityWorkwellSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkwellSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. addView does the attaching and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_workwell_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkwellSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the view that
    // was not found.
    int id;
    // Eighteen lookups run in alphabetical id order, and the first null breaks out. For example,
    // if flowCabinSwitch were missing, the five emotion switches and the two other emotion views
    // would all be found, id would stay at R.id.flowCabinSwitch, and the ten lookups after it
    // would be skipped.
    missingId: {
      id = R.id.emotionBreathingSwitch;
      CustomSwitchView emotionBreathingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emotionBreathingSwitch == null) {
        break missingId;
      }

      id = R.id.emotionCabinSwitch;
      CustomSwitchView emotionCabinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emotionCabinSwitch == null) {
        break missingId;
      }

      id = R.id.emotionItemsLayout;
      LinearLayout emotionItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionItemsLayout == null) {
        break missingId;
      }

      id = R.id.emotionMeditationSwitch;
      CustomSwitchView emotionMeditationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emotionMeditationSwitch == null) {
        break missingId;
      }

      id = R.id.emotionMoodCheckSwitch;
      CustomSwitchView emotionMoodCheckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emotionMoodCheckSwitch == null) {
        break missingId;
      }

      id = R.id.emotionMoodDiarySwitch;
      CustomSwitchView emotionMoodDiarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (emotionMoodDiarySwitch == null) {
        break missingId;
      }

      id = R.id.emotionOrderRecyclerView;
      // Assigning to RecyclerView fixes the generic type, so a different widget under this id
      // throws ClassCastException here instead of breaking out.
      RecyclerView emotionOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emotionOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.flowCabinSwitch;
      CustomSwitchView flowCabinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowCabinSwitch == null) {
        break missingId;
      }

      id = R.id.flowFlagSwitch;
      CustomSwitchView flowFlagSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowFlagSwitch == null) {
        break missingId;
      }

      id = R.id.flowGardenSwitch;
      CustomSwitchView flowGardenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowGardenSwitch == null) {
        break missingId;
      }

      id = R.id.flowItemsLayout;
      LinearLayout flowItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowItemsLayout == null) {
        break missingId;
      }

      id = R.id.flowOrderRecyclerView;
      RecyclerView flowOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flowOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.flowSecretNoteSwitch;
      CustomSwitchView flowSecretNoteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowSecretNoteSwitch == null) {
        break missingId;
      }

      id = R.id.flowSmallDecisionSwitch;
      CustomSwitchView flowSmallDecisionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowSmallDecisionSwitch == null) {
        break missingId;
      }

      id = R.id.flowTomatoSwitch;
      CustomSwitchView flowTomatoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowTomatoSwitch == null) {
        break missingId;
      }

      id = R.id.panoramaCabinSwitch;
      CustomSwitchView panoramaCabinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (panoramaCabinSwitch == null) {
        break missingId;
      }

      id = R.id.powerCabinSwitch;
      CustomSwitchView powerCabinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerCabinSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all eighteen children were found; the cast also requires the root to be
      // a LinearLayout.
      return new ActivityWorkwellSettingBinding((LinearLayout) rootView, emotionBreathingSwitch, emotionCabinSwitch, emotionItemsLayout, emotionMeditationSwitch, emotionMoodCheckSwitch, emotionMoodDiarySwitch, emotionOrderRecyclerView, flowCabinSwitch, flowFlagSwitch, flowGardenSwitch, flowItemsLayout, flowOrderRecyclerView, flowSecretNoteSwitch, flowSmallDecisionSwitch, flowTomatoSwitch, panoramaCabinSwitch, powerCabinSwitch, titleBar);
    }
    // Turns the numeric id into a resource name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
