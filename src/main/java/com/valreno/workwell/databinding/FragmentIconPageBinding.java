/*
 * Binds fragment_icon_page: a ConstraintLayout root holding one RecyclerView. inflate builds the
 * view tree and hands it to bind. bind finds the list by id and throws a NullPointerException
 * naming the id if the list is absent.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

public final class FragmentIconPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView iconRecyclerView;

  /**
   * Public and unchecked, so a direct caller must pass both views non-null; bind is the path that
   * verifies them.
   */
  public FragmentIconPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView iconRecyclerView) {
    this.rootView = rootView;
    this.iconRecyclerView = iconRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Declared as View, so code that needs ConstraintLayout methods reads the rootView field.
    return rootView;
  }

  @NonNull
  public static FragmentIconPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the fragment's own root is returned and parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.fragment_icon_page, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconPageBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      id = R.id.iconRecyclerView;
      RecyclerView iconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentIconPageBinding((ConstraintLayout) rootView, iconRecyclerView);
    }
    // Reached only when the list was not found; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
