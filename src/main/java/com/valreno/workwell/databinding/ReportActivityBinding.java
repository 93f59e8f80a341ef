/*
 * Holds the views of report_activity: a LinearLayout root with a commitBtnTV TextView, two
 * ReportEditView fields and a CustomTitleBar. Both inflate overloads inflate without attaching,
 * add the root to parent only when asked, and pass it to bind. bind finds commitBtnTV,
 * reportContactView, reportContentView and titleBar in that order and throws a
 * NullPointerException naming the first id it cannot find. Root and constructor are private, so
 * getRoot and bind are the only ways in.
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
import com.valreno.workwell.ui.view.CustomTitleBar;
import com.valreno.workwell.ui.view.ReportEditView;

/**
 * Typed handles to the views of report_activity (the Contact us screen).
 */
public final class ReportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commitBtnTV;

  /**
   * Same view class as reportContentView; the two differ only by id.
   */
  @NonNull
  public final ReportEditView reportContactView;

  @NonNull
  public final ReportEditView reportContentView;

  @NonNull
  public final CustomTitleBar titleBar;

  private ReportActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commitBtnTV,
      @NonNull ReportEditView reportContactView,
      @NonNull ReportEditView reportContentView,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.commitBtnTV = commitBtnTV;
    this.reportContactView = reportContactView;
    this.reportContentView = reportContentView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from the inflater and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the add happens before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportActivityBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed, for the exception after the block.
    int id;
    missingId: {
      id = R.id.commitBtnTV;
      TextView commitBtnTV = ViewBindings.findChildViewById(rootView, id);
      if (commitBtnTV == null) {
        break missingId;
      }

      id = R.id.reportContactView;
      ReportEditView reportContactView = ViewBindings.findChildViewById(rootView, id);
      if (reportContactView == null) {
        break missingId;
      }

      id = R.id.reportContentView;
      ReportEditView reportContentView = ViewBindings.findChildViewById(rootView, id);
      if (reportContentView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires a LinearLayout root.
      return new ReportActivityBinding((LinearLayout) rootView, commitBtnTV, reportContactView, reportContentView, titleBar);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
