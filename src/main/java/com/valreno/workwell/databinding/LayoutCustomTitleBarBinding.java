/*
 * Wraps a title-bar layout whose root is a Toolbar. It exposes the two icons, the icon container,
 * the menu and title texts, and the toolbar itself as final fields. Both inflate overloads funnel
 * into bind, which resolves each child id in turn and only then builds the object. The constructor
 * is private, so bind is the only way to create one. The toolbar field and rootView hold the same
 * object, because the root is cast rather than looked up.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;

/**
 * Typed handles to the views of layout_custom_title_bar, the content of CustomTitleBar. The root
 * toolbar itself carries the id toolbar.
 */
public final class LayoutCustomTitleBarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayout menuIconsContainer;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final ImageView secondMenuIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private LayoutCustomTitleBarBinding(@NonNull Toolbar rootView, @NonNull ImageView menuIcon,
      @NonNull LinearLayout menuIconsContainer, @NonNull TextView menuText,
      @NonNull ImageView secondMenuIcon, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuIconsContainer = menuIconsContainer;
    this.menuText = menuText;
    this.secondMenuIcon = secondMenuIcon;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from any parent, and it is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout; the parent only supplies layout params unless attachToParent is true.
   */
  @NonNull
  public static LayoutCustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than parent, so bind
    // below receives the Toolbar. Attaching is then done by hand, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view that the binding holds under rootView; a missing one throws.
   */
  @NonNull
  public static LayoutCustomTitleBarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the exception below names if it fails.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view.
    // For example, a missing menuText leaves id at R.id.menuText and skips the remaining lookups.
    missingId: {
      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menuIconsContainer;
      LinearLayout menuIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuIconsContainer == null) {
        break missingId;
      }

      id = R.id.menuText;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.secondMenuIcon;
      ImageView secondMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondMenuIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root carries the toolbar id, but child lookups search only below it, so the root is
      // cast instead. A root that is not a Toolbar throws ClassCastException here, after every
      // lookup has passed.
      Toolbar toolbar = (Toolbar) rootView;

      return new LayoutCustomTitleBarBinding((Toolbar) rootView, menuIcon, menuIconsContainer,
          menuText, secondMenuIcon, titleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
