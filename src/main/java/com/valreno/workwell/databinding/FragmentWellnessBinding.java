/*
 * Holds the five cards of the wellness screen as typed fields. inflate creates the scrolling
 * layout and passes its root to bind. bind looks the cards up one by one, and a single missing
 * card aborts with a NullPointerException that carries that card's resource name. The fields are
 * final, so a holder stays tied to the view tree it was built from, and a new tree needs a new
 * bind call.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valreno.workwell.R;

/**
 * Typed handles to the five entry cards of fragment_wellness. The root must be a
 * NestedScrollView.
 */
public final class FragmentWellnessBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView breathingGuideCard;

  @NonNull
  public final MaterialCardView consultationCard;

  @NonNull
  public final MaterialCardView meditationCard;

  @NonNull
  public final MaterialCardView moodCheckCard;

  @NonNull
  public final MaterialCardView moodDiaryCard;

  /**
   * Private, so bind is the only route, and bind guarantees that each card argument was found
   * under rootView.
   */
  private FragmentWellnessBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView breathingGuideCard, @NonNull MaterialCardView consultationCard,
      @NonNull MaterialCardView meditationCard, @NonNull MaterialCardView moodCheckCard,
      @NonNull MaterialCardView moodDiaryCard) {
    this.rootView = rootView;
    this.breathingGuideCard = breathingGuideCard;
    this.consultationCard = consultationCard;
    this.meditationCard = meditationCard;
    this.moodCheckCard = moodCheckCard;
    this.moodDiaryCard = moodDiaryCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWellnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWellnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the value is the NestedScrollView itself rather
    // than the parent. Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_wellness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWellnessBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // Ids are checked in field order. If both meditationCard and moodDiaryCard were absent, the
      // exception would name meditationCard, and moodDiaryCard would never be looked up.
      id = R.id.breathingGuideCard;
      MaterialCardView breathingGuideCard = ViewBindings.findChildViewById(rootView, id);
      if (breathingGuideCard == null) {
        break missingId;
      }

      id = R.id.consultationCard;
      MaterialCardView consultationCard = ViewBindings.findChildViewById(rootView, id);
      if (consultationCard == null) {
        break missingId;
      }

      id = R.id.meditationCard;
      MaterialCardView meditationCard = ViewBindings.findChildViewById(rootView, id);
      if (meditationCard == null) {
        break missingId;
      }

      id = R.id.moodCheckCard;
      MaterialCardView moodCheckCard = ViewBindings.findChildViewById(rootView, id);
      if (moodCheckCard == null) {
        break missingId;
      }

      id = R.id.moodDiaryCard;
      MaterialCardView moodDiaryCard = ViewBindings.findChildViewById(rootView, id);
      if (moodDiaryCard == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout root is anything other than a
      // NestedScrollView.
      return new FragmentWellnessBinding((NestedScrollView) rootView, breathingGuideCard,
          consultationCard, meditationCard, moodCheckCard, moodDiaryCard);
    }
    // Turns the numeric id into its resource name, so the message shows an id from the layout
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
