package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_secret_note: one note in the secret-note list or grid.
 */
public final class ItemSecretNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  private ItemSecretNoteBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView contentText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentText = contentText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecretNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemSecretNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_secret_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemSecretNoteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemSecretNoteBinding((LinearLayout) rootView, checkBox, contentText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
