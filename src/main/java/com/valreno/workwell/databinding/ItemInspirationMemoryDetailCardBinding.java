/*
 * Caches the fifteen child views of one item_inspiration_memory_detail_card page. These are the
 * title, type, date and content texts, four sections (example, excerpt, reflection, source) each
 * with a container and its text, and the links and tags layouts. inflate builds the tree and hands
 * it to bind, which looks up every child under the card in a fixed order, throws on the first one
 * absent, and only then casts the root. Because the constructor is private, every binding comes
 * out of bind with all fields set.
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
 * Typed handles to one page of the inspiration note pager, item_inspiration_memory_detail_card.
 * Each optional section sits in its own container so it can be hidden whole. The root must be a
 * MaterialCardView.
 */
public final class ItemInspirationMemoryDetailCardBinding implements ViewBinding {
  /**
   * The card passed to bind, kept as MaterialCardView so its methods need no cast; getRoot returns
   * this same object.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  /**
   * Container and text are separate fields, so a section can be hidden through its container while
   * its text view stays reachable.
   */
  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final TextView exampleText;

  @NonNull
  public final LinearLayout excerptContainer;

  @NonNull
  public final TextView excerptText;

  /**
   * Typed as LinearLayout, so callers can add or remove child views without a cast; the same holds
   * for tagsLayout.
   */
  @NonNull
  public final LinearLayout linksLayout;

  @NonNull
  public final LinearLayout reflectionContainer;

  @NonNull
  public final TextView reflectionText;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final TextView titleText;

  /**
   * typeLabel and typeText are distinct views with separate ids; both must exist for bind to
   * succeed.
   */
  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typeText;

  private ItemInspirationMemoryDetailCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView contentText, @NonNull TextView dateText,
      @NonNull LinearLayout exampleContainer, @NonNull TextView exampleText,
      @NonNull LinearLayout excerptContainer, @NonNull TextView excerptText,
      @NonNull LinearLayout linksLayout, @NonNull LinearLayout reflectionContainer,
      @NonNull TextView reflectionText, @NonNull LinearLayout sourceContainer,
      @NonNull TextView sourceText, @NonNull LinearLayout tagsLayout, @NonNull TextView titleText,
      @NonNull TextView typeLabel, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.dateText = dateText;
    this.exampleContainer = exampleContainer;
    this.exampleText = exampleText;
    this.excerptContainer = excerptContainer;
    this.excerptText = excerptText;
    this.linksLayout = linksLayout;
    this.reflectionContainer = reflectionContainer;
    this.reflectionText = reflectionText;
    this.sourceContainer = sourceContainer;
    this.sourceText = sourceText;
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
    this.typeLabel = typeLabel;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspirationMemoryDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the card is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspirationMemoryDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes inflation. If attachToParent is true and parent is null, addView
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_inspiration_memory_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspirationMemoryDetailCardBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // Fifteen lookups run in id-name order, from contentText to typeText, each under this card
    // only. Ids that other layouts also use, such as titleText, therefore cannot collide here.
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

      // For each section, the container is checked before its text, so a layout lacking both
      // reports exampleContainer.
      id = R.id.exampleContainer;
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.exampleText;
      TextView exampleText = ViewBindings.findChildViewById(rootView, id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.excerptContainer;
      LinearLayout excerptContainer = ViewBindings.findChildViewById(rootView, id);
      if (excerptContainer == null) {
        break missingId;
      }

      id = R.id.excerptText;
      TextView excerptText = ViewBindings.findChildViewById(rootView, id);
      if (excerptText == null) {
        break missingId;
      }

      id = R.id.linksLayout;
      LinearLayout linksLayout = ViewBindings.findChildViewById(rootView, id);
      if (linksLayout == null) {
        break missingId;
      }

      id = R.id.reflectionContainer;
      LinearLayout reflectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reflectionContainer == null) {
        break missingId;
      }

      id = R.id.reflectionText;
      TextView reflectionText = ViewBindings.findChildViewById(rootView, id);
      if (reflectionText == null) {
        break missingId;
      }

      id = R.id.sourceContainer;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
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

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The MaterialCardView cast runs last, so a
      // wrong root type throws ClassCastException rather than the missing-view message.
      return new ItemInspirationMemoryDetailCardBinding((MaterialCardView) rootView, contentText,
          dateText, exampleContainer, exampleText, excerptContainer, excerptText, linksLayout,
          reflectionContainer, reflectionText, sourceContainer, sourceText, tagsLayout, titleText,
          typeLabel, typeText);
    }
    // Example: if reflectionText is absent, the eight earlier lookups pass and id stops at
    // R.id.reflectionText, so the message names that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
