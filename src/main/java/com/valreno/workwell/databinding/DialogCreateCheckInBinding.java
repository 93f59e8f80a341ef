package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_create_check_in. Each field matches a view id of the same
 * name, and the root must be a LinearLayout.
 */
public final class DialogCreateCheckInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewDialogButtonsBinding buttonLayout;

  @NonNull
  public final ViewPager2 contentViewPager;

  @NonNull
  public final TabLayout createModeTabLayout;

  private DialogCreateCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull ViewDialogButtonsBinding buttonLayout, @NonNull ViewPager2 contentViewPager,
      @NonNull TabLayout createModeTabLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentViewPager = contentViewPager;
    this.createModeTabLayout = createModeTabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogCreateCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_check_in, parent, false);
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
  public static DialogCreateCheckInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      ViewDialogButtonsBinding binding_buttonLayout = ViewDialogButtonsBinding.bind(buttonLayout);

      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.createModeTabLayout;
      TabLayout createModeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (createModeTabLayout == null) {
        break missingId;
      }

      return new DialogCreateCheckInBinding((LinearLayout) rootView, binding_buttonLayout,
          contentViewPager, createModeTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
