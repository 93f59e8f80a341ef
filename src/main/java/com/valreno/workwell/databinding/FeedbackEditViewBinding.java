/*
 * Binds feedback_edit_view, which has a LinearLayout root with an icon, an edit text and a title
 * text. inflate builds the view tree and passes it to bind. bind finds the three child views by id
 * and throws a NullPointerException naming the first one missing. The root field is private, so
 * getRoot is the only way to reach it.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of feedback_edit_view (one field of the feedback form, ReportEditView).
 */
public final class FeedbackEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView feedbackTipIV;

  @NonNull
  public final EditText feedbackContentET;

  @NonNull
  public final TextView feedbackTitleTV;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private FeedbackEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView feedbackTipIV,
      @NonNull EditText feedbackContentET,
      @NonNull TextView feedbackTitleTV) {
    this.rootView = rootView;
    this.feedbackTipIV = feedbackTipIV;
    this.feedbackContentET = feedbackContentET;
    this.feedbackTitleTV = feedbackTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.feedback_edit_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackEditViewBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed, for the exception after the block.
    int id;
    missingId: {
      // Lookups run tip, content, title rather than alphabetically, so with both feedbackTipIV and
      // feedbackContentET missing, the tip icon's id is named.
      id = R.id.feedbackTipIV;
      ImageView feedbackTipIV = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTipIV == null) {
        break missingId;
      }

      id = R.id.feedbackContentET;
      EditText feedbackContentET = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentET == null) {
        break missingId;
      }

      id = R.id.feedbackTitleTV;
      TextView feedbackTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FeedbackEditViewBinding((LinearLayout) rootView, feedbackTipIV, feedbackContentET, feedbackTitleTV);
    }
    // Reached only after a break; id then holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
