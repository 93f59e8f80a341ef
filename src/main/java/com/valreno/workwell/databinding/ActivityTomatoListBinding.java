/*
 * Binds activity_tomato_list, which has a ConstraintLayout root and a title bar. inflate builds
 * the tree and passes it to bind. bind checks that the title bar exists and throws, naming its id,
 * if it does not.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

public final class ActivityTomatoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Public, so a caller can build an instance without bind's lookup; both views must then be
   * non-null, because nothing here checks them.
   */
  public ActivityTomatoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Declared as View, so code that needs ConstraintLayout methods reads the rootView field
    // instead.
    return rootView;
  }

  @NonNull
  public static ActivityTomatoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTomatoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself; parent only lends its
    // layout params.
    View root = inflater.inflate(R.layout.activity_tomato_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout's TomatoFragment comes from a fragment tag, which view binding gives no field.
   */
  @NonNull
  public static ActivityTomatoListBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTomatoListBinding((ConstraintLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
