/*
 * Binds the result layout's custom BalanceWheelView, result text, title and restart button to
 * final fields. inflate makes the tree and calls bind, which requires each of the four ids under
 * the root and a LinearLayout root before it builds the binding. Otherwise bind throws:
 * NullPointerException for a missing id, ClassCastException for a wrong root type.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.fragment.psyche.life.BalanceWheelView;

/**
 * Typed handles to the views of fragment_life_balance_wheel_result.
 */
public final class FragmentLifeBalanceWheelResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the app's own BalanceWheelView, so the lookup for this id fails with
   * ClassCastException if the layout places another view class there.
   */
  @NonNull
  public final BalanceWheelView balanceWheelView;

  @NonNull
  public final MaterialButton restartButton;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView titleText;

  private FragmentLifeBalanceWheelResultBinding(@NonNull LinearLayout rootView,
      @NonNull BalanceWheelView balanceWheelView, @NonNull MaterialButton restartButton,
      @NonNull TextView resultText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.balanceWheelView = balanceWheelView;
    this.restartButton = restartButton;
    this.resultText = resultText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifeBalanceWheelResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifeBalanceWheelResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its root; the parent, when given,
    // only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_life_balance_wheel_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifeBalanceWheelResultBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // The wheel view is searched first; a missing wheel is reported even if other ids are
      // missing too.
      id = R.id.balanceWheelView;
      BalanceWheelView balanceWheelView = ViewBindings.findChildViewById(rootView, id);
      if (balanceWheelView == null) {
        break missingId;
      }

      id = R.id.restartButton;
      MaterialButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every lookup has succeeded here, so the constructor receives four non-null views plus the
      // cast root.
      return new FragmentLifeBalanceWheelResultBinding((LinearLayout) rootView, balanceWheelView,
          restartButton, resultText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
