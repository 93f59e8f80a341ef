/*
 * Holds the views of permission_desc_dialog, a LinearLayout root and its permissionTopDescTV
 * TextView. Both inflate overloads inflate unattached, optionally add the root to parent, then
 * call bind, which throws a NullPointerException naming the id if the TextView is absent.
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

public final class PermissionDescDialogBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionTopDescTV;

  /**
   * Private, so instances come only from bind.
   */
  private PermissionDescDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionTopDescTV) {
    this.rootView = rootView;
    this.permissionTopDescTV = permissionTopDescTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDescDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDescDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_desc_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDescDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, for the exception message after the block.
    int id;
    missingId: {
      id = R.id.permissionTopDescTV;
      TextView permissionTopDescTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionTopDescTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new PermissionDescDialogBinding((LinearLayout) rootView, permissionTopDescTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
