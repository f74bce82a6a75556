/*
 * Binds the receipt_options layout: a close control, print and send buttons, email and mobile
 * inputs with a country code picker, an error text, a QR image, labels and separators. bind looks
 * up each child by id in a fixed order. Most children are required, and a missing one aborts with
 * an exception. btnCloseFull, cardView and the eight guidelines are fetched without a check and
 * may be null. receiptPop and getRoot refer to the same root view, and all fields are final, fixed
 * at the moment bind ran.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;

public final class ReceiptOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so only View methods such as click listeners and visibility are available
   * without a cast.
   */
  @NonNull
  public final View btnClose;

  /**
   * May be null, because bind does not require this view. Check it before use.
   */
  @Nullable
  public final RoundedButton btnCloseFull;

  @NonNull
  public final RoundedButton btnPrint;

  @NonNull
  public final RoundedButton btnSend;

  /**
   * Optional like btnCloseFull; null when the tree has no cardView id.
   */
  @Nullable
  public final MaterialCardView cardView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  /**
   * All eight guidelines are optional and may be null, so code that reads or moves them must guard
   * each one.
   */
  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineBottomInput;

  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineLeftInput;

  @Nullable
  public final Guideline guidelineMidInput;

  @Nullable
  public final Guideline guidelineRight;

  @Nullable
  public final Guideline guidelineRightInput;

  @Nullable
  public final Guideline guidelineTopInput;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout layoutEReceipt;

  @NonNull
  public final ConstraintLayout layoutQrView;

  @NonNull
  public final TextView lbl;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputLayout mobileInputLayout;

  @NonNull
  public final ImageView qrcode;

  /**
   * Same object as rootView and getRoot(). bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout receiptPop;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorCenter;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialTextView tvMobileError;

  private ReceiptOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose,
      @Nullable RoundedButton btnCloseFull, @NonNull RoundedButton btnPrint,
      @NonNull RoundedButton btnSend, @Nullable MaterialCardView cardView,
      @NonNull CountryCodePicker ccp, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineBottomInput, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineLeftInput, @Nullable Guideline guidelineMidInput,
      @Nullable Guideline guidelineRight, @Nullable Guideline guidelineRightInput,
      @Nullable Guideline guidelineTopInput, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout layoutEReceipt, @NonNull ConstraintLayout layoutQrView,
      @NonNull TextView lbl, @NonNull LinearLayout llInput, @NonNull TextInputEditText mobileInput,
      @NonNull TextInputLayout mobileInputLayout, @NonNull ImageView qrcode,
      @NonNull ConstraintLayout receiptPop, @NonNull View separatorBottom,
      @NonNull View separatorCenter, @NonNull View separatorTop, @NonNull TextView title,
      @NonNull MaterialTextView tvMobileError) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseFull = btnCloseFull;
    this.btnPrint = btnPrint;
    this.btnSend = btnSend;
    this.cardView = cardView;
    this.ccp = ccp;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.headerTitle = headerTitle;
    this.layoutEReceipt = layoutEReceipt;
    this.layoutQrView = layoutQrView;
    this.lbl = lbl;
    this.llInput = llInput;
    this.mobileInput = mobileInput;
    this.mobileInputLayout = mobileInputLayout;
    this.qrcode = qrcode;
    this.receiptPop = receiptPop;
    this.separatorBottom = separatorBottom;
    this.separatorCenter = separatorCenter;
    this.separatorTop = separatorTop;
    this.title = title;
    this.tvMobileError = tvMobileError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not the parent. Adding the
    // view is done separately below.
    View root = inflater.inflate(R.layout.receipt_options, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required lookups break out on null, leaving id naming the failed view. Optional lookups assign
   * without a check and never break, so their id is simply overwritten by the next step. For
   * example, with btn_close_full absent and everything else present, btnCloseFull stays null and
   * bind still returns. With ccp absent, the message names ccp whether or not cardView, looked up
   * just before it, was found.
   */
  @NonNull
  public static ReceiptOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_close_full;
      // No null check: absence is allowed and leaves the field null.
      RoundedButton btnCloseFull = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_print;
      RoundedButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RoundedButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      // This and the seven guideline lookups after it, through guideline_top_input, are optional
      // in the same way; none of them can end bind early.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_bottom_input;
      Guideline guidelineBottomInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_mid_input;
      Guideline guidelineMidInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_top_input;
      Guideline guidelineTopInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.layout_e_receipt;
      ConstraintLayout layoutEReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutEReceipt == null) {
        break missingId;
      }

      id = R.id.layout_qr_view;
      ConstraintLayout layoutQrView = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrView == null) {
        break missingId;
      }

      id = R.id.lbl;
      TextView lbl = ViewBindings.findChildViewById(rootView, id);
      if (lbl == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      TextInputEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.mobileInputLayout;
      TextInputLayout mobileInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileInputLayout == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      // Taken directly from rootView with no lookup. This step cannot fail from a missing view,
      // only from a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout receiptPop = (ConstraintLayout) rootView;

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separator_center;
      View separatorCenter = ViewBindings.findChildViewById(rootView, id);
      if (separatorCenter == null) {
        break missingId;
      }

      id = R.id.separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_mobile_error;
      MaterialTextView tvMobileError = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileError == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The optional views are passed through
      // and may be null.
      return new ReceiptOptionsBinding((ConstraintLayout) rootView, btnClose, btnCloseFull, btnPrint,
          btnSend, cardView, ccp, emailInput, emailInputLayout, guidelineBottom, guidelineBottomInput,
          guidelineLeft, guidelineLeftInput, guidelineMidInput, guidelineRight, guidelineRightInput,
          guidelineTopInput, headerTitle, layoutEReceipt, layoutQrView, lbl, llInput, mobileInput,
          mobileInputLayout, qrcode, receiptPop, separatorBottom, separatorCenter, separatorTop,
          title, tvMobileError);
    }
    // The id here is always a required one, because only required lookups break. getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
