/*
 * Binds the launcher_welcome_screen layout to a holder with eleven child references plus the root
 * ConstraintLayout. inflate builds the tree from the layout resource and passes it to bind, which
 * resolves each child by id in a fixed order. Every child is required, so a binding is returned
 * only when all eleven are present. The custom HeaderLayout and RoundedButton types and the
 * Material text views are matched through the generic lookup, so their declared types must agree
 * with the layout.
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
import com.google.android.material.textview.MaterialTextView;

public final class LauncherWelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandLogo;

  /**
   * The Guideline fields reference ConstraintLayout helper views that other children can be
   * constrained against. They are bound like any other child and are required here.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineContent;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final Guideline guidelineTopContent;

  @NonNull
  public final HeaderLayout header;

  @NonNull
  public final RoundedButton loginButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private LauncherWelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandLogo, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineContent, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull Guideline guidelineTopContent,
      @NonNull HeaderLayout header, @NonNull RoundedButton loginButton, @NonNull TextView text,
      @NonNull MaterialTextView tvAppNameAndVersion, @NonNull MaterialTextView tvSerialNumber) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.guidelineBottom = guidelineBottom;
    this.guidelineContent = guidelineContent;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopContent = guidelineTopContent;
    this.header = header;
    this.loginButton = loginButton;
    this.text = text;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params at inflation. Adding the view to it is a
    // separate explicit step, so the method always returns a binding on the layout's own root, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.launcher_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherWelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brand_logo;
      // findChildViewById infers its return type from the assignment. A view with this id but a
      // different class would therefore throw ClassCastException here rather than taking the
      // missing-id path.
      ImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_content;
      Guideline guidelineContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineContent == null) {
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

      id = R.id.guideline_top_content;
      Guideline guidelineTopContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopContent == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loginButton;
      RoundedButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // R.id.text is also looked up by the inactive-layout binding. The lookup is scoped to this
      // rootView, so the shared id resolves within this tree only.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      // Reached only when all eleven lookups returned non-null; the root cast is the last check
      // that can fail.
      return new LauncherWelcomeScreenBinding((ConstraintLayout) rootView, brandLogo,
          guidelineBottom, guidelineContent, guidelineLeftInput, guidelineRightInput,
          guidelineTopContent, header, loginButton, text, tvAppNameAndVersion, tvSerialNumber);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message. For example, a missing tv_serial_number is reported by that name rather than as a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
