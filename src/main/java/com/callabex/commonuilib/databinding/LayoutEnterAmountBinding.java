/*
 * Turns an enter-amount screen layout into an object with typed fields for its child views. The
 * two inflate overloads load the layout resource and pass the new root to bind. bind looks up each
 * child by id, fails on the first required view that is missing, and hands the found views to the
 * private constructor. Some views are required and keep non-null fields, while the guidelines,
 * order button, inner layout and limits widget may be absent and are stored as null. The root must
 * be a ConstraintLayout.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.KeyboardView;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.callabex.commonuilib.uicomponents.TransactionLimit;

/**
 * Holds one inflated view tree and its lookups; it keeps no other state, and its fields are final,
 * so a new tree needs a new bind call.
 */
public final class LayoutEnterAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget class under btn_cancel, but the view must
   * exist.
   */
  @NonNull
  public final View btnCancel;

  /**
   * Null whenever the bound tree has no view with this id; callers must check before use.
   */
  @Nullable
  public final RoundedButton btnOrder;

  @NonNull
  public final RoundedButton button;

  /**
   * Like every Guideline field here, null when the bound tree lacks this id.
   */
  @Nullable
  public final Guideline centerGuide;

  @Nullable
  public final ConstraintLayout constraintLayout;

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
  public final KeyboardView keyboardView;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  /**
   * Holds the same object as rootView, since bind casts the root itself rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null when the bound tree has no transaction_limits view.
   */
  @Nullable
  public final TransactionLimit transactionLimits;

  private LayoutEnterAmountBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCancel,
      @Nullable RoundedButton btnOrder, @NonNull RoundedButton button,
      @Nullable Guideline centerGuide, @Nullable ConstraintLayout constraintLayout,
      @Nullable Guideline guidelineBottom, @Nullable Guideline guidelineBottomInput,
      @Nullable Guideline guidelineLeft, @Nullable Guideline guidelineLeftInput,
      @Nullable Guideline guidelineMidInput, @Nullable Guideline guidelineRight,
      @Nullable Guideline guidelineRightInput, @Nullable Guideline guidelineTopInput,
      @NonNull KeyboardView keyboardView, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar,
      @Nullable TransactionLimit transactionLimits) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOrder = btnOrder;
    this.button = button;
    this.centerGuide = centerGuide;
    this.constraintLayout = constraintLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.keyboardView = keyboardView;
    this.networkStatus = networkStatus;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.transactionLimits = transactionLimits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static LayoutEnterAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root to a hierarchy
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root pick up layout params from parent
    // without being added to it.
    View root = inflater.inflate(R.layout.layout_enter_amount, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterAmountBinding bind(@NonNull View rootView) {
    // Views absent from some layout variants are optional and not null-checked.
    int id;
    // Every required lookup that fails leaves this block with break; the code after it turns the
    // last id tried into the error message.
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that was
      // missing.
      id = R.id.btn_cancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      // Required check: if btn_cancel is found but button is not, the break leaves id equal to
      // R.id.button, and the error names that view.
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_order;
      // Optional lookup with no check, so a missing btn_order just becomes a null field.
      RoundedButton btnOrder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.button;
      RoundedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.center_guide;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.guideline_top_input;
      Guideline guidelineTopInput = ViewBindings.findChildViewById(rootView, id);

      // The keyboard, network status and toolbar are required, and each is checked in this order.
      id = R.id.keyboardView;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transaction_limits;
      TransactionLimit transactionLimits = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all five required views were found, so their non-null fields hold.
      return new LayoutEnterAmountBinding((ConstraintLayout) rootView, btnCancel, btnOrder, button,
          centerGuide, constraintLayout, guidelineBottom, guidelineBottomInput, guidelineLeft,
          guidelineLeftInput, guidelineMidInput, guidelineRight, guidelineRightInput,
          guidelineTopInput, keyboardView, networkStatus, rootLayout, toolbar, transactionLimits);
    }
    // Looks up the resource name for the failing id to put in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
