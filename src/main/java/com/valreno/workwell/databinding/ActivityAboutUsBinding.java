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
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_about_us (AboutUsActivity).
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * rootView is private here, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyRightCNTV;

  @NonNull
  public final TextView copyRightENTV;

  @NonNull
  public final LinearLayout copyRightLL;

  @NonNull
  public final TextView privacyPolicyItem;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView userAgreementItem;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyRightCNTV,
      @NonNull TextView copyRightENTV,
      @NonNull LinearLayout copyRightLL,
      @NonNull TextView privacyPolicyItem,
      @NonNull CustomTitleBar titleBar,
      @NonNull TextView userAgreementItem) {
    this.rootView = rootView;
    this.copyRightCNTV = copyRightCNTV;
    this.copyRightENTV = copyRightENTV;
    this.copyRightLL = copyRightLL;
    this.privacyPolicyItem = privacyPolicyItem;
    this.titleBar = titleBar;
    this.userAgreementItem = userAgreementItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root comes back detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is done
    // separately. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed, for the exception after the block.
    int id;
    missingId: {
      id = R.id.copyRightCNTV;
      TextView copyRightCNTV = ViewBindings.findChildViewById(rootView, id);
      if (copyRightCNTV == null) {
        break missingId;
      }

      id = R.id.copyRightENTV;
      TextView copyRightENTV = ViewBindings.findChildViewById(rootView, id);
      if (copyRightENTV == null) {
        break missingId;
      }

      id = R.id.copyRightLL;
      LinearLayout copyRightLL = ViewBindings.findChildViewById(rootView, id);
      if (copyRightLL == null) {
        break missingId;
      }

      id = R.id.privacyPolicyItem;
      TextView privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.userAgreementItem;
      TextView userAgreementItem = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new ActivityAboutUsBinding((LinearLayout) rootView, copyRightCNTV, copyRightENTV, copyRightLL, privacyPolicyItem, titleBar, userAgreementItem);
    }
    // getResourceName gives the name in package:type/entry form, so the message shows the id's
    // name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
