/*
 * Holds typed references to the camera measure screen: a FrameLayout root with a camera
 * PreviewView and a MeasureOverlayView over it. It also holds a result panel with distance and
 * scale texts, an instruction text, a reset button and a back icon. Either inflate overload ends
 * in bind, which checks all eight child ids before calling the private constructor, so a built
 * binding never holds a null view.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.MeasureOverlayView;

/**
 * Typed handles to the views of measure_activity, the camera distance measure screen.
 */
public final class MeasureActivityBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backIV;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MeasureOverlayView measureOverlay;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout resultPanel;

  @NonNull
  public final TextView scaleMeasureTV;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvInstruction;

  private MeasureActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIV,
      @NonNull MaterialButton btnReset, @NonNull MeasureOverlayView measureOverlay,
      @NonNull PreviewView previewView, @NonNull LinearLayout resultPanel,
      @NonNull TextView scaleMeasureTV, @NonNull TextView tvDistance,
      @NonNull TextView tvInstruction) {
    this.rootView = rootView;
    this.backIV = backIV;
    this.btnReset = btnReset;
    this.measureOverlay = measureOverlay;
    this.previewView = previewView;
    this.resultPanel = resultPanel;
    this.scaleMeasureTV = scaleMeasureTV;
    this.tvDistance = tvDistance;
    this.tvInstruction = tvInstruction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static MeasureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself instead of parent,
    // which bind requires. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.measure_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static MeasureActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Each step stores the id before its lookup, so on the first missing view the break leaves id
    // naming it. For example, with no previewView in the layout, the message names previewView,
    // and resultPanel and the rest are never searched.
    missingId: {
      id = R.id.backIV;
      ImageView backIV = ViewBindings.findChildViewById(rootView, id);
      if (backIV == null) {
        break missingId;
      }

      id = R.id.btnReset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.measureOverlay;
      // The layout must declare this child as MeasureOverlayView or a subclass. The found view is
      // cast to the variable's type, so a different widget class under this id fails with
      // ClassCastException rather than the missing-view message.
      MeasureOverlayView measureOverlay = ViewBindings.findChildViewById(rootView, id);
      if (measureOverlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.resultPanel;
      LinearLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }

      id = R.id.scaleMeasureTV;
      TextView scaleMeasureTV = ViewBindings.findChildViewById(rootView, id);
      if (scaleMeasureTV == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a root that is not a FrameLayout
      // throws ClassCastException, not the missing-view exception.
      return new MeasureActivityBinding((FrameLayout) rootView, backIV, btnReset, measureOverlay,
          previewView, resultPanel, scaleMeasureTV, tvDistance, tvInstruction);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message reads like
    // Missing required view with ID: com.valreno.workwell:id/btnReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
