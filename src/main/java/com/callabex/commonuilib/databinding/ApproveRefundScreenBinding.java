/*
 * Binds the approve_refund_screen layout and exposes eleven child views in final fields. They
 * include an amount text, a cancel image, a button, a PIN entry view, a header, a user spinner and
 * three guidelines. Both inflate overloads create the tree and route it through bind, the single
 * place where children are resolved. bind checks each id in turn and returns a fully populated
 * binding only when none is missing. Otherwise it stops at the first missing id and throws a
 * NullPointerException carrying that id's resource name.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ApproveRefundScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RoundedButton button;

  @NonNull
  public final PinView etPinLayout;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final HeaderLayout headerTitle;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppCompatSpinner userSpinner;

  /**
   * Private: instances come only from bind, which guarantees that every argument was found in the
   * tree.
   */
  private ApproveRefundScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull ImageView btnCancel,
      @NonNull RoundedButton button, @NonNull PinView etPinLayout,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull HeaderLayout headerTitle,
      @NonNull ImageView iv, @NonNull TextView text, @NonNull AppCompatSpinner userSpinner) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.btnCancel = btnCancel;
    this.button = button;
    this.etPinLayout = etPinLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.headerTitle = headerTitle;
    this.iv = iv;
    this.text = text;
    this.userSpinner = userSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproveRefundScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproveRefundScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params only; when attachToParent is true it is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.approve_refund_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproveRefundScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the order amount_text_view through user_spinner; if both btn_cancel and
      // et_pin_layout are missing, only btn_cancel is reported, because the block is left at the
      // first null.
      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.et_pin_layout;
      // The generic result of findChildViewById is cast to PinView at this assignment, so a view
      // with this id but of another type throws ClassCastException here rather than being reported
      // as missing.
      PinView etPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPinLayout == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.header_title;
      HeaderLayout headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.user_spinner;
      AppCompatSpinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      return new ApproveRefundScreenBinding((ConstraintLayout) rootView, amountTextView, btnCancel,
          button, etPinLayout, guidelineBottom, guidelineLeft, guidelineRight, headerTitle, iv,
          text, userSpinner);
    }
    // id still holds the last id assigned, so when only the spinner is absent the resource name
    // ends in id/user_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
