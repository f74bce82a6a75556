/*
 * Wraps the multi_user_login_screen layout in one object with a typed field for each view, and
 * requires the layout's root to be a ConstraintLayout. The inflate overloads inflate the layout,
 * add it to a parent if asked, and pass the root to bind. bind looks up 25 views by id under that
 * root. Seven of them are required and make bind throw when absent. The other eighteen are stored
 * even when the lookup returns null, so callers must null-check every @Nullable field before use.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.pin.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class MultiUserLoginScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final RoundedButton btnCancel;

  @NonNull
  public final RoundedButton btnLogin;

  @Nullable
  public final TextInputEditText etPin;

  @Nullable
  public final TextInputLayout etPinLayout;

  @Nullable
  public final Guideline guidelineBottomInput;

  @Nullable
  public final Guideline guidelineInstruction;

  @NonNull
  public final Guideline guidelineLeftInput;

  @Nullable
  public final Guideline guidelineMidInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @Nullable
  public final Guideline guidelineTopInput;

  @Nullable
  public final ImageView icTempImage;

  @NonNull
  public final ImageView ivLogo;

  @Nullable
  public final Guideline ivTopConstrain;

  @Nullable
  public final LinearLayout linearLayout;

  @Nullable
  public final PinView pin1;

  @Nullable
  public final PinView pin2;

  @Nullable
  public final TextView pt1;

  @Nullable
  public final TextView pt2;

  @Nullable
  public final MaterialTextView title;

  @Nullable
  public final HeaderLayout tvAc;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  @Nullable
  public final TextView tvUserId;

  @Nullable
  public final TextView tvUsername;

  @NonNull
  public final AppCompatSpinner userSpinner;

  /**
   * Private, so an instance can come only from bind, and only after it has checked the seven
   * required views.
   */
  private MultiUserLoginScreenBinding(@NonNull ConstraintLayout rootView,
      @Nullable RoundedButton btnCancel, @NonNull RoundedButton btnLogin,
      @Nullable TextInputEditText etPin, @Nullable TextInputLayout etPinLayout,
      @Nullable Guideline guidelineBottomInput, @Nullable Guideline guidelineInstruction,
      @NonNull Guideline guidelineLeftInput, @Nullable Guideline guidelineMidInput,
      @NonNull Guideline guidelineRightInput, @Nullable Guideline guidelineTopInput,
      @Nullable ImageView icTempImage, @NonNull ImageView ivLogo,
      @Nullable Guideline ivTopConstrain, @Nullable LinearLayout linearLayout, @Nullable PinView pin1,
      @Nullable PinView pin2, @Nullable TextView pt1, @Nullable TextView pt2,
      @Nullable MaterialTextView title, @Nullable HeaderLayout tvAc,
      @NonNull MaterialTextView tvAppNameAndVersion, @NonNull MaterialTextView tvSerialNumber,
      @Nullable TextView tvUserId, @Nullable TextView tvUsername,
      @NonNull AppCompatSpinner userSpinner) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.etPin = etPin;
    this.etPinLayout = etPinLayout;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineInstruction = guidelineInstruction;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.icTempImage = icTempImage;
    this.ivLogo = ivLogo;
    this.ivTopConstrain = ivTopConstrain;
    this.linearLayout = linearLayout;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pt1 = pt1;
    this.pt2 = pt2;
    this.title = title;
    this.tvAc = tvAc;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
    this.userSpinner = userSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiUserLoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiUserLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent. bind needs that root.
    View root = inflater.inflate(R.layout.multi_user_login_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The view is attached before
      // bind runs, but bind's lookups work on root either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiUserLoginScreenBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the missing required view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a later check breaks out, id still holds the
      // id of the view that was just found missing.
      id = R.id.btn_cancel;
      // This is an optional lookup: a null result is simply passed on to the constructor, unlike
      // the checked lookups for required views.
      RoundedButton btnCancel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_login;
      RoundedButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      // This is the first required check. A missing btn_login leaves the block with id equal to
      // R.id.btn_login, and no binding is built.
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_pin;
      TextInputEditText etPin = ViewBindings.findChildViewById(rootView, id);

      id = R.id.et_pin_layout;
      TextInputLayout etPinLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_bottom_input;
      Guideline guidelineBottomInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_instruction;
      Guideline guidelineInstruction = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_mid_input;
      Guideline guidelineMidInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.guideline_top_input;
      Guideline guidelineTopInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ic_temp_image;
      ImageView icTempImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      // If iv_logo is missing, the break happens here, and the lookups for the views after it are
      // never run.
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_top_constrain;
      Guideline ivTopConstrain = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pin1;
      PinView pin1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pin2;
      PinView pin2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pt1;
      TextView pt1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pt2;
      TextView pt2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_ac;
      HeaderLayout tvAc = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_userId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_spinner;
      // The checks run in this fixed order, so when several required views are missing, only the
      // first one in this sequence is reported.
      AppCompatSpinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      // Reached only when all seven required views were found. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new MultiUserLoginScreenBinding((ConstraintLayout) rootView, btnCancel, btnLogin,
          etPin, etPinLayout, guidelineBottomInput, guidelineInstruction, guidelineLeftInput,
          guidelineMidInput, guidelineRightInput, guidelineTopInput, icTempImage, ivLogo,
          ivTopConstrain, linearLayout, pin1, pin2, pt1, pt2, title, tvAc, tvAppNameAndVersion,
          tvSerialNumber, tvUserId, tvUsername, userSpinner);
    }
    // Turns the numeric id into its resource name, in package:type/entry form. For example, a
    // missing iv_logo is reported as a name ending in id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a layout without a required view fails here at bind time
    // rather than later, when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
