/*
 * Inflates item_flag_linked_plan and binds it through bind, which finds planName by id and throws
 * a NullPointerException naming that id if it is absent.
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

import com.valreno.workwell.R;

/**
 * Holds a LinearLayout root and its planName TextView.
 */
public final class ItemFlagLinkedPlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView planName;

  /**
   * Public: callers can wrap existing views directly, skipping bind's lookup.
   */
  public ItemFlagLinkedPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView planName) {
    this.rootView = rootView;
    this.planName = planName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlagLinkedPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlagLinkedPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flag_linked_plan, parent, false);
    // parent must be non-null when attachToParent is true, and the root is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlagLinkedPlanBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemFlagLinkedPlanBinding((LinearLayout) rootView, planName);
    }
    // Reached only when planName was not found; id still holds R.id.planName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
