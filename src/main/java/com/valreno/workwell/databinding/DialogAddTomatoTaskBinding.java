/*
 * Binds the add-task dialog layout, with 38 child views plus the ConstraintLayout root. inflate
 * builds the view tree and hands the root to bind. bind looks up every view by id in the same
 * order as the constructor's parameters and stops at the first one that is missing. A missing view
 * becomes a NullPointerException that names its id, and a view of the wrong type fails its cast.
 * So a returned binding always holds every view, each of the declared type.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valreno.workwell.R;

/**
 * @noinspection deprecation
 */
public final class DialogAddTomatoTaskBinding implements ViewBinding {
  /**
   * Root of the dialog and the object getRoot returns. Each field below is named after the view
   * id it binds in dialog_add_tomato_task, in alphabetical order.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial allowBackgroundTimerSwitch;

  @NonNull
  public final SwitchMaterial autoNextStageSwitch;

  /**
   * The group and its four music chips are separate fields, each found by its own id, so a chip
   * can be used without going through the group.
   */
  @NonNull
  public final ChipGroup backgroundMusicChipGroup;

  @NonNull
  public final TextView backgroundMusicLabel;

  /**
   * cancelButton and saveButton are both MaterialButton while closeButton is an ImageButton, so
   * only the two MaterialButton arguments could be swapped in the constructor without a compile
   * error.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Six inputs (focusDuration, longRest, longRestInterval, shortRest, taskName, totalCount) each
   * have an Edit and an InputLayout field; all but taskName also have a Label field.
   */
  @NonNull
  public final TextInputEditText focusDurationEdit;

  @NonNull
  public final TextInputLayout focusDurationInputLayout;

  @NonNull
  public final TextView focusDurationLabel;

  @NonNull
  public final TextInputEditText longRestEdit;

  @NonNull
  public final TextInputLayout longRestInputLayout;

  @NonNull
  public final TextInputEditText longRestIntervalEdit;

  @NonNull
  public final TextInputLayout longRestIntervalInputLayout;

  @NonNull
  public final TextView longRestIntervalLabel;

  @NonNull
  public final TextView longRestLabel;

  /**
   * Ten chips in total: four background-music chips, four reminder chips (the fourth,
   * reminderVibrate, follows reminderTypeLabel) and the two task-type chips.
   */
  @NonNull
  public final Chip musicForest;

  @NonNull
  public final Chip musicNone;

  @NonNull
  public final Chip musicOcean;

  @NonNull
  public final Chip musicRain;

  @NonNull
  public final Chip reminderNone;

  @NonNull
  public final Chip reminderSound;

  @NonNull
  public final Chip reminderSoundAndVibrate;

  /**
   * Bound apart from the reminder chips, so bind fails if this group's id is missing even when all
   * four chips are present.
   */
  @NonNull
  public final ChipGroup reminderTypeChipGroup;

  @NonNull
  public final TextView reminderTypeLabel;

  @NonNull
  public final Chip reminderVibrate;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText shortRestEdit;

  @NonNull
  public final TextInputLayout shortRestInputLayout;

  @NonNull
  public final TextView shortRestLabel;

  @NonNull
  public final TextInputEditText taskNameEdit;

  @NonNull
  public final TextInputLayout taskNameInputLayout;

  /**
   * With taskTypeForwardTimer and taskTypePomodoro, this forms the third chip group; the two chips
   * are also fields of their own.
   */
  @NonNull
  public final ChipGroup taskTypeChipGroup;

  @NonNull
  public final Chip taskTypeForwardTimer;

  @NonNull
  public final Chip taskTypePomodoro;

  @NonNull
  public final TextInputEditText totalCountEdit;

  @NonNull
  public final TextInputLayout totalCountInputLayout;

  @NonNull
  public final TextView totalCountLabel;

