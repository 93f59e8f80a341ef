/*
 * Binds dialog_add_task: inflate builds the view tree and bind resolves all eighteen child views
 * by id, then keeps them with the root in final fields set once by the private constructor. Both
 * inflate overloads funnel into bind, which is also the entry point for a root inflated elsewhere.
 * The search is all-or-nothing: the first id not found ends it and raises an exception naming that
 * id, so every field of a returned binding is non-null.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_add_task. Each field matches a view id of the same name, and
 * the root must be a LinearLayout.
 */
public final class DialogAddTaskBinding implements ViewBinding {
  /**
   * Same object that bind received, narrowed to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton addReminderButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton clearReminderButton;

  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The chip group and the four priority chips are separate handles, each found by its own id, so
   * a layout that drops any single chip fails in bind even if the group is present.
   */
  @NonNull
  public final ChipGroup priorityChipGroup;

  @NonNull
  public final Chip priorityHigh;

  @NonNull
  public final Chip priorityLow;

  @NonNull
  public final Chip priorityNormal;

  @NonNull
  public final Chip priorityUrgent;

  @NonNull
  public final RecyclerView projectRecyclerView;

  @NonNull
  public final TextView reminderTimeText;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText taskDescriptionEdit;

  @NonNull
  public final TextInputEditText taskTitleEdit;

  @NonNull
  public final TextInputLayout titleInputLayout;

  @NonNull
  public final MaterialCardView tomatoCard;

  @NonNull
  public final TextView tomatoStatusText;

  /**
   * Private, so a binding can only be built by bind after all eighteen lookups have succeeded.
   */
  private DialogAddTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addReminderButton, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton clearReminderButton, @NonNull RecyclerView colorRecyclerView,
      @NonNull TextView dialogTitle, @NonNull ChipGroup priorityChipGroup,
      @NonNull Chip priorityHigh, @NonNull Chip priorityLow, @NonNull Chip priorityNormal,
      @NonNull Chip priorityUrgent, @NonNull RecyclerView projectRecyclerView,
      @NonNull TextView reminderTimeText, @NonNull MaterialButton saveButton,
      @NonNull TextInputEditText taskDescriptionEdit, @NonNull TextInputEditText taskTitleEdit,
      @NonNull TextInputLayout titleInputLayout, @NonNull MaterialCardView tomatoCard,
      @NonNull TextView tomatoStatusText) {
    this.rootView = rootView;
    this.addReminderButton = addReminderButton;
    this.cancelButton = cancelButton;
    this.clearReminderButton = clearReminderButton;
    this.colorRecyclerView = colorRecyclerView;
    this.dialogTitle = dialogTitle;
    this.priorityChipGroup = priorityChipGroup;
    this.priorityHigh = priorityHigh;
    this.priorityLow = priorityLow;
    this.priorityNormal = priorityNormal;
    this.priorityUrgent = priorityUrgent;
    this.projectRecyclerView = projectRecyclerView;
    this.reminderTimeText = reminderTimeText;
    this.saveButton = saveButton;
    this.taskDescriptionEdit = taskDescriptionEdit;
    this.taskTitleEdit = taskTitleEdit;
    this.titleInputLayout = titleInputLayout;
    this.tomatoCard = tomatoCard;
    this.tomatoStatusText = tomatoStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; with true the inflater would return parent instead of
    // the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_add_task, parent, false);
    // attachToParent true requires a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it has been attached, so binding does not depend on whether it sits
    // in a parent.
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogAddTaskBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the view that was missing
    // rather than the last one found.
    int id;
    missingId: {
      // Checks run in alphabetical id order and stop at the first miss: if both priorityLow and
      // saveButton are absent, only priorityLow is reported.
      id = R.id.addReminderButton;
      MaterialButton addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearReminderButton;
      MaterialButton clearReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (clearReminderButton == null) {
        break missingId;
      }

      id = R.id.colorRecyclerView;
      RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.priorityChipGroup;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment, not with the missing-view error.
      ChipGroup priorityChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (priorityChipGroup == null) {
        break missingId;
      }

      id = R.id.priorityHigh;
      Chip priorityHigh = ViewBindings.findChildViewById(rootView, id);
      if (priorityHigh == null) {
        break missingId;
      }

      id = R.id.priorityLow;
      Chip priorityLow = ViewBindings.findChildViewById(rootView, id);
      if (priorityLow == null) {
        break missingId;
      }

      id = R.id.priorityNormal;
      Chip priorityNormal = ViewBindings.findChildViewById(rootView, id);
      if (priorityNormal == null) {
        break missingId;
      }

      id = R.id.priorityUrgent;
      Chip priorityUrgent = ViewBindings.findChildViewById(rootView, id);
      if (priorityUrgent == null) {
        break missingId;
      }

      id = R.id.projectRecyclerView;
      RecyclerView projectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectRecyclerView == null) {
        break missingId;
      }

      id = R.id.reminderTimeText;
      TextView reminderTimeText = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.taskDescriptionEdit;
      TextInputEditText taskDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.taskTitleEdit;
      TextInputEditText taskTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleEdit == null) {
        break missingId;
      }

      id = R.id.titleInputLayout;
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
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

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout,
      // even if every child was found.
      return new DialogAddTaskBinding((LinearLayout) rootView, addReminderButton, cancelButton,
          clearReminderButton, colorRecyclerView, dialogTitle, priorityChipGroup, priorityHigh,
          priorityLow, priorityNormal, priorityUrgent, projectRecyclerView, reminderTimeText,
          saveButton, taskDescriptionEdit, taskTitleEdit, titleInputLayout, tomatoCard,
          tomatoStatusText);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name such as
    // package:id/priorityLow before it is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
