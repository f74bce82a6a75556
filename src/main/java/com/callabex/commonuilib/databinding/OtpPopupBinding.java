/*
 * Binds the otp_popup layout to eleven typed fields. Control enters through inflate and ends in
 * bind, which constructs the binding only if every child id resolves under the given root.
 * enterOTPLayout and enterOTPInput are looked up independently, so the binding holds both the
 * TextInputLayout and the TextInputEditText, and a layout that keeps one but drops the other still
 * fails. Both submitButton and tvCancel are typed as the library's RoundedButton.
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
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class OtpPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextInputEditText enterOTPInput;

  @NonNull
  public final TextInputLayout enterOTPLayout;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RoundedButton submitButton;

  @NonNull
  public final TextView title;

  /**
   * Typed RoundedButton, so the view under tv_cancel must be that class or a subclass, not a plain
   * TextView.
   */
  @NonNull
  public final RoundedButton tvCancel;

  /**
   * Private; the only caller is bind, which supplies views already checked non-null.
   */
  private OtpPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextInputEditText enterOTPInput, @NonNull TextInputLayout enterOTPLayout,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineRightInput,
      @NonNull ImageView ivLogo, @NonNull RoundedButton submitButton, @NonNull TextView title,
      @NonNull RoundedButton tvCancel) {
    this.rootView = rootView;
    this.amount = amount;
    this.enterOTPInput = enterOTPInput;
    this.enterOTPLayout = enterOTPLayout;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.ivLogo = ivLogo;
    this.submitButton = submitButton;
    this.title = title;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the popup's own ConstraintLayout;
    // parent, if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.otp_popup, parent, false);
    // Requires a non-null parent when true; the view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null; for example, with
    // guideline_left_input missing, the later guidelines, the logo and the buttons are never
    // searched.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.enterOTPInput;
      // The generic lookup is cast by assignment, so a plain EditText under enterOTPInput raises
      // ClassCastException rather than the missing-view error.
      TextInputEditText enterOTPInput = ViewBindings.findChildViewById(rootView, id);
      if (enterOTPInput == null) {
        break missingId;
      }

      id = R.id.enterOTPLayout;
      TextInputLayout enterOTPLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterOTPLayout == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.submitButton;
      RoundedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundedButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which must match the layout's top element.
      return new OtpPopupBinding((ConstraintLayout) rootView, amount, enterOTPInput, enterOTPLayout,
          guidelineLeft, guidelineLeftInput, guidelineRight, guidelineRightInput, ivLogo,
          submitButton, title, tvCancel);
    }
    // id holds the resource id of the failed lookup; getResourceName renders it as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
