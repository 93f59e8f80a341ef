package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_create_template. Each field matches a view id of the same
 * name, and the root must be a LinearLayout.
 */
public final class DialogCreateTemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddOption;

  @NonNull
  public final ViewDialogButtonsBinding buttonLayout;

  @NonNull
  public final TextInputEditText etTemplateName;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final RecyclerView styleRecyclerView;

  private DialogCreateTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddOption, @NonNull ViewDialogButtonsBinding buttonLayout,
      @NonNull TextInputEditText etTemplateName, @NonNull RecyclerView optionsRecyclerView,
      @NonNull RecyclerView styleRecyclerView) {
    this.rootView = rootView;
    this.btnAddOption = btnAddOption;
    this.buttonLayout = buttonLayout;
    this.etTemplateName = etTemplateName;
    this.optionsRecyclerView = optionsRecyclerView;
    this.styleRecyclerView = styleRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogCreateTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_template, parent, false);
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
  public static DialogCreateTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddOption;
      MaterialButton btnAddOption = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOption == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      ViewDialogButtonsBinding binding_buttonLayout = ViewDialogButtonsBinding.bind(buttonLayout);

      id = R.id.etTemplateName;
      TextInputEditText etTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (etTemplateName == null) {
        break missingId;
      }

      id = R.id.optionsRecyclerView;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.styleRecyclerView;
      RecyclerView styleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (styleRecyclerView == null) {
        break missingId;
      }

      return new DialogCreateTemplateBinding((LinearLayout) rootView, btnAddOption,
          binding_buttonLayout, etTemplateName, optionsRecyclerView, styleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
