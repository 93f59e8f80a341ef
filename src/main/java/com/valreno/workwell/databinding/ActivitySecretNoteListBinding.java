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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_secret_note_list. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivitySecretNoteListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton batchDeleteButton;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView noteRecyclerView;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivitySecretNoteListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton batchDeleteButton, @NonNull TextView emptyStateText,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView noteRecyclerView,
      @NonNull TextView sortText, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.batchDeleteButton = batchDeleteButton;
    this.emptyStateText = emptyStateText;
    this.fab = fab;
    this.noteRecyclerView = noteRecyclerView;
    this.sortText = sortText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecretNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static ActivitySecretNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_secret_note_list, parent, false);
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
  public static ActivitySecretNoteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batchDeleteButton;
      MaterialButton batchDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (batchDeleteButton == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.noteRecyclerView;
      RecyclerView noteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noteRecyclerView == null) {
        break missingId;
      }

      id = R.id.sortText;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySecretNoteListBinding((LinearLayout) rootView, batchDeleteButton,
          emptyStateText, fab, noteRecyclerView, sortText, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
