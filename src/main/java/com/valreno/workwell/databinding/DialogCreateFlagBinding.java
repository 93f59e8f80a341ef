/*
 * Wraps an inflated dialog_create_flag view tree in one object whose final fields point at its
 * fourteen named child views plus the root. Both inflate overloads create the tree detached,
 * optionally add it to a parent, then hand it to bind, which does every lookup once up front.
 * Callers then read the fields instead of searching the tree again. The object keeps no other
 * state, and nothing in it changes after construction.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_create_flag. Each field matches a view id of the same name,
 * and the root must be a LinearLayout.
 */
public final class DialogCreateFlagBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast only after every child lookup succeeded; getRoot
   * hands back this reference.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each child field is assigned once by the private constructor from a lookup that bind has
   * already checked for null, so readers need no null checks of their own.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout dateRangeLayout;

  @NonNull
  public final TextInputEditText descriptionEdit;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final RecyclerView presetOptionsRecyclerView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final MaterialCardView studyPlanCard;

  @NonNull
  public final TextView studyPlanStatusText;

  @NonNull
  public final TextInputEditText titleEdit;

  @NonNull
  public final TextInputLayout titleInputLayout;

  @NonNull
  public final MaterialCardView todoCard;

  @NonNull
  public final TextView todoStatusText;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind: five parameters are TextViews and several other types appear twice, so
   * swapping two of them would still compile.
   */
  private DialogCreateFlagBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout dateRangeLayout,
      @NonNull TextInputEditText descriptionEdit, @NonNull TextView dialogTitle,
      @NonNull TextView endDateText, @NonNull RecyclerView presetOptionsRecyclerView,
      @NonNull MaterialButton saveButton, @NonNull TextView startDateText,
      @NonNull MaterialCardView studyPlanCard, @NonNull TextView studyPlanStatusText,
      @NonNull TextInputEditText titleEdit, @NonNull TextInputLayout titleInputLayout,
      @NonNull MaterialCardView todoCard, @NonNull TextView todoStatusText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateRangeLayout = dateRangeLayout;
    this.descriptionEdit = descriptionEdit;
    this.dialogTitle = dialogTitle;
    this.endDateText = endDateText;
    this.presetOptionsRecyclerView = presetOptionsRecyclerView;
    this.saveButton = saveButton;
    this.startDateText = startDateText;
    this.studyPlanCard = studyPlanCard;
    this.studyPlanStatusText = studyPlanStatusText;
    this.titleEdit = titleEdit;
    this.titleInputLayout = titleInputLayout;
    this.todoCard = todoCard;
    this.todoStatusText = todoStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root rather than doing a fresh lookup.
    return rootView;
  }

  @NonNull
  public static DialogCreateFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogCreateFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root instead of parent,
    // which is what bind needs. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_create_flag, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be non-null
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if a view is missing, the root has already been added to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogCreateFlagBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and
    // tells the code after the block which lookup failed.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // The generic result of findChildViewById is cast to the declared type on assignment. A view
      // with this id but an unrelated class throws ClassCastException here instead of breaking
      // out.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dateRangeLayout;
      LinearLayout dateRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeLayout == null) {
        break missingId;
      }

      id = R.id.descriptionEdit;
      TextInputEditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.endDateText;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.presetOptionsRecyclerView;
      RecyclerView presetOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (presetOptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.startDateText;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.studyPlanCard;
      MaterialCardView studyPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (studyPlanCard == null) {
        break missingId;
      }

      id = R.id.studyPlanStatusText;
      TextView studyPlanStatusText = ViewBindings.findChildViewById(rootView, id);
      if (studyPlanStatusText == null) {
        break missingId;
      }

      id = R.id.titleEdit;
      TextInputEditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.titleInputLayout;
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
        break missingId;
      }

      id = R.id.todoCard;
      MaterialCardView todoCard = ViewBindings.findChildViewById(rootView, id);
      if (todoCard == null) {
        break missingId;
      }

      id = R.id.todoStatusText;
      TextView todoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (todoStatusText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all fourteen children were found.
      return new DialogCreateFlagBinding((LinearLayout) rootView, cancelButton, dateRangeLayout,
          descriptionEdit, dialogTitle, endDateText, presetOptionsRecyclerView, saveButton,
          startDateText, studyPlanCard, studyPlanStatusText, titleEdit, titleInputLayout, todoCard,
          todoStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat yields, for example, "Missing required view with ID: " followed by that name; no
    // instance is constructed on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
