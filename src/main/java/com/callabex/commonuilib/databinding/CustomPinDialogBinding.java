/*
 * Wraps the custom_pin_dialog layout in an object with one typed field per named child view. Both
 * inflate overloads build the view tree and pass its root to bind, and bind can also be called on
 * a root inflated elsewhere. bind looks up the nine children by ID, stops at the first one it
 * cannot find and throws an exception naming it. Otherwise the private constructor stores the root
 * and every child, so none of the public fields is ever null once an instance exists.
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

public final class CustomPinDialogBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnNegative;

  @NonNull
  public final RoundedButton btnPositive;

  @NonNull
  public final PinView etPinLayout;

  /**
   * Guidelines are invisible positioning helpers of ConstraintLayout, but bind still requires them
   * like any visible child.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDialog;

  @NonNull
  public final HeaderLayout tvDialogTitle;

  @NonNull
  public final TextView tvName;

  private CustomPinDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnNegative, @NonNull RoundedButton btnPositive,
      @NonNull PinView etPinLayout, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivLogo, @NonNull TextView tvDialog,
      @NonNull HeaderLayout tvDialogTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etPinLayout = etPinLayout;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivLogo = ivLogo;
    this.tvDialog = tvDialog;
    this.tvDialogTitle = tvDialogTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params without attaching.
    // Attaching, when requested, happens in the addView call below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPinDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup fails and the labeled block is
    // left, the error below names exactly the view that was absent.
    int id;
    missingId: {
      id = R.id.btn_negative;
      RoundedButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundedButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.et_pin_layout;
      PinView etPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPinLayout == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_dialog;
      TextView tvDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDialog == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      HeaderLayout tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type fails here with
      // ClassCastException.
      return new CustomPinDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          etPinLayout, guidelineLeft, guidelineRight, ivLogo, tvDialog, tvDialogTitle, tvName);
    }
    // Example: if btn_negative is found but btn_positive is not, id still holds R.id.btn_positive.
    // getResourceName turns it into its full package:id/btn_positive name, which ends the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
