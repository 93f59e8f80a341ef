/*
 * Binds dialog_add_study_plan_task: inflate builds the view tree, then bind looks up each of the
 * ten child views by id and stores them with the root in final fields. Both inflate overloads end
 * in bind, and bind can also take a root inflated elsewhere. The lookup is all-or-nothing, so a
 * returned binding has no null field.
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
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_add_study_plan_task. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class DialogAddStudyPlanTaskBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed to LinearLayout; getRoot hands it back as a
   * plain View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView durationRecyclerView;

  @NonNull
  public final MaterialButton linkDateButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView selectedDateText;

  @NonNull
  public final TextInputEditText taskDescriptionEdit;

  @NonNull
  public final TextInputEditText taskNameEdit;

  @NonNull
  public final MaterialCardView tomatoCard;

  @NonNull
  public final TextView tomatoStatusText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogAddStudyPlanTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView dialogTitle,
      @NonNull RecyclerView durationRecyclerView, @NonNull MaterialButton linkDateButton,
      @NonNull MaterialButton saveButton, @NonNull TextView selectedDateText,
      @NonNull TextInputEditText taskDescriptionEdit, @NonNull TextInputEditText taskNameEdit,
      @NonNull MaterialCardView tomatoCard, @NonNull TextView tomatoStatusText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.durationRecyclerView = durationRecyclerView;
    this.linkDateButton = linkDateButton;
    this.saveButton = saveButton;
    this.selectedDateText = selectedDateText;
    this.taskDescriptionEdit = taskDescriptionEdit;
    this.taskNameEdit = taskNameEdit;
    this.tomatoCard = tomatoCard;
    this.tomatoStatusText = tomatoStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddStudyPlanTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so its size
    // is settled by whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogAddStudyPlanTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when a parent is given lets the inflater build LayoutParams from the
    // parent but keeps the root detached, so bind receives the root itself and not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_add_study_plan_task, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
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
  public static DialogAddStudyPlanTaskBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that after a break it still holds the id that
    // failed; the labelled block gives every miss one shared exit.
    int id;
    missingId: {
      // Lookups run in alphabetical id order and the first miss wins: if both taskNameEdit and
      // tomatoCard are absent, the error names taskNameEdit.
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.durationRecyclerView;
      RecyclerView durationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (durationRecyclerView == null) {
        break missingId;
      }

      id = R.id.linkDateButton;
      MaterialButton linkDateButton = ViewBindings.findChildViewById(rootView, id);
      if (linkDateButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selectedDateText;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      id = R.id.taskDescriptionEdit;
      TextInputEditText taskDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.taskNameEdit;
      TextInputEditText taskNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskNameEdit == null) {
        break missingId;
      }

      id = R.id.tomatoCard;
      MaterialCardView tomatoCard = ViewBindings.findChildViewById(rootView, id);
      if (tomatoCard == null) {
        break missingId;
      }

      id = R.id.tomatoStatusText;
      TextView tomatoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tomatoStatusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other ViewGroup, even when every
      // child was found.
      return new DialogAddStudyPlanTaskBinding((LinearLayout) rootView, cancelButton, dialogTitle,
          durationRecyclerView, linkDateButton, saveButton, selectedDateText, taskDescriptionEdit,
          taskNameEdit, tomatoCard, tomatoStatusText);
    }
    // getResourceName gives the full name, of the form package:id/dialogTitle; an id unknown to
    // the root's Resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
