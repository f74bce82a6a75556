/*
 * Gives typed, non-null access to the views of the fragment_apn_screen layout. Either inflate
 * overload inflates that layout and passes its root to bind. bind looks up thirteen child IDs in a
 * fixed order and calls the private constructor only after all of them are found. The first ID
 * that cannot be found ends binding with a NullPointerException naming it, so a caller never
 * receives a binding with an empty field. The result holds the root ConstraintLayout and exposes
 * the children as public final fields that never change after construction.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentApnScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, so a root of
   * another type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apnNameTextView;

  @NonNull
  public final TextView apnTextView;

  @NonNull
  public final RoundedButton btnCancel;

  @NonNull
  public final RoundedButton btnOk;

  /**
   * Guidelines are invisible ConstraintLayout helpers that only position other views, yet bind
   * still treats each one as required.
   */
  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final TextInputLayout etApnLayout;

  @NonNull
  public final TextInputEditText etApnName;

  @NonNull
  public final TextInputLayout etApnNameLayout;

  @NonNull
  public final TextInputEditText etPin;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentApnScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apnNameTextView, @NonNull TextView apnTextView,
      @NonNull RoundedButton btnCancel, @NonNull RoundedButton btnOk,
      @NonNull Guideline contentGuide, @NonNull TextInputLayout etApnLayout,
      @NonNull TextInputEditText etApnName, @NonNull TextInputLayout etApnNameLayout,
      @NonNull TextInputEditText etPin, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.apnNameTextView = apnNameTextView;
    this.apnTextView = apnTextView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.contentGuide = contentGuide;
    this.etApnLayout = etApnLayout;
    this.etApnName = etApnName;
    this.etApnNameLayout = etApnNameLayout;
    this.etPin = etPin;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentApnScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApnScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent without adding it. The add happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_apn_screen, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException. The add also happens before bind, so the root stays in parent even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApnScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // Lookups stop at the first miss: with apn_text_view and btn_ok both absent, only
    // apn_text_view is reported.
    missingId: {
      id = R.id.apn_name_text_view;
      TextView apnNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (apnNameTextView == null) {
        break missingId;
      }

      id = R.id.apn_text_view;
      TextView apnTextView = ViewBindings.findChildViewById(rootView, id);
      if (apnTextView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      RoundedButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      RoundedButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.et_apn_layout;
      TextInputLayout etApnLayout = ViewBindings.findChildViewById(rootView, id);
      if (etApnLayout == null) {
        break missingId;
      }

      id = R.id.et_apn_name;
      TextInputEditText etApnName = ViewBindings.findChildViewById(rootView, id);
      if (etApnName == null) {
        break missingId;
      }

      id = R.id.et_apn_name_layout;
      TextInputLayout etApnNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (etApnNameLayout == null) {
        break missingId;
      }

      id = R.id.et_pin;
      TextInputEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentApnScreenBinding((ConstraintLayout) rootView, apnNameTextView, apnTextView,
          btnCancel, btnOk, contentGuide, etApnLayout, etApnName, etApnNameLayout, etPin,
          guidelineBottom, guidelineLeftInput, guidelineRightInput, toolbar);
    }
    // Converts the numeric ID into its full resource name, one ending in id/btn_ok when btn_ok was
    // missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
