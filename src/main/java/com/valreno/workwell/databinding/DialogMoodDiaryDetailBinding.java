/*
 * Binds the views of the mood diary detail dialog layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds each of the nineteen required child views by id.
 * Only when all of them are found does bind call the private constructor, so a binding that exists
 * never holds a null field. The class only finds views and never changes them; callers read the
 * fields and show the tree through getRoot.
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

import com.google.android.material.card.MaterialCardView;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_mood_diary_detail. Each field matches a view id of the same
 * name, and the root must be a LinearLayout.
 */
public final class DialogMoodDiaryDetailBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. It is typed LinearLayout only because bind casts the root,
   * so a layout whose root is some other ViewGroup fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * R.id.closeButton is one constant shared with other bindings in this package. This field gets
   * this dialog's own view only because bind searches under its own rootView.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout completionRateContainer;

  @NonNull
  public final TextView completionRateText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView leftCardEmoji;

  @NonNull
  public final TextView leftCardSubtitle;

  @NonNull
  public final TextView leftCardTitle;

  /**
   * Declared as MaterialCardView, so the lookup also checks the view class. A view with this id
   * but a different class fails with ClassCastException when bind assigns it, not with the
   * missing-view error.
   */
  @NonNull
  public final MaterialCardView leftGuideCard;

  @NonNull
  public final TextView moodEmoji;

  @NonNull
  public final LinearLayout moodGuideContainer;

  @NonNull
  public final TextView moodGuideTitle;

  @NonNull
  public final LinearLayout moodInfoContainer;

  @NonNull
  public final TextView moodText;

  @NonNull
  public final TextView rightCardEmoji;

  @NonNull
  public final TextView rightCardSubtitle;

  @NonNull
  public final TextView rightCardTitle;

  @NonNull
  public final MaterialCardView rightGuideCard;

  @NonNull
  public final TextView secondaryMoodEmoji;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Thirteen parameters are
   * TextView and four are LinearLayout, so swapping two of the same type here or in the call in
   * bind still compiles but wires views to the wrong fields. Keep both orders in step.
   */
  private DialogMoodDiaryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout completionRateContainer,
      @NonNull TextView completionRateText, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull TextView leftCardEmoji,
      @NonNull TextView leftCardSubtitle, @NonNull TextView leftCardTitle,
      @NonNull MaterialCardView leftGuideCard, @NonNull TextView moodEmoji,
      @NonNull LinearLayout moodGuideContainer, @NonNull TextView moodGuideTitle,
      @NonNull LinearLayout moodInfoContainer, @NonNull TextView moodText,
      @NonNull TextView rightCardEmoji, @NonNull TextView rightCardSubtitle,
      @NonNull TextView rightCardTitle, @NonNull MaterialCardView rightGuideCard,
      @NonNull TextView secondaryMoodEmoji) {
    // All fields are final and set once, so a binding always points at the views of the tree it
    // was built from.
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.completionRateContainer = completionRateContainer;
    this.completionRateText = completionRateText;
    this.contentText = contentText;
    this.dateText = dateText;
    this.leftCardEmoji = leftCardEmoji;
    this.leftCardSubtitle = leftCardSubtitle;
    this.leftCardTitle = leftCardTitle;
    this.leftGuideCard = leftGuideCard;
    this.moodEmoji = moodEmoji;
    this.moodGuideContainer = moodGuideContainer;
    this.moodGuideTitle = moodGuideTitle;
    this.moodInfoContainer = moodInfoContainer;
    this.moodText = moodText;
    this.rightCardEmoji = rightCardEmoji;
    this.rightCardSubtitle = rightCardSubtitle;
    this.rightCardTitle = rightCardTitle;
    this.rightGuideCard = rightGuideCard;
    this.secondaryMoodEmoji = secondaryMoodEmoji;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the layout's own root, not the parent passed to inflate, even when attachToParent
    // was true.
    return rootView;
  }

  @NonNull
  public static DialogMoodDiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams for the root, so its layout width
    // and height attributes take effect only once a container adds it. The result is never
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogMoodDiaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's root rather than
    // parent, which is what bind needs. parent only supplies the LayoutParams type here.
    View root = inflater.inflate(R.layout.dialog_mood_diary_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly. Because attaching comes before bind, a bind failure still leaves the root added
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogMoodDiaryDetailBinding bind(@NonNull View rootView) {
    // Set before each search, so when the block breaks it still holds the id of the view that was
    // not found.
    int id;
    // Every failed lookup breaks out to the throw after this labeled block and skips the
    // constructor. Only a run with no failures reaches the return.
    missingId: {
      // Lookups run in alphabetical id order, and that order decides which id is reported when
      // several views are missing. For example, if both dateText and moodText are absent, dateText
      // is named.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.completionRateContainer;
      LinearLayout completionRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (completionRateContainer == null) {
        break missingId;
      }

      id = R.id.completionRateText;
      TextView completionRateText = ViewBindings.findChildViewById(rootView, id);
      if (completionRateText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Example: if the layout lacks dateText, the first four lookups succeed, id is left as
      // R.id.dateText, and the message ends with a name such as com.valreno.workwell:id/dateText.
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.leftCardEmoji;
      TextView leftCardEmoji = ViewBindings.findChildViewById(rootView, id);
      if (leftCardEmoji == null) {
        break missingId;
      }

      id = R.id.leftCardSubtitle;
      TextView leftCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (leftCardSubtitle == null) {
        break missingId;
      }

      id = R.id.leftCardTitle;
      TextView leftCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftCardTitle == null) {
        break missingId;
      }

      id = R.id.leftGuideCard;
      MaterialCardView leftGuideCard = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideCard == null) {
        break missingId;
      }

      id = R.id.moodEmoji;
      TextView moodEmoji = ViewBindings.findChildViewById(rootView, id);
      if (moodEmoji == null) {
        break missingId;
      }

      id = R.id.moodGuideContainer;
      LinearLayout moodGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodGuideContainer == null) {
        break missingId;
      }

      id = R.id.moodGuideTitle;
      TextView moodGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodGuideTitle == null) {
        break missingId;
      }

      id = R.id.moodInfoContainer;
      LinearLayout moodInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodInfoContainer == null) {
        break missingId;
      }

      id = R.id.moodText;
      TextView moodText = ViewBindings.findChildViewById(rootView, id);
      if (moodText == null) {
        break missingId;
      }

      id = R.id.rightCardEmoji;
      TextView rightCardEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rightCardEmoji == null) {
        break missingId;
      }

      id = R.id.rightCardSubtitle;
      TextView rightCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rightCardSubtitle == null) {
        break missingId;
      }

      id = R.id.rightCardTitle;
      TextView rightCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightCardTitle == null) {
        break missingId;
      }

      id = R.id.rightGuideCard;
      MaterialCardView rightGuideCard = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideCard == null) {
        break missingId;
      }

      id = R.id.secondaryMoodEmoji;
      TextView secondaryMoodEmoji = ViewBindings.findChildViewById(rootView, id);
      if (secondaryMoodEmoji == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null.
      return new DialogMoodDiaryDetailBinding((LinearLayout) rootView, closeButton,
          completionRateContainer, completionRateText, contentText, dateText, leftCardEmoji,
          leftCardSubtitle, leftCardTitle, leftGuideCard, moodEmoji, moodGuideContainer,
          moodGuideTitle, moodInfoContainer, moodText, rightCardEmoji, rightCardSubtitle,
          rightCardTitle, rightGuideCard, secondaryMoodEmoji);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException rather than a lookup-specific type, and no
    // binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
