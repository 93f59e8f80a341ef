package com.valreno.workwell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valreno.workwell.ui.view.DateTaskView;

/**
 * Wraps a CardView root and one DateTaskView; has no inflate or bind method, so callers construct
 * it directly.
 */
public final class ItemDateTaskBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final DateTaskView dateTask;

  public ItemDateTaskBinding(@NonNull CardView rootView, @NonNull DateTaskView dateTask) {
    this.rootView = rootView;
    this.dateTask = dateTask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
