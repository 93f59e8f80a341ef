package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_meditation: one meditation row with its cover, title,
 * duration and favourite button.
 */
public final class ItemMeditationBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Chip durationChip;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final SimpleDraweeView meditationCover;

  @NonNull
  public final TextView titleText;

  private ItemMeditationBinding(@NonNull MaterialCardView rootView, @NonNull Chip durationChip,
      @NonNull ImageButton favoriteButton, @NonNull SimpleDraweeView meditationCover,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.durationChip = durationChip;
    this.favoriteButton = favoriteButton;
    this.meditationCover = meditationCover;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemMeditationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.durationChip;
      Chip durationChip = ViewBindings.findChildViewById(rootView, id);
      if (durationChip == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.meditationCover;
      SimpleDraweeView meditationCover = ViewBindings.findChildViewById(rootView, id);
      if (meditationCover == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemMeditationBinding((MaterialCardView) rootView, durationChip, favoriteButton,
          meditationCover, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
