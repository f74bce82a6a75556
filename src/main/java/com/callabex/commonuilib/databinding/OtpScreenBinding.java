/*
 * Binds the otp_screen layout to eight typed child views. The inflate overloads create the tree,
 * and bind resolves each child, constructing the binding only after every id is found under the
 * root. The toolbar field uses the library's own Toolbar from uicomponents, so the view under the
 * toolbar id must be that class or a subclass. Missing views surface as a NullPointerException
 * naming the first absent id.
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

public final class OtpScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText enterOTPInput;

  @NonNull
  public final TextInputLayout enterOTPLayout;

  /**
   * Bound as a required child like any other view, so deleting this guideline from the layout
   * breaks bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final RoundedButton submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private OtpScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText enterOTPInput, @NonNull TextInputLayout enterOTPLayout,
      @NonNull Guideline guideline, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull RoundedButton submitButton,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.enterOTPInput = enterOTPInput;
    this.enterOTPLayout = enterOTPLayout;
    this.guideline = guideline;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.submitButton = submitButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root; attachment, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.otp_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Any null lookup breaks out with id still set to that lookup's resource id; for instance, a
    // layout lacking submitButton reports submitButton even if title and toolbar are also missing.
    missingId: {
      id = R.id.enterOTPInput;
      TextInputEditText enterOTPInput = ViewBindings.findChildViewById(rootView, id);
      if (enterOTPInput == null) {
        break missingId;
      }

      id = R.id.enterOTPLayout;
      TextInputLayout enterOTPLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterOTPLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires the top element of otp_screen to be a ConstraintLayout.
      return new OtpScreenBinding((ConstraintLayout) rootView, enterOTPInput, enterOTPLayout,
          guideline, guidelineLeftInput, guidelineRightInput, submitButton, title, toolbar);
    }
    // Runs only after a break, turning the stored id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
