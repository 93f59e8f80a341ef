/*
 * Binds the seven child views of one item_flag row: four TextViews for title, description, status
 * and time range, plus a LinearLayout and two linked-item TextViews. Both inflate overloads
 * inflate unattached, optionally add the root to parent, then hand it to bind, which checks each
 * id in declaration order and throws on the first one not found. A successful bind yields a
 * binding whose fields are all non-null.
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
 * Typed handles to the views of item_flag, one row of the flag list. Each field matches a view id
 * of the same name, and the root must be a LinearLayout.
 */
public final class ItemFlagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView flagDescription;

  @NonNull
  public final TextView flagStatus;

  @NonNull
  public final TextView flagTimeRange;

  @NonNull
  public final TextView flagTitle;

  @NonNull
  public final LinearLayout linkedIconsLayout;

  @NonNull
  public final TextView linkedStudyPlanIcon;

  @NonNull
  public final TextView linkedTaskListIcon;

  /**
   * Private, so bind is the only way to get an instance and its checks always run first.
   */
  private ItemFlagBinding(@NonNull LinearLayout rootView, @NonNull TextView flagDescription,
      @NonNull TextView flagStatus, @NonNull TextView flagTimeRange, @NonNull TextView flagTitle,
      @NonNull LinearLayout linkedIconsLayout, @NonNull TextView linkedStudyPlanIcon,
      @NonNull TextView linkedTaskListIcon) {
    this.rootView = rootView;
    this.flagDescription = flagDescription;
    this.flagStatus = flagStatus;
    this.flagTimeRange = flagTimeRange;
    this.flagTitle = flagTitle;
    this.linkedIconsLayout = linkedIconsLayout;
    this.linkedStudyPlanIcon = linkedStudyPlanIcon;
    this.linkedTaskListIcon = linkedTaskListIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, narrowing ViewBinding's View return so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flag, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root is added before bind, so it
      // stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlagBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      // Lookups go in alphabetical field order, from flagDescription to linkedTaskListIcon.
      id = R.id.flagDescription;
      TextView flagDescription = ViewBindings.findChildViewById(rootView, id);
      if (flagDescription == null) {
        break missingId;
      }

      id = R.id.flagStatus;
      TextView flagStatus = ViewBindings.findChildViewById(rootView, id);
      if (flagStatus == null) {
        break missingId;
      }

      id = R.id.flagTimeRange;
      TextView flagTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (flagTimeRange == null) {
        break missingId;
      }

      id = R.id.flagTitle;
      TextView flagTitle = ViewBindings.findChildViewById(rootView, id);
      if (flagTitle == null) {
        break missingId;
      }

      // This lookup expects a LinearLayout; the two icon TextViews found after it are searched
      // from rootView, not from inside it.
      id = R.id.linkedIconsLayout;
      LinearLayout linkedIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkedIconsLayout == null) {
        break missingId;
      }

      id = R.id.linkedStudyPlanIcon;
      TextView linkedStudyPlanIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkedStudyPlanIcon == null) {
        break missingId;
      }

      id = R.id.linkedTaskListIcon;
      TextView linkedTaskListIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkedTaskListIcon == null) {
        break missingId;
      }

      return new ItemFlagBinding((LinearLayout) rootView, flagDescription, flagStatus,
          flagTimeRange, flagTitle, linkedIconsLayout, linkedStudyPlanIcon, linkedTaskListIcon);
    }
    // Example: if flagTimeRange is absent, id still holds R.id.flagTimeRange, the flagTitle and
    // later lookups never run, and the message names flagTimeRange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
