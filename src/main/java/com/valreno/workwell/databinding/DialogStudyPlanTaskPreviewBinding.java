/*
 * Binds the views of the study plan task preview dialog to typed fields. The two-argument inflate
 * runs first: it inflates the layout and, if asked, attaches it, then passes the root to bind.
 * bind looks up the fifteen required views one after another and builds the binding only when all
 * of them are present. Many of these ids also appear in DialogTaskPreviewBinding. Each binding
 * still stays on its own views, because every lookup starts at that binding's own root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of dialog_study_plan_task_preview. Each field matches a view id of the
 * same name, and the root must be a LinearLayout.
 */
public final class DialogStudyPlanTaskPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its LinearLayout type comes from the cast in bind, which throws
   * ClassCastException for any other root class.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * One of the three ids here that DialogTaskPreviewBinding does not use; the other two are
   * assignedDateContainer and taskDuration.
   */
  @NonNull
  public final TextView assignedDate;

  @NonNull
  public final LinearLayout assignedDateContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView completedTime;

  @NonNull
  public final LinearLayout completedTimeContainer;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Typed as MaterialButton, so a view with this id of any other class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskDuration;

  @NonNull
  public final TextView taskStatus;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final LinearLayout tomatoContainer;

  /**
   * bind only finds this RecyclerView and sets neither an adapter nor a layout manager, so the
   * list shows nothing until its holder supplies both.
   */
  @NonNull
  public final RecyclerView tomatoTasksRecyclerView;

  @NonNull
  public final TextView updatedTime;

  /**
   * Only bind calls this. Eight parameters are TextView and five are LinearLayout, so reordering
   * them here or in bind's call compiles but puts views into the wrong fields.
   */
  private DialogStudyPlanTaskPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assignedDate, @NonNull LinearLayout assignedDateContainer,
      @NonNull ImageView closeButton, @NonNull TextView completedTime,
      @NonNull LinearLayout completedTimeContainer, @NonNull TextView createdTime,
      @NonNull LinearLayout descriptionContainer, @NonNull MaterialButton editButton,
      @NonNull TextView taskDescription, @NonNull TextView taskDuration,
      @NonNull TextView taskStatus, @NonNull TextView taskTitle,
      @NonNull LinearLayout tomatoContainer, @NonNull RecyclerView tomatoTasksRecyclerView,
      @NonNull TextView updatedTime) {
    this.rootView = rootView;
    this.assignedDate = assignedDate;
    this.assignedDateContainer = assignedDateContainer;
    this.closeButton = closeButton;
    this.completedTime = completedTime;
    this.completedTimeContainer = completedTimeContainer;
    this.createdTime = createdTime;
    this.descriptionContainer = descriptionContainer;
    this.editButton = editButton;
    this.taskDescription = taskDescription;
    this.taskDuration = taskDuration;
    this.taskStatus = taskStatus;
    this.taskTitle = taskTitle;
    this.tomatoContainer = tomatoContainer;
    this.tomatoTasksRecyclerView = tomatoTasksRecyclerView;
    this.updatedTime = updatedTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the layout's own root view, even after inflate has added it to a parent.
    return rootView;
  }

  @NonNull
  public static DialogStudyPlanTaskPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no LayoutParams are made for the root, and the view is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogStudyPlanTaskPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root and not parent. The
    // optional attach is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_study_plan_task_preview, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true. The root is added before bind runs,
      // so it stays in parent even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogStudyPlanTaskPreviewBinding bind(@NonNull View rootView) {
    // Updated before every search so that, after a break, it names the view that was not found.
    int id;
    // Any failed search jumps past the return to the throw, so the constructor runs only when
    // every view was found.
    missingId: {
      id = R.id.assignedDate;
      TextView assignedDate = ViewBindings.findChildViewById(rootView, id);
      if (assignedDate == null) {
        break missingId;
      }

      id = R.id.assignedDateContainer;
      LinearLayout assignedDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignedDateContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.completedTime;
      TextView completedTime = ViewBindings.findChildViewById(rootView, id);
      if (completedTime == null) {
        break missingId;
      }

      id = R.id.completedTimeContainer;
      LinearLayout completedTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedTimeContainer == null) {
        break missingId;
      }

      id = R.id.createdTime;
      TextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.taskDescription;
      TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      // Example: without taskDuration, the nine lookups before it succeed, id stays
      // R.id.taskDuration, and the exception message ends with
      // com.valreno.workwell:id/taskDuration.
      id = R.id.taskDuration;
      TextView taskDuration = ViewBindings.findChildViewById(rootView, id);
      if (taskDuration == null) {
        break missingId;
      }

      id = R.id.taskStatus;
      TextView taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.tomatoContainer;
      LinearLayout tomatoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tomatoContainer == null) {
        break missingId;
      }

      id = R.id.tomatoTasksRecyclerView;
      RecyclerView tomatoTasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tomatoTasksRecyclerView == null) {
        break missingId;
      }

      id = R.id.updatedTime;
      TextView updatedTime = ViewBindings.findChildViewById(rootView, id);
      if (updatedTime == null) {
        break missingId;
      }

      // Reached only after all fifteen searches found their views.
      return new DialogStudyPlanTaskPreviewBinding((LinearLayout) rootView, assignedDate,
          assignedDateContainer, closeButton, completedTime, completedTimeContainer, createdTime,
          descriptionContainer, editButton, taskDescription, taskDuration, taskStatus, taskTitle,
          tomatoContainer, tomatoTasksRecyclerView, updatedTime);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, and no partly filled binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
