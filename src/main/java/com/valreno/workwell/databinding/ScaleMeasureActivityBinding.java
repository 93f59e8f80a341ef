/*
 * Binds the full-screen ruler screen: a FrameLayout root holding a close icon and a
 * FullScreenRulerView. Both inflate overloads end in bind, which resolves the two children by id
 * and only then calls the private constructor.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.FullScreenRulerView;

/**
 * Typed handles to the views of scale_measure_activity. Each field matches a view id of the same
 * name, and the root must be a FrameLayout.
 */
public final class ScaleMeasureActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FullScreenRulerView fullScreenRulerView;

  private ScaleMeasureActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIV,
      @NonNull FullScreenRulerView fullScreenRulerView) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.fullScreenRulerView = fullScreenRulerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleMeasureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout's own root is returned for bind; the parent, if any,
   * only lends layout params. When attachToParent is true the root is then added with addView,
   * which needs a non-null parent.
   */
  @NonNull
  public static ScaleMeasureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scale_measure_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds closeIV, then fullScreenRulerView; the first one missing ends the lookup and is named in
   * a NullPointerException.
   */
  @NonNull
  public static ScaleMeasureActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.fullScreenRulerView;
      FullScreenRulerView fullScreenRulerView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenRulerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a root of another type
      // throws ClassCastException instead.
      return new ScaleMeasureActivityBinding((FrameLayout) rootView, closeIV, fullScreenRulerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
