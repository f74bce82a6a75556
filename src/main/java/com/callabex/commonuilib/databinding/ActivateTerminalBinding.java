/*
 * Binds the views of the activate_terminal layout into typed fields, so callers reach them without
 * their own findViewById calls. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated tree straight to bind. bind looks
 * up each child by ID in a fixed order. It treats ten views as required and twelve as optional,
 * and throws at the first required view it cannot find. The resulting object only holds
 * references, and getRoot returns the ConstraintLayout that every field lives under.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Every field is final and is set once by the private constructor, which only bind calls.
 */
public final class ActivateTerminalBinding implements ViewBinding {
  /**
   * Root of the inflated tree: the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required views like this one are annotated NonNull because bind throws rather than build the
   * object when any of them is absent.
   */
  @NonNull
  public final RoundedButton btnActivate;

  /**
   * Optional: bind stores null here when the layout in use has no et_activation_code child, so
   * callers must null-check before using it.
   */
  @Nullable
  public final TextInputEditText etActivationCode;

  @Nullable
  public final TextInputLayout etActivationCodeLayout;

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

  @NonNull
  public final ImageView icTempImage;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivLogo;

  @Nullable
  public final Guideline ivTopConstrain;

  /**
   * Follows the same null rule as the other Nullable fields; bind checks neither this PinView nor
   * the TextInputEditText pair, so a layout may carry either, both or neither.
   */
  @Nullable
  public final PinView peActivationCodeLayout;

  @NonNull
  public final MaterialTextView title;

  @Nullable
  public final HeaderLayout tvAc;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @Nullable
  public final MaterialTextView tvInstruction;

  @NonNull
  public final TextView tvOrt;

  @Nullable
  public final MaterialTextView tvPinText;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  @Nullable
  public final Guideline tvTopConstrain;

  /**
   * Does no checks of its own; the NonNull arguments rely on bind having already rejected missing
   * required views.
   */
  private ActivateTerminalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnActivate, @Nullable TextInputEditText etActivationCode,
      @Nullable TextInputLayout etActivationCodeLayout, @Nullable Guideline guidelineBottomInput,
      @Nullable Guideline guidelineInstruction, @NonNull Guideline guidelineLeftInput,
      @Nullable Guideline guidelineMidInput, @NonNull Guideline guidelineRightInput,
      @Nullable Guideline guidelineTopInput, @NonNull ImageView icTempImage,
      @NonNull ImageView ivCamera, @NonNull ImageView ivLogo, @Nullable Guideline ivTopConstrain,
      @Nullable PinView peActivationCodeLayout, @NonNull MaterialTextView title,
      @Nullable HeaderLayout tvAc, @NonNull MaterialTextView tvAppNameAndVersion,
      @Nullable MaterialTextView tvInstruction, @NonNull TextView tvOrt,
      @Nullable MaterialTextView tvPinText, @NonNull MaterialTextView tvSerialNumber,
      @Nullable Guideline tvTopConstrain) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etActivationCode = etActivationCode;
    this.etActivationCodeLayout = etActivationCodeLayout;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineInstruction = guidelineInstruction;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.icTempImage = icTempImage;
    this.ivCamera = ivCamera;
    this.ivLogo = ivLogo;
    this.ivTopConstrain = ivTopConstrain;
    this.peActivationCodeLayout = peActivationCodeLayout;
    this.title = title;
    this.tvAc = tvAc;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvInstruction = tvInstruction;
    this.tvOrt = tvOrt;
    this.tvPinText = tvPinText;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTopConstrain = tvTopConstrain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance on every call.
    return rootView;
  }

  @NonNull
  public static ActivateTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent; parent, when given, only supplies layout params. Attaching is done by hand
    // below so that the root is what bind receives.
    View root = inflater.inflate(R.layout.activate_terminal, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateTerminalBinding bind(@NonNull View rootView) {
    // Views that are absent in some layout variants are allowed to be null.
    int id;
    // Labeled block: every failed required lookup breaks out of it, and only full success returns
    // from inside it. Because id is assigned just before each lookup, after a break it still holds
    // the ID that failed.
    missingId: {
      id = R.id.btn_activate;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when no view has that ID.
      RoundedButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.et_activation_code;
      // Optional lookups like this have no break, so a null result is passed to the constructor
      // unchanged.
      TextInputEditText etActivationCode = ViewBindings.findChildViewById(rootView, id);

      id = R.id.et_activation_code_layout;
      TextInputLayout etActivationCodeLayout = ViewBindings.findChildViewById(rootView, id);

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
      if (icTempImage == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_top_constrain;
      Guideline ivTopConstrain = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pe_activation_code_layout;
      PinView peActivationCodeLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_ac;
      HeaderLayout tvAc = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      MaterialTextView tvInstruction = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_ort;
      TextView tvOrt = ViewBindings.findChildViewById(rootView, id);
      if (tvOrt == null) {
        break missingId;
      }

      id = R.id.tv_pin_text;
      MaterialTextView tvPinText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_top_constrain;
      Guideline tvTopConstrain = ViewBindings.findChildViewById(rootView, id);

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails here
      // with ClassCastException.
      return new ActivateTerminalBinding((ConstraintLayout) rootView, btnActivate, etActivationCode,
          etActivationCodeLayout, guidelineBottomInput, guidelineInstruction, guidelineLeftInput,
          guidelineMidInput, guidelineRightInput, guidelineTopInput, icTempImage, ivCamera, ivLogo,
          ivTopConstrain, peActivationCodeLayout, title, tvAc, tvAppNameAndVersion, tvInstruction,
          tvOrt, tvPinText, tvSerialNumber, tvTopConstrain);
    }
    // Reached only through a break. For example, if btn_activate exists but guideline_left_input
    // does not, id still equals R.id.guideline_left_input, so the message names that resource and
    // the lookups after it are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
