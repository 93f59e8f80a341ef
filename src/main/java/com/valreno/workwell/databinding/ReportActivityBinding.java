package com.valreno.workwell.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields and no inflate or bind method; getRoot always returns null.
 */
public final class ReportActivityBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
