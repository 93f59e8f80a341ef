package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_mood_option. The root card itself carries the id moodCard.
 */
public final class ItemMoodOptionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView moodCard;

  @NonNull
  public final TextView moodEmoji;

  @NonNull
  public final TextView moodLabel;

  private ItemMoodOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView moodCard, @NonNull TextView moodEmoji,
      @NonNull TextView moodLabel) {
    this.rootView = rootView;
    this.moodCard = moodCard;
    this.moodEmoji = moodEmoji;
    this.moodLabel = moodLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemMoodOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mood_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemMoodOptionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.moodEmoji;
      TextView moodEmoji = ViewBindings.findChildViewById(rootView, id);
      if (moodEmoji == null) {
        break missingId;
      }

      id = R.id.moodLabel;
      TextView moodLabel = ViewBindings.findChildViewById(rootView, id);
      if (moodLabel == null) {
        break missingId;
      }

      MaterialCardView moodCard = (MaterialCardView) rootView;

      return new ItemMoodOptionBinding((MaterialCardView) rootView, moodCard, moodEmoji, moodLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
