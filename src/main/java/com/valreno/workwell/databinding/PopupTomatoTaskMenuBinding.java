/*
 * Holds the views of popup_tomato_task_menu: a LinearLayout root with three TextView menu entries,
 * menuEdit, menuPin and menuDelete, and two plain View dividers. Both inflate overloads inflate
 * unattached, optionally add the root to parent, and call bind, which finds the five children by
 * id and throws on the first absent one. The root field and the constructor are private, so
 * callers get a binding only from bind and the root only from getRoot.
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

public final class PopupTomatoTaskMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View dividerAfterEdit;

  @NonNull
  public final View dividerAfterPin;

  @NonNull
  public final TextView menuDelete;

  @NonNull
  public final TextView menuEdit;

  @NonNull
  public final TextView menuPin;

  private PopupTomatoTaskMenuBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerAfterEdit, @NonNull View dividerAfterPin, @NonNull TextView menuDelete,
      @NonNull TextView menuEdit, @NonNull TextView menuPin) {
    this.rootView = rootView;
    this.dividerAfterEdit = dividerAfterEdit;
    this.dividerAfterPin = dividerAfterPin;
    this.menuDelete = menuDelete;
    this.menuEdit = menuEdit;
    this.menuPin = menuPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTomatoTaskMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTomatoTaskMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_tomato_task_menu, parent, false);
    // parent must be non-null here; the root is added before bind, so it stays in parent if bind
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTomatoTaskMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Dividers are looked up first, then the menu entries in alphabetical order: menuDelete,
      // menuEdit, menuPin.
      id = R.id.dividerAfterEdit;
      View dividerAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterEdit == null) {
        break missingId;
      }

      id = R.id.dividerAfterPin;
      View dividerAfterPin = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterPin == null) {
        break missingId;
      }

      id = R.id.menuDelete;
      TextView menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menuEdit;
      TextView menuEdit = ViewBindings.findChildViewById(rootView, id);
      if (menuEdit == null) {
        break missingId;
      }

      id = R.id.menuPin;
      TextView menuPin = ViewBindings.findChildViewById(rootView, id);
      if (menuPin == null) {
        break missingId;
      }

      return new PopupTomatoTaskMenuBinding((LinearLayout) rootView, dividerAfterEdit,
          dividerAfterPin, menuDelete, menuEdit, menuPin);
    }
    // Example: if both dividers exist but menuDelete does not, id holds R.id.menuDelete and the
    // message names it; menuEdit and menuPin are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
