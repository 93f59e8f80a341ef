/*
 * Binds the views of the task preview dialog to typed fields. The two-argument inflate inflates
 * the layout and passes its root to bind, which searches for each of twenty-one required views in
 * alphabetical id order. The private constructor runs only after every search has succeeded, so
 * each field of a built binding is non-null. If any view is missing, nothing is built and an
 * exception names the first missing id. Most of these ids are shared with
 * DialogStudyPlanTaskPreviewBinding. Each binding still holds its own views, because every search
 * starts at that binding's own root.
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
 * Typed handles to the views of dialog_task_preview. Each field matches a view id of the same name,
 * and the root must be a LinearLayout.
 */
public final class DialogTaskPreviewBinding implements ViewBinding {
  /**
   * Same object as getRoot returns. bind casts the root to this type, so a layout with a different
   * root class fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * R.id.closeButton is also used by other bindings in this package. Scoping the search to this
   * root is what keeps this field on this dialog's button.
   */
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
   * Typed as MaterialButton, so bind also fails, with ClassCastException, if a view with this id
   * has another class.
   */
  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final LinearLayout projectContainer;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final LinearLayout reminderContainer;

  @NonNull
  public final TextView reminderTime;

  @NonNull
  public final LinearLayout subtasksContainer;

  /**
   * Only this LinearLayout is bound. Any child views that code adds to it at runtime get no fields
   * here, so that code must keep its own references to them.
   */
  @NonNull
  public final LinearLayout subtasksLayout;

  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * Bound the same way as subtasksLayout: the container is a field, but its children are not.
   */
  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskPriority;

  @NonNull
  public final TextView taskStatus;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final LinearLayout tomatoContainer;

  /**
   * Found but not configured. bind sets no adapter or layout manager, so the list stays empty
   * until its holder supplies both.
   */
  @NonNull
  public final RecyclerView tomatoTasksRecyclerView;

  @NonNull
  public final TextView updatedTime;

  /**
   * Only bind calls this, after all searches have succeeded. Nine parameters are TextView and ten
   * are LinearLayout, so a reordering here or in bind's call compiles silently but puts views into
   * the wrong fields. Keep the two lists in the same order.
   */
  private DialogTaskPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView completedTime, @NonNull LinearLayout completedTimeContainer,
      @NonNull TextView createdTime, @NonNull LinearLayout descriptionContainer,
      @NonNull MaterialButton editButton, @NonNull LinearLayout projectContainer,
      @NonNull TextView projectName, @NonNull LinearLayout reminderContainer,
      @NonNull TextView reminderTime, @NonNull LinearLayout subtasksContainer,
      @NonNull LinearLayout subtasksLayout, @NonNull LinearLayout tagsContainer,
      @NonNull LinearLayout tagsLayout, @NonNull TextView taskDescription,
      @NonNull TextView taskPriority, @NonNull TextView taskStatus, @NonNull TextView taskTitle,
      @NonNull LinearLayout tomatoContainer, @NonNull RecyclerView tomatoTasksRecyclerView,
      @NonNull TextView updatedTime) {
    // Final fields set once, so the binding keeps pointing at the views of the tree it was built
    // from.
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.completedTime = completedTime;
    this.completedTimeContainer = completedTimeContainer;
    this.createdTime = createdTime;
    this.descriptionContainer = descriptionContainer;
    this.editButton = editButton;
    this.projectContainer = projectContainer;
    this.projectName = projectName;
    this.reminderContainer = reminderContainer;
    this.reminderTime = reminderTime;
    this.subtasksContainer = subtasksContainer;
    this.subtasksLayout = subtasksLayout;
    this.tagsContainer = tagsContainer;
    this.tagsLayout = tagsLayout;
    this.taskDescription = taskDescription;
    this.taskPriority = taskPriority;
    this.taskStatus = taskStatus;
    this.taskTitle = taskTitle;
    this.tomatoContainer = tomatoContainer;
    this.tomatoTasksRecyclerView = tomatoTasksRecyclerView;
    this.updatedTime = updatedTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The layout's own root, never the parent, even when inflate attached it.
    return rootView;
  }

  @NonNull
  public static DialogTaskPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater creates no LayoutParams for the root, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogTaskPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind must receive.
    // parent only supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.dialog_task_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. This runs before bind, so if
      // bind throws, the root is still in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogTaskPreviewBinding bind(@NonNull View rootView) {
    // Assigned before each search so that, at the throw, it holds the id of the first view not
    // found.
    int id;
    // A failed search breaks out of this labeled block past the return and straight to the throw.
    missingId: {
      // Searches run in alphabetical id order, so when several views are missing, the one earliest
      // in that order is reported.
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

      id = R.id.projectContainer;
      LinearLayout projectContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectContainer == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.reminderContainer;
      LinearLayout reminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (reminderContainer == null) {
        break missingId;
      }

      id = R.id.reminderTime;
      TextView reminderTime = ViewBindings.findChildViewById(rootView, id);
      if (reminderTime == null) {
        break missingId;
      }

      id = R.id.subtasksContainer;
      LinearLayout subtasksContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtasksContainer == null) {
        break missingId;
      }

      id = R.id.subtasksLayout;
      LinearLayout subtasksLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtasksLayout == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      // Example: if the layout lacks tagsLayout, the thirteen searches before it succeed, id stays
      // R.id.tagsLayout, and the message ends with com.valreno.workwell:id/tagsLayout.
      id = R.id.tagsLayout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.taskDescription;
      TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.taskPriority;
      TextView taskPriority = ViewBindings.findChildViewById(rootView, id);
      if (taskPriority == null) {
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

      // Reached only when all twenty-one searches returned a view.
      return new DialogTaskPreviewBinding((LinearLayout) rootView, closeButton, completedTime,
          completedTimeContainer, createdTime, descriptionContainer, editButton, projectContainer,
          projectName, reminderContainer, reminderTime, subtasksContainer, subtasksLayout,
          tagsContainer, tagsLayout, taskDescription, taskPriority, taskStatus, taskTitle,
          tomatoContainer, tomatoTasksRecyclerView, updatedTime);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows a readable name
    // instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, and no binding is created for that root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
