/*
 * Inflates item_date_task and binds it through bind, which finds the DateTaskView child by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.DateTaskView;

/**
 * Wraps a CardView root and one DateTaskView.
 */
public final class ItemDateTaskBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final DateTaskView dateTaskView;

  public ItemDateTaskBinding(@NonNull CardView rootView, @NonNull DateTaskView dateTaskView) {
    this.rootView = rootView;
    this.dateTaskView = dateTaskView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from the inflater and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date_task, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the root is attached before bind runs, so a failed lookup
      // still leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateTaskBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    missingId: {
      id = R.id.dateTaskView;
      DateTaskView dateTaskView = ViewBindings.findChildViewById(rootView, id);
      if (dateTaskView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView.
      return new ItemDateTaskBinding((CardView) rootView, dateTaskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
