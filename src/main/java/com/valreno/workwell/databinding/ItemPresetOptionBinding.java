package com.valreno.workwell.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayoutCompat root and its label TextView; has no inflate or bind method, only
 * direct construction.
 */
public final class ItemPresetOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView label;

  public ItemPresetOptionBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
