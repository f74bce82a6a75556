/*
 * Binds the refund amount layout to typed view references. inflate builds the tree from
 * R.layout.refund_amount_screen, optionally adds it to a parent, and passes it to bind. bind looks
 * up ten required children by id and stores them in final fields. Callers then reach the cancel
 * image, charge button, three guidelines, keyboard, three text views and header through those
 * fields, and reach the root through getRoot. Any missing child stops bind with a
 * NullPointerException naming that id, so no half-filled instance is ever built.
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
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.KeyboardView;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

public final class RefundAmountScreenBinding implements ViewBinding {
  /**
   * This is the same object bind received, stored as the ConstraintLayout it was cast to; it is
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RoundedButton btnCharge;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final MaterialTextView tvAmount;

  @NonNull
  public final MaterialTextView tvAmountLimit;

  @NonNull
  public final MaterialTextView tvRefund;

  /**
   * The field is typed HeaderLayout despite its tv prefix. It is found under R.id.tv_title, the
   * last check in bind, so it is reported only when every earlier view exists.
   */
  @NonNull
  public final HeaderLayout tvTitle;

  /**
   * The constructor is private, so instances come only from bind after every field has been found
   * non-null.
   */
  private RefundAmountScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull RoundedButton btnCharge,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull KeyboardView keyboardView,
      @NonNull MaterialTextView tvAmount, @NonNull MaterialTextView tvAmountLimit,
      @NonNull MaterialTextView tvRefund, @NonNull HeaderLayout tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCharge = btnCharge;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.keyboardView = keyboardView;
    this.tvAmount = tvAmount;
    this.tvAmountLimit = tvAmountLimit;
    this.tvRefund = tvRefund;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAmountScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundAmountScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent for the root's layout params without adding it,
    // and it returns the layout root rather than the parent, which is what bind must search. For
    // example, inflate(inflater, container, true) inflates with container's params and then calls
    // container.addView(root).
    View root = inflater.inflate(R.layout.refund_amount_screen, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAmountScreenBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: if both
      // btn_cancel and tv_title are absent, the message names btn_cancel.
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_charge;
      RoundedButton btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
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

      id = R.id.keyboardView;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      MaterialTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_limit;
      MaterialTextView tvAmountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLimit == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      MaterialTextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_title;
      HeaderLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // even when all children are present.
      return new RefundAmountScreenBinding((ConstraintLayout) rootView, btnCancel, btnCharge,
          guidelineBottom, guidelineLeft, guidelineRight, keyboardView, tvAmount, tvAmountLimit,
          tvRefund, tvTitle);
    }
    // This line is reached only through a break, so id holds the failing lookup. getResourceName
    // turns it into its package:type/entry name, for example ending in id/tv_amount_limit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
