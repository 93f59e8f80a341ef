package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_secret_note_search. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class DialogSecretNoteSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton searchCancelButton;

  @NonNull
  public final MaterialButton searchConfirmButton;

  @NonNull
  public final EditText searchEditText;

  private DialogSecretNoteSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton searchCancelButton, @NonNull MaterialButton searchConfirmButton,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.searchCancelButton = searchCancelButton;
    this.searchConfirmButton = searchConfirmButton;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecretNoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogSecretNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_secret_note_search, parent, false);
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
  public static DialogSecretNoteSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchCancelButton;
      MaterialButton searchCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelButton == null) {
        break missingId;
      }

      id = R.id.searchConfirmButton;
      MaterialButton searchConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConfirmButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      return new DialogSecretNoteSearchBinding((LinearLayout) rootView, searchCancelButton,
          searchConfirmButton, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
