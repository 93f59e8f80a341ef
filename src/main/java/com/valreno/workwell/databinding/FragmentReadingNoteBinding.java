/*
 * Gives typed access to the reading-note form under a NestedScrollView root: five EditText fields
 * for title, source, excerpt, content and reflection, plus two labels. inflate builds the tree and
 * defers to bind, which checks seven ids in turn and builds the binding only if all exist. A
 * layout missing any of them makes bind throw a NullPointerException naming that id instead of
 * returning a partial binding.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_reading_note. Each field matches a view id of the same
 * name, and the root must be a NestedScrollView.
 */
public final class FragmentReadingNoteBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Five of the fields are EditText views; the binding only holds them, and reading or writing
   * their text is left to callers.
   */
  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final EditText excerptEditText;

  @NonNull
  public final EditText reflectionEditText;

  @NonNull
  public final EditText sourceEditText;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView titleLabel;

  /**
   * Private, so bind is the only way to get an instance and every field has passed its null check
   * first.
   */
  private FragmentReadingNoteBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText contentEditText, @NonNull TextView contentLabel,
      @NonNull EditText excerptEditText, @NonNull EditText reflectionEditText,
      @NonNull EditText sourceEditText, @NonNull EditText titleEditText,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.contentEditText = contentEditText;
    this.contentLabel = contentLabel;
    this.excerptEditText = excerptEditText;
    this.reflectionEditText = reflectionEditText;
    this.sourceEditText = sourceEditText;
    this.titleEditText = titleEditText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than parent, and bind needs
    // that root to find the seven children.
    View root = inflater.inflate(R.layout.fragment_reading_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingNoteBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Lookups run in field order; for example, with excerptEditText and titleLabel both missing,
    // the block exits at excerptEditText, the last four ids are never searched, and only
    // excerptEditText is named.
    missingId: {
      id = R.id.contentEditText;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.contentLabel;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      id = R.id.excerptEditText;
      EditText excerptEditText = ViewBindings.findChildViewById(rootView, id);
      if (excerptEditText == null) {
        break missingId;
      }

      id = R.id.reflectionEditText;
      EditText reflectionEditText = ViewBindings.findChildViewById(rootView, id);
      if (reflectionEditText == null) {
        break missingId;
      }

      id = R.id.sourceEditText;
      EditText sourceEditText = ViewBindings.findChildViewById(rootView, id);
      if (sourceEditText == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The NestedScrollView cast throws ClassCastException for any other root type.
      return new FragmentReadingNoteBinding((NestedScrollView) rootView, contentEditText,
          contentLabel, excerptEditText, reflectionEditText, sourceEditText, titleEditText,
          titleLabel);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
