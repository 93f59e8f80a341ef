/*
 * Binds item_available_day_chip, whose root view is itself a Chip. There are no child lookups:
 * inflate builds the view and passes it to bind, which rejects a null root and casts it.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.valreno.workwell.R;

public final class ItemAvailableDayChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  /**
   * Public; stores the chip unchecked, so a null passed here is kept.
   */
  public ItemAvailableDayChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableDayChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvailableDayChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the chip itself is returned and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_available_day_chip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableDayChipBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null would become a binding with no
    // chip.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a Chip.
    return new ItemAvailableDayChipBinding((Chip) rootView);
  }
}
