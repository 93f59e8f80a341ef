package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a NestedScrollView that holds the template RecyclerView; getRoot returns it.
 */
public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView templateList;

  /**
   * Stores both views as passed; no lookup or null check happens here.
   */
  public FragmentTemplateBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView templateList) {
    this.rootView = rootView;
    this.templateList = templateList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
