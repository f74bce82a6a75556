/*
 * Binds the login_screen layout to typed fields so callers reach its views without repeated id
 * lookups. Either inflate overload builds the tree from R.layout.login_screen and passes its root
 * to bind. bind finds twelve required views below that root, casts each to its declared type and
 * hands them to the private constructor. bind can also be called on a tree inflated by other
 * means. Every field is final and set once, and getRoot returns the same ConstraintLayout the
 * lookups ran against.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class LoginScreenBinding implements ViewBinding {
  /**
   * Root the twelve public views were found under, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnLogin;

  @NonNull
  public final TextInputEditText etPin;

  @NonNull
  public final TextInputLayout etPinLayout;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final ImageView icTempImage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final Guideline ivTopConstrain;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvForgotPassword;

  @NonNull
  public final AppCompatSpinner userSpinner;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LoginScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedButton btnLogin,
      @NonNull TextInputEditText etPin, @NonNull TextInputLayout etPinLayout,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull ImageView icTempImage, @NonNull ImageView ivLogo, @NonNull Guideline ivTopConstrain,
      @NonNull MaterialTextView title, @NonNull MaterialTextView tvAppNameAndVersion,
      @NonNull MaterialTextView tvForgotPassword, @NonNull AppCompatSpinner userSpinner) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPin = etPin;
    this.etPinLayout = etPinLayout;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.icTempImage = icTempImage;
    this.ivLogo = ivLogo;
    this.ivTopConstrain = ivTopConstrain;
    this.title = title;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvForgotPassword = tvForgotPassword;
    this.userSpinner = userSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add getRoot to a view tree itself.
   */
  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params and the inflater returns the layout's own
    // root, never the parent; attaching is done next, so inflate(inflater, container, true) adds
    // root to container and then binds root.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Because id is assigned before each lookup, only the first absent view in this order is
    // reported, even when several are missing.
    missingId: {
      id = R.id.btn_login;
      // The found view is cast to RoundedButton at assignment, so a view with this id of another
      // class throws ClassCastException instead of reaching the null check.
      RoundedButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_pin;
      TextInputEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.et_pin_layout;
      TextInputLayout etPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPinLayout == null) {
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

      id = R.id.ic_temp_image;
      ImageView icTempImage = ViewBindings.findChildViewById(rootView, id);
      if (icTempImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_top_constrain;
      Guideline ivTopConstrain = ViewBindings.findChildViewById(rootView, id);
      if (ivTopConstrain == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      MaterialTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.user_spinner;
      AppCompatSpinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new LoginScreenBinding((ConstraintLayout) rootView, btnLogin, etPin, etPinLayout,
          guidelineLeftInput, guidelineRightInput, icTempImage, ivLogo, ivTopConstrain, title,
          tvAppNameAndVersion, tvForgotPassword, userSpinner);
    }
    // Turns the failing numeric id into its resource name, so the message names the view, for
    // example et_pin when etPin was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
