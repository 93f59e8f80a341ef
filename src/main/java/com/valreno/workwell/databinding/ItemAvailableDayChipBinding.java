package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

/**
 * The layout's root is the Chip itself, so rootView and getRoot are the same single view.
 */
public final class ItemAvailableDayChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public ItemAvailableDayChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
