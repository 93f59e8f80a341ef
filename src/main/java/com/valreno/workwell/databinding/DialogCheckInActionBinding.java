/*
 * Binds dialog_check_in_action: inflate builds the view tree, and bind finds each of the nine
 * child views by id and stores them with the ConstraintLayout root in final fields. Both inflate
 * overloads finish in bind, and a root inflated elsewhere can go straight to bind. The first id
 * not found stops the search with an exception naming it, so a returned binding has every handle
 * set.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_check_in_action. Each field matches a view id of the same
 * name, and the root must be a ConstraintLayout.
 */
public final class DialogCheckInActionBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to ConstraintLayout; getRoot returns it as a View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkInButton;

  @NonNull
  public final FrameLayout checkInButtonContainer;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as TextView, not ImageView; bind's assignment throws ClassCastException if the layout
   * gives this id another view type.
   */
  @NonNull
  public final TextView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTarget;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextInputLayout valueInputLayout;

  /**
   * Private, so callers get instances only from bind once all nine lookups have passed.
   */
  private DialogCheckInActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkInButton, @NonNull FrameLayout checkInButtonContainer,
      @NonNull ImageView closeButton, @NonNull TextView itemIcon, @NonNull TextView itemName,
      @NonNull TextView itemTarget, @NonNull TextView progressText, @NonNull TextView unitText,
      @NonNull TextInputLayout valueInputLayout) {
    this.rootView = rootView;
    this.checkInButton = checkInButton;
    this.checkInButtonContainer = checkInButtonContainer;
    this.closeButton = closeButton;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.itemTarget = itemTarget;
    this.progressText = progressText;
    this.unitText = unitText;
    this.valueInputLayout = valueInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogCheckInActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached while still taking LayoutParams from parent, so
    // bind gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_check_in_action, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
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
  public static DialogCheckInActionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the id that was not found.
    int id;
    missingId: {
      // Order is alphabetical and the first miss is the one reported: if checkInButton and
      // closeButton are both absent, the message names checkInButton.
      id = R.id.checkInButton;
      ImageView checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.checkInButtonContainer;
      FrameLayout checkInButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkInButtonContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      TextView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemTarget;
      TextView itemTarget = ViewBindings.findChildViewById(rootView, id);
      if (itemTarget == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.valueInputLayout;
      TextInputLayout valueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueInputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, even though all
      // children were found.
      return new DialogCheckInActionBinding((ConstraintLayout) rootView, checkInButton,
          checkInButtonContainer, closeButton, itemIcon, itemName, itemTarget, progressText,
          unitText, valueInputLayout);
    }
    // Reached only after a break; the full resource name, of the form package:id/closeButton,
    // makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
