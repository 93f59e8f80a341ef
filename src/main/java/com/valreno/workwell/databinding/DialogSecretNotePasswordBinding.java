/*
 * Binds dialog_secret_note_password, with 19 child views under a LinearLayout root: text and
 * pattern password inputs with their confirm versions, toggles, hint and error texts, and buttons.
 * There are three ways in. The two-argument inflate inflates the layout and runs its own lookups
 * on the result. The three-argument inflate inflates the layout, attaches it if asked, and hands
 * it to bind. bind runs the same 19 lookups in the same order. Every path returns a binding with
 * all views present or throws a NullPointerException naming the first missing id.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valreno.workwell.R;
import com.valreno.workwell.ui.view.PatternLockView;

public final class DialogSecretNotePasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * buttonLayout is found by its own id, apart from the buttons, so the layout must have both the
   * container and each button.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * One of four MaterialButton fields, with confirmButton, patternPasswordButton and
   * textPasswordButton; swapping any two in the constructor still compiles.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * confirmPasswordEditText and passwordEditText are the only two EditText fields, so they are the
   * arguments most easily swapped in the constructor.
   */
  @NonNull
  public final EditText confirmPasswordEditText;

  /**
   * Bound as LinearLayout, so only LinearLayout methods are reachable on it without a cast.
   */
  @NonNull
  public final LinearLayout confirmPasswordInputLayout;

  /**
   * An ImageView, like passwordToggleButton; the two are the only views of that type here.
   */
  @NonNull
  public final ImageView confirmPasswordToggleButton;

  @NonNull
  public final TextView confirmPatternHint;

  /**
   * One of two PatternLockView fields, with patternLockView; they sit at separate places in the
   * constructor, and swapping them would still compile.
   */
  @NonNull
  public final PatternLockView confirmPatternLockView;

  /**
   * errorText, hintText, titleText and confirmPatternHint are the four TextView fields.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ImageView passwordToggleButton;

  /**
   * One of five LinearLayout fields besides the root, with buttonLayout,
   * confirmPasswordInputLayout and the two password containers.
   */
  @NonNull
  public final LinearLayout passwordTypeSwitcherLayout;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final MaterialButton patternPasswordButton;

  /**
   * patternPasswordContainer and textPasswordContainer are both LinearLayout and are bound as
   * separate fields.
   */
  @NonNull
  public final LinearLayout patternPasswordContainer;

  @NonNull
  public final MaterialButton textPasswordButton;

  @NonNull
  public final LinearLayout textPasswordContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Public and unchecked: 20 parameters, several of the same type (five LinearLayout, four
   * MaterialButton, four TextView), so callers must pass them in exactly this order.
   */
  public DialogSecretNotePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton confirmButton, @NonNull EditText confirmPasswordEditText,
      @NonNull LinearLayout confirmPasswordInputLayout,
      @NonNull ImageView confirmPasswordToggleButton, @NonNull TextView confirmPatternHint,
      @NonNull PatternLockView confirmPatternLockView, @NonNull TextView errorText,
      @NonNull TextView hintText, @NonNull EditText passwordEditText,
      @NonNull ImageView passwordToggleButton, @NonNull LinearLayout passwordTypeSwitcherLayout,
      @NonNull PatternLockView patternLockView, @NonNull MaterialButton patternPasswordButton,
      @NonNull LinearLayout patternPasswordContainer, @NonNull MaterialButton textPasswordButton,
      @NonNull LinearLayout textPasswordContainer, @NonNull TextView titleText) {
    // Plain assignments; @NonNull is not enforced at run time, so a null argument is stored as it
    // is.
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.confirmPasswordToggleButton = confirmPasswordToggleButton;
    this.confirmPatternHint = confirmPatternHint;
    this.confirmPatternLockView = confirmPatternLockView;
    this.errorText = errorText;
    this.hintText = hintText;
    this.passwordEditText = passwordEditText;
    this.passwordToggleButton = passwordToggleButton;
    this.passwordTypeSwitcherLayout = passwordTypeSwitcherLayout;
    this.patternLockView = patternLockView;
    this.patternPasswordButton = patternPasswordButton;
    this.patternPasswordContainer = patternPasswordContainer;
    this.textPasswordButton = textPasswordButton;
    this.textPasswordContainer = textPasswordContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout field under ViewBinding's wider View type; code that needs
    // LinearLayout methods reads rootView.
    return rootView;
  }

  /**
   * Unlike the three-argument overload, this one never adds the root to parent and does not call
   * bind; parent only supplies layout params, and the lookups below run inline on the new root.
   */
  @NonNull
  public static DialogSecretNotePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so root is the dialog's own LinearLayout and never parent.
    View root = inflater.inflate(R.layout.dialog_secret_note_password, parent, false);
    // Holds the id being tried, so the throw after the block names the view that was missing.
    int id;
    // Any failed lookup breaks out here and skips the return; all 19 must succeed to reach the
    // constructor.
    missingId: {
      id = R.id.buttonLayout;
      // Searches the children of the freshly inflated root; the root's own id is never matched.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(root, id);
      if (buttonLayout == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }
      // The same order as bind: with both errorText and titleText absent, either path names
      // errorText, which is tried first.
      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(root, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }
      id = R.id.confirmPasswordInputLayout;
      LinearLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(root, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }
      id = R.id.confirmPasswordToggleButton;
      ImageView confirmPasswordToggleButton = ViewBindings.findChildViewById(root, id);
      if (confirmPasswordToggleButton == null) {
        break missingId;
      }
      id = R.id.confirmPatternHint;
      TextView confirmPatternHint = ViewBindings.findChildViewById(root, id);
      if (confirmPatternHint == null) {
        break missingId;
      }
      // The cast to PatternLockView happens at this assignment, so a view of another type with
      // this id throws ClassCastException.
      id = R.id.confirmPatternLockView;
      PatternLockView confirmPatternLockView = ViewBindings.findChildViewById(root, id);
      if (confirmPatternLockView == null) {
        break missingId;
      }
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(root, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(root, id);
      if (passwordEditText == null) {
        break missingId;
      }
      id = R.id.passwordToggleButton;
      ImageView passwordToggleButton = ViewBindings.findChildViewById(root, id);
      if (passwordToggleButton == null) {
        break missingId;
      }
      id = R.id.passwordTypeSwitcherLayout;
      LinearLayout passwordTypeSwitcherLayout = ViewBindings.findChildViewById(root, id);
      if (passwordTypeSwitcherLayout == null) {
        break missingId;
      }
      id = R.id.patternLockView;
      PatternLockView patternLockView = ViewBindings.findChildViewById(root, id);
      if (patternLockView == null) {
        break missingId;
      }
      id = R.id.patternPasswordButton;
      MaterialButton patternPasswordButton = ViewBindings.findChildViewById(root, id);
      if (patternPasswordButton == null) {
        break missingId;
      }
      id = R.id.patternPasswordContainer;
      LinearLayout patternPasswordContainer = ViewBindings.findChildViewById(root, id);
      if (patternPasswordContainer == null) {
        break missingId;
      }
      id = R.id.textPasswordButton;
      MaterialButton textPasswordButton = ViewBindings.findChildViewById(root, id);
      if (textPasswordButton == null) {
        break missingId;
      }
      id = R.id.textPasswordContainer;
      LinearLayout textPasswordContainer = ViewBindings.findChildViewById(root, id);
      if (textPasswordContainer == null) {
        break missingId;
      }
      // Last of the 19 lookups; getting past it means the whole layout was found.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogSecretNotePasswordBinding((LinearLayout) root, buttonLayout, cancelButton,
          confirmButton, confirmPasswordEditText, confirmPasswordInputLayout,
          confirmPasswordToggleButton, confirmPatternHint, confirmPatternLockView, errorText,
          hintText, passwordEditText, passwordToggleButton, passwordTypeSwitcherLayout,
          patternLockView, patternPasswordButton, patternPasswordContainer, textPasswordButton,
          textPasswordContainer, titleText);
    }
    // Resources.getResourceName gives the full "package:type/entry" form, for example
    // "com.valreno.workwell:id/titleText" when titleText is absent.
    String missingId = root.getResources().getResourceName(id);
    // Thrown only after a break, with id still set to the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSecretNotePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // null plus a boolean matches only the three-argument overload, so this path goes through bind
    // and never attaches.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into parent's layout params and binds it; the root is added to parent
   * only when attachToParent is true.
   */
  @NonNull
  public static DialogSecretNotePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the dialog's own root; attaching is left to the step below.
    View root = inflater.inflate(R.layout.dialog_secret_note_password, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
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
  public static DialogSecretNotePasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the missing view.
    int id;
    // A break from this labeled block skips the return and goes straight to the throw.
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById returns null when rootView is not a ViewGroup, so a non-container root
      // fails at this first lookup and buttonLayout is named.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInputLayout;
      LinearLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordToggleButton;
      ImageView confirmPasswordToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordToggleButton == null) {
        break missingId;
      }

      id = R.id.confirmPatternHint;
      TextView confirmPatternHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmPatternHint == null) {
        break missingId;
      }

      // Both pattern lock views are required, so a layout holding only patternLockView still fails
      // here.
      id = R.id.confirmPatternLockView;
      PatternLockView confirmPatternLockView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPatternLockView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordToggleButton;
      ImageView passwordToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleButton == null) {
        break missingId;
      }

      id = R.id.passwordTypeSwitcherLayout;
      LinearLayout passwordTypeSwitcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTypeSwitcherLayout == null) {
        break missingId;
      }

      // Checked after passwordTypeSwitcherLayout, matching the constructor's parameter order.
      id = R.id.patternLockView;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.patternPasswordButton;
      MaterialButton patternPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (patternPasswordButton == null) {
        break missingId;
      }

      id = R.id.patternPasswordContainer;
      LinearLayout patternPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternPasswordContainer == null) {
        break missingId;
      }

      id = R.id.textPasswordButton;
      MaterialButton textPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (textPasswordButton == null) {
        break missingId;
      }

      id = R.id.textPasswordContainer;
      LinearLayout textPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (textPasswordContainer == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all 19 views were found.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogSecretNotePasswordBinding((LinearLayout) rootView, buttonLayout,
          cancelButton, confirmButton, confirmPasswordEditText, confirmPasswordInputLayout,
          confirmPasswordToggleButton, confirmPatternHint, confirmPatternLockView, errorText,
          hintText, passwordEditText, passwordToggleButton, passwordTypeSwitcherLayout,
          patternLockView, patternPasswordButton, patternPasswordContainer, textPasswordButton,
          textPasswordContainer, titleText);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