  /**
   * This constructor takes 39 views, with many of the same type: ten Chip, eight TextView, six
   * TextInputEditText and six TextInputLayout. Swapping two of the same type still compiles and
   * silently binds the wrong widget, so callers must pass them in exactly this order; bind does.
   */
  public DialogAddTomatoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial allowBackgroundTimerSwitch,
      @NonNull SwitchMaterial autoNextStageSwitch,
      @NonNull ChipGroup backgroundMusicChipGroup, @NonNull TextView backgroundMusicLabel,
      @NonNull MaterialButton cancelButton, @NonNull ImageButton closeButton,
      @NonNull TextView dialogTitle, @NonNull TextInputEditText focusDurationEdit,
      @NonNull TextInputLayout focusDurationInputLayout, @NonNull TextView focusDurationLabel,
      @NonNull TextInputEditText longRestEdit, @NonNull TextInputLayout longRestInputLayout,
      @NonNull TextInputEditText longRestIntervalEdit,
      @NonNull TextInputLayout longRestIntervalInputLayout,
      @NonNull TextView longRestIntervalLabel, @NonNull TextView longRestLabel,
      @NonNull Chip musicForest, @NonNull Chip musicNone, @NonNull Chip musicOcean,
      @NonNull Chip musicRain, @NonNull Chip reminderNone, @NonNull Chip reminderSound,
      @NonNull Chip reminderSoundAndVibrate, @NonNull ChipGroup reminderTypeChipGroup,
      @NonNull TextView reminderTypeLabel, @NonNull Chip reminderVibrate,
      @NonNull MaterialButton saveButton, @NonNull TextInputEditText shortRestEdit,
      @NonNull TextInputLayout shortRestInputLayout, @NonNull TextView shortRestLabel,
      @NonNull TextInputEditText taskNameEdit, @NonNull TextInputLayout taskNameInputLayout,
      @NonNull ChipGroup taskTypeChipGroup, @NonNull Chip taskTypeForwardTimer,
      @NonNull Chip taskTypePomodoro,
      @NonNull TextInputEditText totalCountEdit, @NonNull TextInputLayout totalCountInputLayout,
      @NonNull TextView totalCountLabel) {
    // Assignments only: nothing checks the @NonNull arguments at run time, so a null passed by a
    // direct caller is stored as it is.
    this.rootView = rootView;
    this.allowBackgroundTimerSwitch = allowBackgroundTimerSwitch;
    this.autoNextStageSwitch = autoNextStageSwitch;
    this.backgroundMusicChipGroup = backgroundMusicChipGroup;
    this.backgroundMusicLabel = backgroundMusicLabel;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.dialogTitle = dialogTitle;
    this.focusDurationEdit = focusDurationEdit;
    this.focusDurationInputLayout = focusDurationInputLayout;
    this.focusDurationLabel = focusDurationLabel;
    this.longRestEdit = longRestEdit;
    this.longRestInputLayout = longRestInputLayout;
    this.longRestIntervalEdit = longRestIntervalEdit;
    this.longRestIntervalInputLayout = longRestIntervalInputLayout;
    this.longRestIntervalLabel = longRestIntervalLabel;
    this.longRestLabel = longRestLabel;
    this.musicForest = musicForest;
    this.musicNone = musicNone;
    this.musicOcean = musicOcean;
    this.musicRain = musicRain;
    this.reminderNone = reminderNone;
    this.reminderSound = reminderSound;
    this.reminderSoundAndVibrate = reminderSoundAndVibrate;
    this.reminderTypeChipGroup = reminderTypeChipGroup;
    this.reminderTypeLabel = reminderTypeLabel;
    this.reminderVibrate = reminderVibrate;
    this.saveButton = saveButton;
    this.shortRestEdit = shortRestEdit;
    this.shortRestInputLayout = shortRestInputLayout;
    this.shortRestLabel = shortRestLabel;
    this.taskNameEdit = taskNameEdit;
    this.taskNameInputLayout = taskNameInputLayout;
    this.taskTypeChipGroup = taskTypeChipGroup;
    this.taskTypeForwardTimer = taskTypeForwardTimer;
    this.taskTypePomodoro = taskTypePomodoro;
    this.totalCountEdit = totalCountEdit;
    this.totalCountInputLayout = totalCountInputLayout;
    this.totalCountLabel = totalCountLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout field under the wider View type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static DialogAddTomatoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogAddTomatoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's own root, never parent; attaching
    // is left to the step below.
    View root = inflater.inflate(R.layout.dialog_add_tomato_task, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of the layout under rootView. A missing one makes it throw, naming the
   * first id that was not found, so no binding with holes is ever returned.
   */
  @NonNull
  public static DialogAddTomatoTaskBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw; only a run in which all 38 lookups succeed reaches the constructor.
    missingId: {
      id = R.id.allowBackgroundTimerSwitch;
      // findChildViewById is generic, so the cast to SwitchMaterial happens at this assignment; a
      // view of another type with this id throws ClassCastException here.
      SwitchMaterial allowBackgroundTimerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowBackgroundTimerSwitch == null) {
        break missingId;
      }

      id = R.id.autoNextStageSwitch;
      SwitchMaterial autoNextStageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoNextStageSwitch == null) {
        break missingId;
      }

      // The order of the checks decides which id is reported: with both backgroundMusicChipGroup
      // and saveButton absent, the exception names backgroundMusicChipGroup because it is tried
      // first.
      id = R.id.backgroundMusicChipGroup;
      ChipGroup backgroundMusicChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMusicChipGroup == null) {
        break missingId;
      }

      id = R.id.backgroundMusicLabel;
      TextView backgroundMusicLabel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMusicLabel == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // ImageButton, unlike the two MaterialButton lookups, so a MaterialButton under this id
      // would still need to be an ImageButton to pass the cast.
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Edit, InputLayout and Label are looked up in that order for each input, so for
      // focusDuration a missing edit text is reported before a missing layout.
      id = R.id.focusDurationEdit;
      TextInputEditText focusDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (focusDurationEdit == null) {
        break missingId;
      }

      id = R.id.focusDurationInputLayout;
      TextInputLayout focusDurationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusDurationInputLayout == null) {
        break missingId;
      }

      id = R.id.focusDurationLabel;
      TextView focusDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (focusDurationLabel == null) {
        break missingId;
      }

      // longRestEdit and longRestInputLayout come before the three longRestInterval lookups, and
      // longRestLabel comes after them, following alphabetical order.
      id = R.id.longRestEdit;
      TextInputEditText longRestEdit = ViewBindings.findChildViewById(rootView, id);
      if (longRestEdit == null) {
        break missingId;
      }

      id = R.id.longRestInputLayout;
      TextInputLayout longRestInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (longRestInputLayout == null) {
        break missingId;
      }

      id = R.id.longRestIntervalEdit;
      TextInputEditText longRestIntervalEdit = ViewBindings.findChildViewById(rootView, id);
      if (longRestIntervalEdit == null) {
        break missingId;
      }

      id = R.id.longRestIntervalInputLayout;
      TextInputLayout longRestIntervalInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (longRestIntervalInputLayout == null) {
        break missingId;
      }

      id = R.id.longRestIntervalLabel;
      TextView longRestIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (longRestIntervalLabel == null) {
        break missingId;
      }

      id = R.id.longRestLabel;
      TextView longRestLabel = ViewBindings.findChildViewById(rootView, id);
      if (longRestLabel == null) {
        break missingId;
      }

      // None of the four music chips is optional; if any one of them is missing from the layout,
      // every call to bind fails.
      id = R.id.musicForest;
      Chip musicForest = ViewBindings.findChildViewById(rootView, id);
      if (musicForest == null) {
        break missingId;
      }

      id = R.id.musicNone;
      Chip musicNone = ViewBindings.findChildViewById(rootView, id);
      if (musicNone == null) {
        break missingId;
      }

      id = R.id.musicOcean;
      Chip musicOcean = ViewBindings.findChildViewById(rootView, id);
      if (musicOcean == null) {
        break missingId;
      }

      id = R.id.musicRain;
      Chip musicRain = ViewBindings.findChildViewById(rootView, id);
      if (musicRain == null) {
        break missingId;
      }

      // The reminder chips are not checked in a row: the chip group and label come between
      // reminderSoundAndVibrate and reminderVibrate.
      id = R.id.reminderNone;
      Chip reminderNone = ViewBindings.findChildViewById(rootView, id);
      if (reminderNone == null) {
        break missingId;
      }

      id = R.id.reminderSound;
      Chip reminderSound = ViewBindings.findChildViewById(rootView, id);
      if (reminderSound == null) {
        break missingId;
      }

      id = R.id.reminderSoundAndVibrate;
      Chip reminderSoundAndVibrate = ViewBindings.findChildViewById(rootView, id);
      if (reminderSoundAndVibrate == null) {
        break missingId;
      }

      id = R.id.reminderTypeChipGroup;
      ChipGroup reminderTypeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeChipGroup == null) {
        break missingId;
      }

      id = R.id.reminderTypeLabel;
      TextView reminderTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeLabel == null) {
        break missingId;
      }

      // Tried after reminderTypeChipGroup and reminderTypeLabel, matching its place in the
      // constructor's parameter list.
      id = R.id.reminderVibrate;
      Chip reminderVibrate = ViewBindings.findChildViewById(rootView, id);
      if (reminderVibrate == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The shortRest trio follows saveButton, so with both saveButton and shortRestEdit absent,
      // the message names saveButton.
      id = R.id.shortRestEdit;
      TextInputEditText shortRestEdit = ViewBindings.findChildViewById(rootView, id);
      if (shortRestEdit == null) {
        break missingId;
      }

      id = R.id.shortRestInputLayout;
      TextInputLayout shortRestInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortRestInputLayout == null) {
        break missingId;
      }

      id = R.id.shortRestLabel;
      TextView shortRestLabel = ViewBindings.findChildViewById(rootView, id);
      if (shortRestLabel == null) {
        break missingId;
      }

      // taskName has no label lookup, unlike the other inputs, so only its edit text and input
      // layout must exist.
      id = R.id.taskNameEdit;
      TextInputEditText taskNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskNameEdit == null) {
        break missingId;
      }

      id = R.id.taskNameInputLayout;
      TextInputLayout taskNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskNameInputLayout == null) {
        break missingId;
      }

      id = R.id.taskTypeChipGroup;
      ChipGroup taskTypeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskTypeChipGroup == null) {
        break missingId;
      }

      // Both task-type chips are required, just like the group that follows them in the layout's
      // id list.
      id = R.id.taskTypeForwardTimer;
      Chip taskTypeForwardTimer = ViewBindings.findChildViewById(rootView, id);
      if (taskTypeForwardTimer == null) {
        break missingId;
      }

      id = R.id.taskTypePomodoro;
      Chip taskTypePomodoro = ViewBindings.findChildViewById(rootView, id);
      if (taskTypePomodoro == null) {
        break missingId;
      }

      id = R.id.totalCountEdit;
      TextInputEditText totalCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (totalCountEdit == null) {
        break missingId;
      }

      id = R.id.totalCountInputLayout;
      TextInputLayout totalCountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCountInputLayout == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 38 child views were found.
      id = R.id.totalCountLabel;
      TextView totalCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalCountLabel == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogAddTomatoTaskBinding((ConstraintLayout) rootView, allowBackgroundTimerSwitch,
          autoNextStageSwitch, backgroundMusicChipGroup, backgroundMusicLabel, cancelButton,
          closeButton, dialogTitle, focusDurationEdit, focusDurationInputLayout, focusDurationLabel,
          longRestEdit, longRestInputLayout, longRestIntervalEdit, longRestIntervalInputLayout,
          longRestIntervalLabel, longRestLabel, musicForest, musicNone, musicOcean, musicRain,
          reminderNone, reminderSound, reminderSoundAndVibrate, reminderTypeChipGroup,
          reminderTypeLabel, reminderVibrate, saveButton, shortRestEdit, shortRestInputLayout,
          shortRestLabel, taskNameEdit, taskNameInputLayout, taskTypeChipGroup,
          taskTypeForwardTimer, taskTypePomodoro, totalCountEdit, totalCountInputLayout,
          totalCountLabel);
    }
    // Reached only through a break, when id holds the failed lookup; getResourceName turns the
    // number into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so a caller that catches only other
    // exception types will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
