/*
 * Caches the seven children of an item_mood_diary entry: the date, mood emoji, mood label,
 * content, completion rate and guide texts, plus the wellness guide layout. The two-argument
 * inflate builds the entry and passes it to bind. bind resolves each child in id-name order,
 * throws on the first absent one, and casts the root to LinearLayout only after all seven are
 * found.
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

import com.valreno.workwell.R;

/**
 * Typed handles to the views of item_mood_diary: one diary entry of the mood timeline.
 */
public final class ItemMoodDiaryBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView completionRateText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView guideText;

  /**
   * Typed TextView like moodText, so both are set as text.
   */
  @NonNull
  public final TextView moodEmoji;

  @NonNull
  public final TextView moodText;

  /**
   * The only child held as LinearLayout; bind fails if it is absent even when guideText is
   * present.
   */
  @NonNull
  public final LinearLayout wellnessGuide;

  private ItemMoodDiaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completionRateText, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull TextView guideText, @NonNull TextView moodEmoji,
      @NonNull TextView moodText, @NonNull LinearLayout wellnessGuide) {
    this.rootView = rootView;
    this.completionRateText = completionRateText;
    this.contentText = contentText;
    this.dateText = dateText;
    this.guideText = guideText;
    this.moodEmoji = moodEmoji;
    this.moodText = moodText;
    this.wellnessGuide = wellnessGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the entry comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static ItemMoodDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mood_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static ItemMoodDiaryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Order is completionRateText, contentText, dateText, guideText, moodEmoji, moodText,
    // wellnessGuide. Each null result breaks out with id set to the failed lookup.
    missingId: {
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

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.guideText;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.moodEmoji;
      TextView moodEmoji = ViewBindings.findChildViewById(rootView, id);
      if (moodEmoji == null) {
        break missingId;
      }

      id = R.id.moodText;
      TextView moodText = ViewBindings.findChildViewById(rootView, id);
      if (moodText == null) {
        break missingId;
      }

      id = R.id.wellnessGuide;
      LinearLayout wellnessGuide = ViewBindings.findChildViewById(rootView, id);
      if (wellnessGuide == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups, so a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view message.
      return new ItemMoodDiaryBinding((LinearLayout) rootView, completionRateText, contentText,
          dateText, guideText, moodEmoji, moodText, wellnessGuide);
    }
    // If moodText is absent, the five lookups before it pass and id is R.id.moodText, so the
    // message names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
