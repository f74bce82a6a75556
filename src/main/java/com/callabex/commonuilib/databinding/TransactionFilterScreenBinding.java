/*
 * Holds typed references to the root ConstraintLayout of the transaction_filter_screen layout and
 * eighteen child views: four TextInputEditText and four TextInputLayout views, three
 * RoundedButtons, three MaterialTextViews, two ImageViews, a LinearLayout and an AppCompatSpinner.
 * Both inflate overloads build the view tree and pass it to bind, which resolves each child by id
 * in a fixed order. The object is built only after all eighteen lookups succeed, so none of the
 * final fields is ever null. A missing view instead ends in a NullPointerException that names its
 * id.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class TransactionFilterScreenBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final TextInputLayout amountEditTextLayout;

  @NonNull
  public final RoundedButton btnApply;

  @NonNull
  public final RoundedButton btnClear;

  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final TextInputEditText cardNumberEditText;

  @NonNull
  public final TextInputLayout cardNumberEditTextLayout;

  @NonNull
  public final ImageView fromDateCalenderIv;

  @NonNull
  public final MaterialTextView fromDateTextView;

  @NonNull
  public final LinearLayout llLastFourBox;

  @NonNull
  public final TextInputEditText mobileNumberEditText;

  @NonNull
  public final TextInputLayout mobileNumberEditTextLayout;

  @NonNull
  public final TextInputEditText rrnEditText;

  @NonNull
  public final TextInputLayout rrnEditTextLayout;

  @NonNull
  public final ImageView toDateCalenderIv;

  @NonNull
  public final MaterialTextView toDateTextView;

  @NonNull
  public final MaterialTextView transactionHeader;

  @NonNull
  public final AppCompatSpinner userSpinner;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked non-null there. Several parameters share a type, so swapping two of them in the call
   * at the end of bind would still compile but would bind the wrong views.
   */
  private TransactionFilterScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountEditText, @NonNull TextInputLayout amountEditTextLayout,
      @NonNull RoundedButton btnApply, @NonNull RoundedButton btnClear,
      @NonNull RoundedButton btnClose, @NonNull TextInputEditText cardNumberEditText,
      @NonNull TextInputLayout cardNumberEditTextLayout, @NonNull ImageView fromDateCalenderIv,
      @NonNull MaterialTextView fromDateTextView, @NonNull LinearLayout llLastFourBox,
      @NonNull TextInputEditText mobileNumberEditText,
      @NonNull TextInputLayout mobileNumberEditTextLayout, @NonNull TextInputEditText rrnEditText,
      @NonNull TextInputLayout rrnEditTextLayout, @NonNull ImageView toDateCalenderIv,
      @NonNull MaterialTextView toDateTextView, @NonNull MaterialTextView transactionHeader,
      @NonNull AppCompatSpinner userSpinner) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.amountEditTextLayout = amountEditTextLayout;
    this.btnApply = btnApply;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberEditTextLayout = cardNumberEditTextLayout;
    this.fromDateCalenderIv = fromDateCalenderIv;
    this.fromDateTextView = fromDateTextView;
    this.llLastFourBox = llLastFourBox;
    this.mobileNumberEditText = mobileNumberEditText;
    this.mobileNumberEditTextLayout = mobileNumberEditTextLayout;
    this.rrnEditText = rrnEditText;
    this.rrnEditTextLayout = rrnEditTextLayout;
    this.toDateCalenderIv = toDateCalenderIv;
    this.toDateTextView = toDateTextView;
    this.transactionHeader = transactionHeader;
    this.userSpinner = userSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
   * layout params until the view is added to a container.
   */
  @NonNull
  public static TransactionFilterScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFilterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets LayoutInflater build layout params for the
    // root from parent, and the addView below then attaches it only when asked. With
    // attachToParent true and a null parent, that addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.transaction_filter_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order below and stop at the first absent view. A layout missing several
   * ids therefore reports only the earliest one in this order. Adding a field means adding a
   * lookup block here, a constructor parameter and a matching constructor argument.
   */
  @NonNull
  public static TransactionFilterScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      // If amountEditText and amountEditTextLayout exist but btn_apply does not, id is
      // R.id.btn_apply when the block is left, and the checks from btn_clear onward never run.
      id = R.id.amountEditText;
      TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.amountEditTextLayout;
      TextInputLayout amountEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountEditTextLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      RoundedButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      RoundedButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cardNumberEditText;
      TextInputEditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.cardNumberEditTextLayout;
      TextInputLayout cardNumberEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditTextLayout == null) {
        break missingId;
      }

      id = R.id.from_date_calender_iv;
      ImageView fromDateCalenderIv = ViewBindings.findChildViewById(rootView, id);
      if (fromDateCalenderIv == null) {
        break missingId;
      }

      id = R.id.from_date_text_view;
      MaterialTextView fromDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromDateTextView == null) {
        break missingId;
      }

      id = R.id.ll_last_four_box;
      LinearLayout llLastFourBox = ViewBindings.findChildViewById(rootView, id);
      if (llLastFourBox == null) {
        break missingId;
      }

      id = R.id.mobileNumberEditText;
      TextInputEditText mobileNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberEditText == null) {
        break missingId;
      }

      id = R.id.mobileNumberEditTextLayout;
      TextInputLayout mobileNumberEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberEditTextLayout == null) {
        break missingId;
      }

      id = R.id.rrnEditText;
      TextInputEditText rrnEditText = ViewBindings.findChildViewById(rootView, id);
      if (rrnEditText == null) {
        break missingId;
      }

      id = R.id.rrnEditTextLayout;
      TextInputLayout rrnEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rrnEditTextLayout == null) {
        break missingId;
      }

      id = R.id.to_date_calender_iv;
      ImageView toDateCalenderIv = ViewBindings.findChildViewById(rootView, id);
      if (toDateCalenderIv == null) {
        break missingId;
      }

      id = R.id.to_date_text_view;
      MaterialTextView toDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (toDateTextView == null) {
        break missingId;
      }

      id = R.id.transaction_header;
      MaterialTextView transactionHeader = ViewBindings.findChildViewById(rootView, id);
      if (transactionHeader == null) {
        break missingId;
      }

      id = R.id.user_spinner;
      // Last lookup; reaching the return below means all eighteen views were found.
      AppCompatSpinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout. Each assignment
      // above likewise fails with ClassCastException if a view carrying the right id has another
      // class.
      return new TransactionFilterScreenBinding((ConstraintLayout) rootView, amountEditText,
          amountEditTextLayout, btnApply, btnClear, btnClose, cardNumberEditText,
          cardNumberEditTextLayout, fromDateCalenderIv, fromDateTextView, llLastFourBox,
          mobileNumberEditText, mobileNumberEditTextLayout, rrnEditText, rrnEditTextLayout,
          toDateCalenderIv, toDateTextView, transactionHeader, userSpinner);
    }
    // Reports the id left in id by the break. Throwing instead of returning null means callers of
    // bind and inflate never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
