/*
 * Binds the check-in list screen, whose root is a ConstraintLayout rather than a LinearLayout.
 * inflate creates the layout, and bind resolves the recycler view, the empty text and the title
 * bar in that order. bind returns the binding only if all three exist; otherwise it throws with
 * the first missing id's name.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_check_in_list: the title bar, the list of all check-in items
 * and the text shown while there is none.
 */
public final class ActivityCheckInListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind's cast fails if the layout's root element is any other
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView checkInRecyclerView;

  /**
   * Both the list and the empty text are always bound; the binding itself sets no visibility on
   * either.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityCheckInListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView checkInRecyclerView, @NonNull TextView emptyView, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.checkInRecyclerView = checkInRecyclerView;
    this.emptyView = emptyView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_in_list, parent, false);
    // Adding the root by hand needs a non-null parent, because the inflate call above never
    // attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInListBinding bind(@NonNull View rootView) {
    int id;
    // If checkInRecyclerView is absent, the error names it, and emptyView and titleBar go
    // unchecked even if they are also missing.
    missingId: {
      id = R.id.checkInRecyclerView;
      RecyclerView checkInRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checkInRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCheckInListBinding((ConstraintLayout) rootView, checkInRecyclerView, emptyView, titleBar);
    }
    // Converts the int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
