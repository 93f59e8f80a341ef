/*
 * Binds activity_meditation_favorites: a LinearLayout root with a TextView, a RecyclerView and a
 * CustomTitleBar found beneath it by id. Both inflate overloads end in bind, which returns a
 * binding only when all three lookups succeed. Otherwise it throws with the missing view's
 * resource name.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.CustomTitleBar;

/**
 * Typed handles to the views of activity_meditation_favorites. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class ActivityMeditationFavoritesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyState;

  /**
   * Only the RecyclerView reference is kept; the binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView favoritesRecyclerView;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityMeditationFavoritesBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyState, @NonNull RecyclerView favoritesRecyclerView, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.titleBar = titleBar;
  }

  /**
   * Narrowed to LinearLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back, not parent, because attachToRoot is false. parent may be null,
    // and then it contributes no layout params.
    View root = inflater.inflate(R.layout.activity_meditation_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // With emptyState present and favoritesRecyclerView missing, the break leaves id at
    // R.id.favoritesRecyclerView, and titleBar is not searched.
    missingId: {
      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.favoritesRecyclerView;
      RecyclerView favoritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityMeditationFavoritesBinding((LinearLayout) rootView, emptyState, favoritesRecyclerView, titleBar);
    }
    // getResourceName turns the int id into a readable name for the message. The failure surfaces
    // as a NullPointerException, not as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
