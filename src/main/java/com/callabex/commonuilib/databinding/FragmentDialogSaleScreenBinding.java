/*
 * Holds typed references to the views of the fragment_dialog_sale_screen layout, whose top element
 * is a ConstraintLayout. Both inflate overloads build the view tree and then hand it to bind, and
 * bind can also be called directly on a tree that already exists. bind looks up the fifteen child
 * views by resource ID in a fixed order and calls the private constructor only after every one is
 * found. The constructor just stores the views in final fields, so a binding always describes the
 * tree it was built from and must be rebuilt if that tree is inflated again.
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
import com.callabex.commonuilib.uicomponents.KeyboardView;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.TransactionLimit;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentDialogSaleScreenBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RoundedButton btnCharge;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ConstraintLayout clTotalTipView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final TransactionLimit tlTranscationLimit;

  @NonNull
  public final MaterialTextView tvAmount;

  @NonNull
  public final MaterialTextView tvAmountLimit;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvT;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final HeaderLayout tvTitle;

  private FragmentDialogSaleScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull RoundedButton btnCharge,
      @NonNull ConstraintLayout clStatus, @NonNull ConstraintLayout clTotalTipView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull KeyboardView keyboardView, @NonNull TransactionLimit tlTranscationLimit,
      @NonNull MaterialTextView tvAmount, @NonNull MaterialTextView tvAmountLimit,
      @NonNull TextView tvS, @NonNull TextView tvSale, @NonNull TextView tvT,
      @NonNull TextView tvTip, @NonNull HeaderLayout tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCharge = btnCharge;
    this.clStatus = clStatus;
    this.clTotalTipView = clTotalTipView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.keyboardView = keyboardView;
    this.tlTranscationLimit = tlTranscationLimit;
    this.tvAmount = tvAmount;
    this.tvAmountLimit = tvAmountLimit;
    this.tvS = tvS;
    this.tvSale = tvSale;
    this.tvT = tvT;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object bind received, cast once in bind, so it is the top of the inflated
   * tree and not one of its children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSaleScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSaleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. Passing parent still lets it create layout params that suit that container type.
    View root = inflater.inflate(R.layout.fragment_dialog_sale_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSaleScreenBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the ID of the
    // view that was not found.
    int id;
    // Every break skips the rest of the block, including the constructor call, and falls through
    // to the error path. Only the first missing view in this order is reported, even when several
    // are absent.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no match exists.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_charge;
      RoundedButton btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.cl_status;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.cl_total_tip_view;
      ConstraintLayout clTotalTipView = ViewBindings.findChildViewById(rootView, id);
      if (clTotalTipView == null) {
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

      id = R.id.tl_transcation_limit;
      TransactionLimit tlTranscationLimit = ViewBindings.findChildViewById(rootView, id);
      if (tlTranscationLimit == null) {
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

      id = R.id.tv_s;
      TextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tv_t;
      TextView tvT = ViewBindings.findChildViewById(rootView, id);
      if (tvT == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      HeaderLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new FragmentDialogSaleScreenBinding((ConstraintLayout) rootView, btnCancel, btnCharge,
          clStatus, clTotalTipView, guidelineLeft, guidelineRight, keyboardView,
          tlTranscationLimit, tvAmount, tvAmountLimit, tvS, tvSale, tvT, tvTip, tvTitle);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so a missing
    // tip label yields a name ending in id/tv_tip instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that lacks a required view fails at bind time instead of leaving a
    // null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
