package com.valreno.workwell.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * @noinspection deprecation
 */
public final class DialogAddTomatoTaskBinding implements ViewBinding {
  /**
   * Root of the dialog and the object getRoot returns. The fields below are named by kind and
   * position only, so their order in this class is their only label.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final SwitchMaterial secondSwitch;

  @NonNull
  public final ChipGroup firstChipGroup;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  /**
   * Ten day chips in total: the first seven come together, the eighth follows secondChipGroup, and
   * the ninth and tenth follow thirdChipGroup.
   */
  @NonNull
  public final Chip firstDayChip;

  @NonNull
  public final Chip secondDayChip;

  @NonNull
  public final Chip thirdDayChip;

  @NonNull
  public final Chip fourthDayChip;

  @NonNull
  public final Chip fifthDayChip;

  @NonNull
  public final Chip sixthDayChip;

  @NonNull
  public final Chip seventhDayChip;

  @NonNull
  public final ChipGroup secondChipGroup;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final Chip eighthDayChip;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextInputEditText fifthInput;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final ChipGroup thirdChipGroup;

  @NonNull
  public final Chip ninthDayChip;

  @NonNull
  public final Chip tenthDayChip;

  @NonNull
  public final TextInputEditText sixthInput;

  @NonNull
  public final TextInputLayout sixthInputLayout;

  @NonNull
  public final TextView eighthLabel;

  /**
   * This constructor takes 39 positional views, with many of the same type: ten Chip, eight
   * TextView, six TextInputEditText and six TextInputLayout. Swapping two of the same type still
   * compiles and silently binds the wrong widget, so callers must pass them in exactly this order.
   */
  public DialogAddTomatoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial firstSwitch, @NonNull SwitchMaterial secondSwitch,
      @NonNull ChipGroup firstChipGroup, @NonNull TextView firstLabel,
      @NonNull MaterialButton firstButton, @NonNull ImageButton firstImageButton,
      @NonNull TextView secondLabel, @NonNull TextInputEditText firstInput,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextView thirdLabel,
      @NonNull TextInputEditText secondInput, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputEditText thirdInput, @NonNull TextInputLayout thirdInputLayout,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
      @NonNull Chip firstDayChip, @NonNull Chip secondDayChip, @NonNull Chip thirdDayChip,
      @NonNull Chip fourthDayChip, @NonNull Chip fifthDayChip, @NonNull Chip sixthDayChip,
      @NonNull Chip seventhDayChip, @NonNull ChipGroup secondChipGroup,
      @NonNull TextView sixthLabel, @NonNull Chip eighthDayChip,
      @NonNull MaterialButton secondButton, @NonNull TextInputEditText fourthInput,
      @NonNull TextInputLayout fourthInputLayout, @NonNull TextView seventhLabel,
      @NonNull TextInputEditText fifthInput, @NonNull TextInputLayout fifthInputLayout,
      @NonNull ChipGroup thirdChipGroup, @NonNull Chip ninthDayChip, @NonNull Chip tenthDayChip,
      @NonNull TextInputEditText sixthInput, @NonNull TextInputLayout sixthInputLayout,
      @NonNull TextView eighthLabel) {
    // Each view is stored as passed. Nothing here checks the @NonNull promises, so a null argument
    // only fails later when that field is used.
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstChipGroup = firstChipGroup;
    this.firstLabel = firstLabel;
    this.firstButton = firstButton;
    this.firstImageButton = firstImageButton;
    this.secondLabel = secondLabel;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.thirdLabel = thirdLabel;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.thirdInput = thirdInput;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.firstDayChip = firstDayChip;
    this.secondDayChip = secondDayChip;
    this.thirdDayChip = thirdDayChip;
    this.fourthDayChip = fourthDayChip;
    this.fifthDayChip = fifthDayChip;
    this.sixthDayChip = sixthDayChip;
    this.seventhDayChip = seventhDayChip;
    this.secondChipGroup = secondChipGroup;
    this.sixthLabel = sixthLabel;
    this.eighthDayChip = eighthDayChip;
    this.secondButton = secondButton;
    this.fourthInput = fourthInput;
    this.fourthInputLayout = fourthInputLayout;
    this.seventhLabel = seventhLabel;
    this.fifthInput = fifthInput;
    this.fifthInputLayout = fifthInputLayout;
    this.thirdChipGroup = thirdChipGroup;
    this.ninthDayChip = ninthDayChip;
    this.tenthDayChip = tenthDayChip;
    this.sixthInput = sixthInput;
    this.sixthInputLayout = sixthInputLayout;
    this.eighthLabel = eighthLabel;
  }

  /**
   * The dialog root is the only view that is handed out through the ViewBinding contract.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
