/*
 * Holds typed references to the views of the welcome_screen layout under a root ConstraintLayout.
 * These are three Guidelines, two ImageViews, a RoundedButton and three MaterialTextViews, plus
 * one Guideline that may be absent. inflate creates the view tree and passes it to bind, which
 * looks up each id below the root and builds the instance. Once an instance exists, every view
 * except tvTopConstrain is non-null.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

public final class WelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final RoundedButton loginButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  /**
   * This is the only field that may be null, because bind stores whatever the lookup returned
   * without checking it. Callers must test it before use.
   */
  @Nullable
  public final Guideline tvTopConstrain;

  /**
   * Receives the nine required views already null-checked by bind, plus the optional guideline as
   * found.
   */
  private WelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull ImageView icTempImage, @NonNull ImageView ivLogo, @NonNull Guideline ivTopConstrain,
      @NonNull RoundedButton loginButton, @NonNull MaterialTextView title,
      @NonNull MaterialTextView tvAppNameAndVersion, @NonNull MaterialTextView tvSerialNumber,
      @Nullable Guideline tvTopConstrain) {
    this.rootView = rootView;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.icTempImage = icTempImage;
    this.ivLogo = ivLogo;
    this.ivTopConstrain = ivTopConstrain;
    this.loginButton = loginButton;
    this.title = title;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTopConstrain = tvTopConstrain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself while still letting parent's
    // layout parameters apply. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The nine required lookups run in order and the first null one aborts. For example, if
    // iv_logo is missing, the check on ivLogo breaks with id equal to R.id.iv_logo, and
    // loginButton and everything after it are never looked up.
    missingId: {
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

      id = R.id.loginButton;
      // The assignment casts the found view to RoundedButton. An element with this id of another
      // class therefore fails here with ClassCastException rather than being treated as missing.
      RoundedButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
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

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      id = R.id.tv_top_constrain;
      // No null check follows, so a missing view leaves null in the field instead of throwing.
      Guideline tvTopConstrain = ViewBindings.findChildViewById(rootView, id);

      return new WelcomeScreenBinding((ConstraintLayout) rootView, guidelineLeftInput,
          guidelineRightInput, icTempImage, ivLogo, ivTopConstrain, loginButton, title,
          tvAppNameAndVersion, tvSerialNumber, tvTopConstrain);
    }
    // Only one of the breaks above reaches this line. getResourceName turns the numeric id into
    // its package:type/entry form, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
