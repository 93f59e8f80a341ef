/*
 * Holds direct references to the LinearLayout root and four child views of one inflated
 * item_project_selection tree. Both inflate overloads build the tree and pass it to bind, and a
 * caller that already has such a tree may call bind itself. Only bind constructs an instance, and
 * only after every lookup succeeds, so no field is ever null.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_project_selection: one project in a horizontal picker.
 */
public final class ItemProjectSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView projectIcon;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final View selectionIndicator;

  private ItemProjectSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView projectIcon,
      @NonNull TextView projectName, @NonNull View selectionIndicator) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.projectIcon = projectIcon;
    this.projectName = projectName;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build LayoutParams from, so the root's own
    // layout_ attributes are not applied and the item is left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemProjectSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so the returned root is the
    // item itself rather than parent. If attachToParent is true while parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.item_project_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemProjectSelectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Each step sets id before searching, so a break leaves id naming the failed view. For
    // example, if deleteIcon is found but projectIcon is not, id ends as R.id.projectIcon and the
    // last two lookups never run.
    missingId: {
      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.projectIcon;
      ImageView projectIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectIcon == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.selectionIndicator;
      View selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      return new ItemProjectSelectionBinding((LinearLayout) rootView, deleteIcon, projectIcon,
          projectName, selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
