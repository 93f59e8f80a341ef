/*
 * Binds the fragment_custom_create form's views to typed final fields: name entry, type and
 * frequency radio groups, icon pager with its indicator row, colour list, custom date picking,
 * reminder controls and target value fields. Both inflate overloads end in bind, which looks up
 * the nineteen child ids in alphabetical order and either returns a complete instance or throws.
 * The instance is immutable, and because each lookup walks the view tree, a caller should bind
 * once per inflated root and keep the result.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of fragment_custom_create, the form for a custom check-in item.
 * targetValueInputLayout holds both the target value and unit fields, so hiding it hides both.
 * The root must be a NestedScrollView.
 */
public final class FragmentCustomCreateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton addReminderButton;

  @NonNull
  public final MaterialButton clearReminderButton;

  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final LinearLayout customDateConfigLayout;

  @NonNull
  public final RadioButton customRadio;

  @NonNull
  public final RadioButton dailyRadio;

  @NonNull
  public final RadioGroup frequencyRadioGroup;

  @NonNull
  public final LinearLayout iconIndicatorLayout;

  @NonNull
  public final ViewPager2 iconViewPager;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final RadioButton numericRadio;

  @NonNull
  public final RadioButton oneClickRadio;

  @NonNull
  public final TextView reminderTimeText;

  @NonNull
  public final MaterialButton selectCustomDatesButton;

  @NonNull
  public final TextView selectedCustomDatesText;

  @NonNull
  public final EditText targetUnitEdit;

  @NonNull
  public final EditText targetValueEdit;

  @NonNull
  public final LinearLayout targetValueInputLayout;

  @NonNull
  public final RadioGroup typeRadioGroup;

  /**
   * The constructor is private, so bind is the only way to get an instance. That ensures every
   * field has passed a null check. The arguments are assigned one to one in declaration order.
   */
  private FragmentCustomCreateBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton addReminderButton, @NonNull MaterialButton clearReminderButton,
      @NonNull RecyclerView colorRecyclerView, @NonNull LinearLayout customDateConfigLayout,
      @NonNull RadioButton customRadio, @NonNull RadioButton dailyRadio,
      @NonNull RadioGroup frequencyRadioGroup, @NonNull LinearLayout iconIndicatorLayout,
      @NonNull ViewPager2 iconViewPager, @NonNull EditText nameEdit,
      @NonNull RadioButton numericRadio, @NonNull RadioButton oneClickRadio,
      @NonNull TextView reminderTimeText, @NonNull MaterialButton selectCustomDatesButton,
      @NonNull TextView selectedCustomDatesText, @NonNull EditText targetUnitEdit,
      @NonNull EditText targetValueEdit, @NonNull LinearLayout targetValueInputLayout,
      @NonNull RadioGroup typeRadioGroup) {
    this.rootView = rootView;
    this.addReminderButton = addReminderButton;
    this.clearReminderButton = clearReminderButton;
    this.colorRecyclerView = colorRecyclerView;
    this.customDateConfigLayout = customDateConfigLayout;
    this.customRadio = customRadio;
    this.dailyRadio = dailyRadio;
    this.frequencyRadioGroup = frequencyRadioGroup;
    this.iconIndicatorLayout = iconIndicatorLayout;
    this.iconViewPager = iconViewPager;
    this.nameEdit = nameEdit;
    this.numericRadio = numericRadio;
    this.oneClickRadio = oneClickRadio;
    this.reminderTimeText = reminderTimeText;
    this.selectCustomDatesButton = selectCustomDatesButton;
    this.selectedCustomDatesText = selectedCustomDatesText;
    this.targetUnitEdit = targetUnitEdit;
    this.targetValueEdit = targetValueEdit;
    this.targetValueInputLayout = targetValueInputLayout;
    this.typeRadioGroup = typeRadioGroup;
  }

  /**
   * The covariant return type gives callers the NestedScrollView directly. ViewBinding itself only
   * promises a View.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from.
    // This overload suits callers, such as a fragment's view creation, that let the framework
    // attach the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens separately below, and
    // asking to attach with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_custom_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomCreateBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; when a view is missing, the exception names it.
    int id;
    // All nineteen lookups sit in one labeled block. The first null lookup breaks out to the
    // throw, and later ids are never searched. A layout missing several ids therefore reports only
    // the alphabetically first one, so fixes may surface one at a time.
    missingId: {
      id = R.id.addReminderButton;
      MaterialButton addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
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

      id = R.id.customDateConfigLayout;
      LinearLayout customDateConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (customDateConfigLayout == null) {
        break missingId;
      }

      id = R.id.customRadio;
      RadioButton customRadio = ViewBindings.findChildViewById(rootView, id);
      if (customRadio == null) {
        break missingId;
      }

      id = R.id.dailyRadio;
      RadioButton dailyRadio = ViewBindings.findChildViewById(rootView, id);
      if (dailyRadio == null) {
        break missingId;
      }

      id = R.id.frequencyRadioGroup;
      RadioGroup frequencyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (frequencyRadioGroup == null) {
        break missingId;
      }

      id = R.id.iconIndicatorLayout;
      LinearLayout iconIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.iconViewPager;
      // findChildViewById returns its generic type through an unchecked cast, so a view with this
      // id but another class fails at this assignment with ClassCastException, not with the
      // missing-view message.
      ViewPager2 iconViewPager = ViewBindings.findChildViewById(rootView, id);
      if (iconViewPager == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.numericRadio;
      RadioButton numericRadio = ViewBindings.findChildViewById(rootView, id);
      if (numericRadio == null) {
        break missingId;
      }

      id = R.id.oneClickRadio;
      RadioButton oneClickRadio = ViewBindings.findChildViewById(rootView, id);
      if (oneClickRadio == null) {
        break missingId;
      }

      id = R.id.reminderTimeText;
      TextView reminderTimeText = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeText == null) {
        break missingId;
      }

      id = R.id.selectCustomDatesButton;
      MaterialButton selectCustomDatesButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomDatesButton == null) {
        break missingId;
      }

      id = R.id.selectedCustomDatesText;
      TextView selectedCustomDatesText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCustomDatesText == null) {
        break missingId;
      }

      id = R.id.targetUnitEdit;
      EditText targetUnitEdit = ViewBindings.findChildViewById(rootView, id);
      if (targetUnitEdit == null) {
        break missingId;
      }

      id = R.id.targetValueEdit;
      EditText targetValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (targetValueEdit == null) {
        break missingId;
      }

      // This container is looked up after the two edit fields it holds, because the order is
      // alphabetical. A missing container is reported only if both edits were found.
      id = R.id.targetValueInputLayout;
      LinearLayout targetValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetValueInputLayout == null) {
        break missingId;
      }

      id = R.id.typeRadioGroup;
      RadioGroup typeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      // The arguments are positional, and several share a type: four RadioButtons, three
      // EditTexts, three MaterialButtons and three LinearLayouts. Swapping two of the same type
      // still compiles but binds the wrong views. The order must follow the constructor's
      // parameter list.
      return new FragmentCustomCreateBinding((NestedScrollView) rootView, addReminderButton,
          clearReminderButton, colorRecyclerView, customDateConfigLayout, customRadio, dailyRadio,
          frequencyRadioGroup, iconIndicatorLayout, iconViewPager, nameEdit, numericRadio,
          oneClickRadio, reminderTimeText, selectCustomDatesButton, selectedCustomDatesText,
          targetUnitEdit, targetValueEdit, targetValueInputLayout, typeRadioGroup);
    }
    // getResourceName turns the id still held in id into its package:type/entry name. This only
    // works because id was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
