/*
 * Binds the fragment_character_strength layout's views to typed final fields. Callers either
 * inflate the layout, optionally adding it to a parent, or pass an already inflated root to bind.
 * Both paths end in bind, which finds all three views under the root and throws if any is absent.
 * An instance only holds the references and does no work of its own.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_character_strength: the step container and the two
 * bottom buttons. The root must be a LinearLayout.
 */
public final class FragmentCharacterStrengthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton bottomActionButton;

  @NonNull
  public final MaterialButton bottomSecondaryButton;

  @NonNull
  public final FrameLayout contentContainer;

  private FragmentCharacterStrengthBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bottomActionButton, @NonNull MaterialButton bottomSecondaryButton,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.bottomActionButton = bottomActionButton;
    this.bottomSecondaryButton = bottomSecondaryButton;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacterStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharacterStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The add happens below only when asked, and then parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_character_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacterStrengthBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // A break leaves this block on the first null lookup, so the throw after it is reached only
    // that way. Lookups run in alphabetical id order: if bottomSecondaryButton and
    // contentContainer are both missing, the message names bottomSecondaryButton.
    missingId: {
      id = R.id.bottomActionButton;
      MaterialButton bottomActionButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButton == null) {
        break missingId;
      }

      id = R.id.bottomSecondaryButton;
      MaterialButton bottomSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSecondaryButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root cast comes only after all three lookups succeed, so a root of another type fails
      // here with ClassCastException, not with the missing-view message.
      return new FragmentCharacterStrengthBinding((LinearLayout) rootView, bottomActionButton,
          bottomSecondaryButton, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
