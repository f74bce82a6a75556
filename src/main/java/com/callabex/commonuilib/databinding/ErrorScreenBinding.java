/*
 * Holds typed references to the views of the error_screen layout, so callers reach them without
 * repeated id lookups. Both inflate variants build the view tree and hand its root to bind. bind
 * finds each child by id and requires five of them: the close and retry buttons, the logo, and the
 * error code and error message texts. If any of those five is absent it throws; otherwise it
 * stores every result in final fields. The other views are looked up the same way but may be null,
 * so their fields are nullable and must be checked before use.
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
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, so every field points into the single tree rooted at rootView and
 * is never reassigned afterwards.
 */
public final class ErrorScreenBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; the same object is also exposed as
   * rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nullable field like this one holds null whenever bind found no view with its id under the
   * root, so read it behind a null check.
   */
  @Nullable
  public final RoundedButton btnCancelTransaction;

  /**
   * One of the five views bind insists on, so it is never null in a binding that was actually
   * returned.
   */
  @NonNull
  public final RoundedButton btnClose;

  @Nullable
  public final RoundedButton btnContinue;

  @Nullable
  public final RoundedButton btnOpenSettings;

  @NonNull
  public final RoundedButton btnRetry;

  @Nullable
  public final View dvView;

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
  public final Guideline guidelineTop;

  @Nullable
  public final Guideline guidelineTopInput;

  @Nullable
  public final ImageView imgDateTimeInstruction;

  @Nullable
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Not found by id: bind stores the root view itself here, so rootLayout and getRoot() are one
   * and the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final ConstraintLayout transactionLayout;

  @Nullable
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final TextView tvErrorCode;

  @Nullable
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorMessage;

  @Nullable
  public final TextView tvErrorTitle;

  @Nullable
  public final MaterialTextView tvFirmware;

  @Nullable
  public final MaterialTextView tvMerchant;

  @Nullable
  public final TextView tvPaymentWarning;

  @Nullable
  public final TextView tvRetryInstruction;

  @Nullable
  public final MaterialTextView tvTerminalModelAndSerialNumber;

  @Nullable
  public final MaterialTextView tvTimeStamp;

  @Nullable
  public final TextView tvTransactionErrorCode;

  @Nullable
  public final TextView tvTransactionErrorMessage;

  /**
   * Only stores its arguments; the null checks on the five required views have already happened in
   * bind before this runs.
   */
  private ErrorScreenBinding(@NonNull ConstraintLayout rootView,
      @Nullable RoundedButton btnCancelTransaction, @NonNull RoundedButton btnClose,
      @Nullable RoundedButton btnContinue, @Nullable RoundedButton btnOpenSettings,
      @NonNull RoundedButton btnRetry, @Nullable View dvView, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineBottomInput, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineLeftInput, @Nullable Guideline guidelineMidInput,
      @Nullable Guideline guidelineRight, @Nullable Guideline guidelineRightInput,
      @Nullable Guideline guidelineTop, @Nullable Guideline guidelineTopInput,
      @Nullable ImageView imgDateTimeInstruction, @Nullable ConstraintLayout infoLayout,
      @NonNull ImageView ivLogo, @NonNull ConstraintLayout rootLayout,
      @Nullable ConstraintLayout transactionLayout,
      @Nullable MaterialTextView tvAppNameAndVersion, @NonNull TextView tvErrorCode,
      @Nullable TextView tvErrorDescription, @NonNull TextView tvErrorMessage,
      @Nullable TextView tvErrorTitle, @Nullable MaterialTextView tvFirmware,
      @Nullable MaterialTextView tvMerchant, @Nullable TextView tvPaymentWarning,
      @Nullable TextView tvRetryInstruction,
      @Nullable MaterialTextView tvTerminalModelAndSerialNumber,
      @Nullable MaterialTextView tvTimeStamp, @Nullable TextView tvTransactionErrorCode,
      @Nullable TextView tvTransactionErrorMessage) {
    this.rootView = rootView;
    this.btnCancelTransaction = btnCancelTransaction;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnOpenSettings = btnOpenSettings;
    this.btnRetry = btnRetry;
    this.dvView = dvView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTop = guidelineTop;
    this.guidelineTopInput = guidelineTopInput;
    this.imgDateTimeInstruction = imgDateTimeInstruction;
    this.infoLayout = infoLayout;
    this.ivLogo = ivLogo;
    this.rootLayout = rootLayout;
    this.transactionLayout = transactionLayout;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvErrorCode = tvErrorCode;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.tvFirmware = tvFirmware;
    this.tvMerchant = tvMerchant;
    this.tvPaymentWarning = tvPaymentWarning;
    this.tvRetryInstruction = tvRetryInstruction;
    this.tvTerminalModelAndSerialNumber = tvTerminalModelAndSerialNumber;
    this.tvTimeStamp = tvTimeStamp;
    this.tvTransactionErrorCode = tvTransactionErrorCode;
    this.tvTransactionErrorMessage = tvTransactionErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root, while attaching is done separately below; when attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, as long as its root is a ConstraintLayout; a root
   * of another type fails with ClassCastException at the casts further down.
   */
  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // Only some views are required; a missing one breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, and every required check breaks out right after its own
    // lookup, so at the break id holds the first missing required view. Example: if both btn_close
    // and btn_retry are absent, the break after btn_close fires first and the message names
    // btn_close.
    missingId: {
      id = R.id.btn_cancel_transaction;
      // findChildViewById searches below the root and skips the root itself; an optional result
      // like this one is kept even when null and passed on to the constructor unchanged.
      RoundedButton btnCancelTransaction = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      // The first required check; leaving the block here skips every later lookup as well as the
      // constructor.
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      RoundedButton btnContinue = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_open_settings;
      RoundedButton btnOpenSettings = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_retry;
      RoundedButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.dv_view;
      View dvView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_bottom;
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_top_input;
      Guideline guidelineTopInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_date_time_instruction;
      ImageView imgDateTimeInstruction = ViewBindings.findChildViewById(rootView, id);

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root fills rootLayout directly, with no search and no null check, which is why
      // rootLayout can be non-null.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.transaction_layout;
      ConstraintLayout transactionLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_error_code;
      // Each lookup casts its result to the declared type, so a view of another class under this
      // id fails with ClassCastException on assignment rather than yielding null.
      TextView tvErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCode == null) {
        break missingId;
      }

      id = R.id.tv_error_description;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_firmware;
      MaterialTextView tvFirmware = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_merchant;
      MaterialTextView tvMerchant = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_payment_warning;
      TextView tvPaymentWarning = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_retry_instruction;
      TextView tvRetryInstruction = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_terminal_model_and_serial_number;
      MaterialTextView tvTerminalModelAndSerialNumber = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_time_stamp;
      MaterialTextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_transaction_error_code;
      TextView tvTransactionErrorCode = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_transaction_error_message;
      TextView tvTransactionErrorMessage = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all five required lookups succeeded; any optional field may still be
      // null here.
      return new ErrorScreenBinding((ConstraintLayout) rootView, btnCancelTransaction, btnClose,
          btnContinue, btnOpenSettings, btnRetry, dvView, guidelineBottom, guidelineBottomInput,
          guidelineLeft, guidelineLeftInput, guidelineMidInput, guidelineRight,
          guidelineRightInput, guidelineTop, guidelineTopInput, imgDateTimeInstruction, infoLayout,
          ivLogo, rootLayout, transactionLayout, tvAppNameAndVersion, tvErrorCode,
          tvErrorDescription, tvErrorMessage, tvErrorTitle, tvFirmware, tvMerchant,
          tvPaymentWarning, tvRetryInstruction, tvTerminalModelAndSerialNumber, tvTimeStamp,
          tvTransactionErrorCode, tvTransactionErrorMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name such as "...:id/tv_error_code" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and both inflate methods, so no binding is returned for a tree
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
