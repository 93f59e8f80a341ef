/*
 * Holds typed references to the views of an inflated dialog_create_study_plan tree: the root plus
 * fourteen children, among them a Slider, a RecyclerView and four MaterialButtons. Either inflate
 * overload builds the tree without attaching it, adds it to a parent only on request, and passes
 * it to bind. bind resolves each child once and fails fast if any is absent. After construction
 * the object is read-only and holds nothing but these references.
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
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_create_study_plan. Each field matches a view id of the same
 * name, and the root must be a LinearLayout.
 */
public final class DialogCreateStudyPlanBinding implements ViewBinding {
  /**
   * Set from the view given to bind; getRoot returns exactly this reference, never a new lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Every child field is filled once by the constructor from a lookup that bind has already
   * checked against null.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView durationInfo;

  /**
   * Only a handle: this class sets no value range, step or listener on the slider.
   */
  @NonNull
  public final Slider durationSlider;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final MaterialButton endDateButton;

  @NonNull
  public final TextView endDateLabel;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final TextInputEditText planDescriptionEdit;

  @NonNull
  public final TextInputEditText planNameEdit;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton startDateButton;

  @NonNull
  public final TextView startDateLabel;

  /**
   * Only bind calls this. Five parameters are TextViews and four are MaterialButtons, so the order
   * here must match the final call in bind exactly, or fields would silently point at the wrong
   * views.
   */
  private DialogCreateStudyPlanBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView colorRecyclerView,
      @NonNull TextView dialogTitle, @NonNull TextView durationInfo, @NonNull Slider durationSlider,
      @NonNull TextView durationValue, @NonNull MaterialButton endDateButton,
      @NonNull TextView endDateLabel, @NonNull TextInputLayout nameInputLayout,
      @NonNull TextInputEditText planDescriptionEdit, @NonNull TextInputEditText planNameEdit,
      @NonNull MaterialButton saveButton, @NonNull MaterialButton startDateButton,
      @NonNull TextView startDateLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.colorRecyclerView = colorRecyclerView;
    this.dialogTitle = dialogTitle;
    this.durationInfo = durationInfo;
    this.durationSlider = durationSlider;
    this.durationValue = durationValue;
    this.endDateButton = endDateButton;
    this.endDateLabel = endDateLabel;
    this.nameInputLayout = nameInputLayout;
    this.planDescriptionEdit = planDescriptionEdit;
    this.planNameEdit = planNameEdit;
    this.saveButton = saveButton;
    this.startDateButton = startDateButton;
    this.startDateLabel = startDateLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container, and
    // the view stays unattached until the caller places getRoot().
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogCreateStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, so the returned view is the layout's root and not parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_create_study_plan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, parent already contains the root
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogCreateStudyPlanBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failing step is still readable after the
    // break.
    int id;
    // Breaking out skips the return and lands on the throw below. For example, if durationSlider
    // were absent, the first four lookups would pass, id would hold R.id.durationSlider at the
    // break, and the message would name durationSlider.
    missingId: {
      id = R.id.cancelButton;
      // The found view is cast to the declared type on assignment, so a view with this id but an
      // unrelated class throws ClassCastException here instead of breaking out.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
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

      id = R.id.durationInfo;
      TextView durationInfo = ViewBindings.findChildViewById(rootView, id);
      if (durationInfo == null) {
        break missingId;
      }

      id = R.id.durationSlider;
      Slider durationSlider = ViewBindings.findChildViewById(rootView, id);
      if (durationSlider == null) {
        break missingId;
      }

      id = R.id.durationValue;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.endDateButton;
      MaterialButton endDateButton = ViewBindings.findChildViewById(rootView, id);
      if (endDateButton == null) {
        break missingId;
      }

      id = R.id.endDateLabel;
      TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.planDescriptionEdit;
      TextInputEditText planDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (planDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.planNameEdit;
      TextInputEditText planNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (planNameEdit == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.startDateButton;
      MaterialButton startDateButton = ViewBindings.findChildViewById(rootView, id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      TextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      // The root is cast last, so a non-LinearLayout root is reported by ClassCastException only
      // after every child lookup has passed.
      return new DialogCreateStudyPlanBinding((LinearLayout) rootView, cancelButton,
          colorRecyclerView, dialogTitle, durationInfo, durationSlider, durationValue,
          endDateButton, endDateLabel, nameInputLayout, planDescriptionEdit, planNameEdit,
          saveButton, startDateButton, startDateLabel);
    }
    // Maps the failing numeric id to its qualified resource name so the message shows a readable
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name; this path constructs no instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
