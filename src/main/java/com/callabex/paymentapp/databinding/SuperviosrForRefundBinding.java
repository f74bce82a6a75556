/*
 * Gives typed access to every view in the supervisor-for-refund layout: an amount field, a masked
 * PAN and order id pair, a reason field, a user spinner, a PIN entry with its error text,
 * guidelines, and cancel, close and continue controls. inflate creates the tree from the layout
 * resource and passes the root to bind. bind looks up 24 ids one after another and builds the
 * binding only when all of them resolve. On the first failure it throws a NullPointerException
 * naming that id, and the rest of the lookups are skipped. Callers then use the public fields, all
 * of which are non-null once construction succeeds.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.pin.PinView;
import com.callabex.paymentapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class SuperviosrForRefundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView amountCardView;

  @NonNull
  public final EditText amountRefunded;

  @NonNull
  public final MaterialTextView amountTitle;

  @NonNull
  public final ConstraintLayout bottomSection;

  /**
   * btnCancel is an ImageView, not a button type, while closeButton is an ImageButton. Code that
   * casts or styles these controls must follow the declared types.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RoundedButton btnContinue;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Both guidelines are required like any other view, so removing one from the layout makes bind
   * throw even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final MaterialTextView maskedPanTitle;

  @NonNull
  public final MaterialTextView maskedPanValue;

  @NonNull
  public final MaterialTextView orderIdTitle;

  @NonNull
  public final MaterialTextView orderIdValue;

  /**
   * PinView comes from the shared UI component library. Its lookup is the 15th of 24, so a layout
   * missing it fails only after the first 14 views were found.
   */
  @NonNull
  public final PinView pin1;

  @NonNull
  public final MaterialTextView pinError;

  @NonNull
  public final CardView reasonCardView;

  @NonNull
  public final EditText reasonEditText;

  @NonNull
  public final MaterialTextView reasonTitle;

  @NonNull
  public final CardView spinnerCardView;

  @NonNull
  public final MaterialTextView spinnerTitle;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final MaterialTextView tvPinText;

  @NonNull
  public final AppCompatSpinner userSpinner;

  /**
   * Private, and takes the root plus 24 views in the same order bind finds them. New views must be
   * added here, to the fields and to bind together, or the arguments will not line up.
   */
  private SuperviosrForRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView amountCardView, @NonNull EditText amountRefunded,
      @NonNull MaterialTextView amountTitle, @NonNull ConstraintLayout bottomSection,
      @NonNull ImageView btnCancel, @NonNull RoundedButton btnContinue,
      @NonNull ImageButton closeButton, @NonNull TextView dialogTitle,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull MaterialTextView maskedPanTitle, @NonNull MaterialTextView maskedPanValue,
      @NonNull MaterialTextView orderIdTitle, @NonNull MaterialTextView orderIdValue,
      @NonNull PinView pin1, @NonNull MaterialTextView pinError, @NonNull CardView reasonCardView,
      @NonNull EditText reasonEditText, @NonNull MaterialTextView reasonTitle,
      @NonNull CardView spinnerCardView, @NonNull MaterialTextView spinnerTitle,
      @NonNull ConstraintLayout titleContainer, @NonNull MaterialTextView tvPinText,
      @NonNull AppCompatSpinner userSpinner) {
    this.rootView = rootView;
    this.amountCardView = amountCardView;
    this.amountRefunded = amountRefunded;
    this.amountTitle = amountTitle;
    this.bottomSection = bottomSection;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.closeButton = closeButton;
    this.dialogTitle = dialogTitle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.maskedPanTitle = maskedPanTitle;
    this.maskedPanValue = maskedPanValue;
    this.orderIdTitle = orderIdTitle;
    this.orderIdValue = orderIdValue;
    this.pin1 = pin1;
    this.pinError = pinError;
    this.reasonCardView = reasonCardView;
    this.reasonEditText = reasonEditText;
    this.reasonTitle = reasonTitle;
    this.spinnerCardView = spinnerCardView;
    this.spinnerTitle = spinnerTitle;
    this.titleContainer = titleContainer;
    this.tvPinText = tvPinText;
    this.userSpinner = userSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperviosrForRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperviosrForRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching happens below when
    // requested, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.superviosr_for_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperviosrForRefundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id in id before searching, so any break leaves the id that failed. For
    // example, if the first three ids resolve but bottomSection does not, the exception reports
    // bottomSection and btn_cancel through user_spinner are never searched.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants for the id, and null means
      // no match. The exact view class is inferred from the local variable's type.
      id = R.id.amountCardView;
      CardView amountCardView = ViewBindings.findChildViewById(rootView, id);
      if (amountCardView == null) {
        break missingId;
      }

      id = R.id.amountRefunded;
      EditText amountRefunded = ViewBindings.findChildViewById(rootView, id);
      if (amountRefunded == null) {
        break missingId;
      }

      id = R.id.amount_title;
      MaterialTextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.bottomSection;
      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      RoundedButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Guideline ids are checked here in the same way as the visible views, so their absence
      // stops binding just as a missing field would.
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

      id = R.id.masked_pan_title;
      MaterialTextView maskedPanTitle = ViewBindings.findChildViewById(rootView, id);
      if (maskedPanTitle == null) {
        break missingId;
      }

      id = R.id.masked_pan_value;
      MaterialTextView maskedPanValue = ViewBindings.findChildViewById(rootView, id);
      if (maskedPanValue == null) {
        break missingId;
      }

      id = R.id.orderId_title;
      MaterialTextView orderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTitle == null) {
        break missingId;
      }

      id = R.id.orderId_value;
      MaterialTextView orderIdValue = ViewBindings.findChildViewById(rootView, id);
      if (orderIdValue == null) {
        break missingId;
      }

      // The id name pin1 matches the field name as written, so renaming either one requires
      // renaming the other in step.
      id = R.id.pin1;
      PinView pin1 = ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_error;
      MaterialTextView pinError = ViewBindings.findChildViewById(rootView, id);
      if (pinError == null) {
        break missingId;
      }

      id = R.id.reasonCardView;
      CardView reasonCardView = ViewBindings.findChildViewById(rootView, id);
      if (reasonCardView == null) {
        break missingId;
      }

      id = R.id.reasonEditText;
      EditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = R.id.reason_title;
      MaterialTextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.spinnerCardView;
      CardView spinnerCardView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardView == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      MaterialTextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_pin_text;
      MaterialTextView tvPinText = ViewBindings.findChildViewById(rootView, id);
      if (tvPinText == null) {
        break missingId;
      }

      // This is the last of the 24 lookups. Reaching the return below means every field is backed
      // by a real view.
      id = R.id.user_spinner;
      AppCompatSpinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise. The argument order must match the constructor's parameters exactly.
      return new SuperviosrForRefundBinding((ConstraintLayout) rootView, amountCardView,
          amountRefunded, amountTitle, bottomSection, btnCancel, btnContinue, closeButton,
          dialogTitle, guidelineLeft, guidelineRight, maskedPanTitle, maskedPanValue, orderIdTitle,
          orderIdValue, pin1, pinError, reasonCardView, reasonEditText, reasonTitle,
          spinnerCardView, spinnerTitle, titleContainer, tvPinText, userSpinner);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its full
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
