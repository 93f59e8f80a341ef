/*
 * Caches the six children of one item_inspiration_memory_note row: the title, type, date and
 * content texts and the links and tags layouts. inflate builds the row and passes it to bind. bind
 * finds each child under the card, throws on the first one missing, and casts the root to
 * MaterialCardView only after all six are found.
 */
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

import com.google.android.material.card.MaterialCardView;
import com.valreno.workwell.R;

/**
 * Typed handles to one row of the inspiration note list, item_inspiration_memory_note. The
 * root must be a MaterialCardView.
 */
public final class ItemInspirationMemoryNoteBinding implements ViewBinding {
  /**
   * The card given to bind; getRoot returns this same instance, typed as MaterialCardView.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  /**
   * Held as LinearLayout, like tagsLayout, so child views can be added or cleared without a cast.
   */
  @NonNull
  public final LinearLayout linksLayout;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  private ItemInspirationMemoryNoteBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView contentText, @NonNull TextView dateText, @NonNull LinearLayout linksLayout,
      @NonNull LinearLayout tagsLayout, @NonNull TextView titleText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.dateText = dateText;
    this.linksLayout = linksLayout;
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspirationMemoryNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the row comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspirationMemoryNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes inflation; attaching happens below. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_inspiration_memory_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspirationMemoryNoteBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Order is contentText, dateText, linksLayout, tagsLayout, titleText, typeText. A break from
    // any step skips the return and leaves id on the failed lookup.
    missingId: {
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.linksLayout;
      LinearLayout linksLayout = ViewBindings.findChildViewById(rootView, id);
      if (linksLayout == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The cast happens after every lookup, so a root of another type throws ClassCastException
      // instead of the missing-view message.
      return new ItemInspirationMemoryNoteBinding((MaterialCardView) rootView, contentText,
          dateText, linksLayout, tagsLayout, titleText, typeText);
    }
    // If tagsLayout is missing, the first three lookups pass and id is R.id.tagsLayout, so the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
