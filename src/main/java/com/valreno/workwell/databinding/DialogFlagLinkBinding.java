package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_flag_link. Each field matches a view id of the same name,
 * and the root must be a LinearLayout.
 */
public final class DialogFlagLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton createNewButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogFlagLinkBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createNewButton, @NonNull TextView dialogTitle,
      @NonNull LinearLayout emptyState, @NonNull TextView emptyStateText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createNewButton = createNewButton;
    this.dialogTitle = dialogTitle;
    this.emptyState = emptyState;
    this.emptyStateText = emptyStateText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlagLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogFlagLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_flag_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogFlagLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.createNewButton;
      MaterialButton createNewButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogFlagLinkBinding((LinearLayout) rootView, createNewButton, dialogTitle,
          emptyState, emptyStateText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
