/*
 * Binds transaction_detail_screen, a screen built from buttons, status text, guidelines and custom
 * views such as RoundedButton, NetworkStatusWithAmount and TransactionDetailsView. inflate creates
 * the tree and passes its root to bind. bind looks up twenty-one required children by id in the
 * order the fields are declared, stops at the first one missing and throws with its name. The root
 * is cast to ConstraintLayout and stored twice: as rootView for getRoot, and as the public field
 * paretn. Every field of a returned binding is set and final.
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
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.callabex.commonuilib.uicomponents.TransactionDetailsView;
import com.google.android.material.textview.MaterialTextView;

public final class TransactionDetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout, separate from the root; like every field, it is never null in a
   * returned binding.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RoundedButton eReceiptButton;

  /**
   * The five guidelines only position other views, yet bind still requires each one; removing one
   * from the XML makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBetweenRows;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftInner;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightInner;

  /**
   * Looked up as a NetworkStatusWithAmount; this is the last check before paretn is taken from the
   * root.
   */
  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  /**
   * The same object as the root view, not a separate child; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout paretn;

  /**
   * RoundedButton is this library's own component. The five RoundedButton fields are all required,
   * so the layout must declare all five.
   */
  @NonNull
  public final RoundedButton refreshButton;

  @NonNull
  public final RoundedButton refundButton;

  @NonNull
  public final MaterialTextView reversal;

  /**
   * A child found by the id root_layout; despite its name, it is distinct from the binding's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This is com.callabex.commonuilib.uicomponents.Toolbar, as imported, not a platform or androidx
   * toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TransactionDetailsView transactionDetailsView;

  @NonNull
  public final ImageView transactionIcon;

  @NonNull
  public final MaterialTextView transactionStatus;

  @NonNull
  public final MaterialTextView tvResultCode;

  /**
   * Found by its own id, independently of tvResultCode; bind checks tvResultCode first and this
   * container second.
   */
  @NonNull
  public final ConstraintLayout tvResultCodeLayout;

  @NonNull
  public final RoundedButton voidButton;

  @NonNull
  public final RoundedButton wantReceiptButton;

  /**
   * Receives the root twice, as rootView and as paretn, both from the same cast in bind.
   */
  private TransactionDetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView closeButton,
      @NonNull RoundedButton eReceiptButton, @NonNull Guideline guidelineBetweenRows,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeftInner,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineRightInner,
      @NonNull NetworkStatusWithAmount networkStatus, @NonNull ConstraintLayout paretn,
      @NonNull RoundedButton refreshButton, @NonNull RoundedButton refundButton,
      @NonNull MaterialTextView reversal, @NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull TransactionDetailsView transactionDetailsView,
      @NonNull ImageView transactionIcon, @NonNull MaterialTextView transactionStatus,
      @NonNull MaterialTextView tvResultCode, @NonNull ConstraintLayout tvResultCodeLayout,
      @NonNull RoundedButton voidButton, @NonNull RoundedButton wantReceiptButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.eReceiptButton = eReceiptButton;
    this.guidelineBetweenRows = guidelineBetweenRows;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInner = guidelineLeftInner;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInner = guidelineRightInner;
    this.networkStatus = networkStatus;
    this.paretn = paretn;
    this.refreshButton = refreshButton;
    this.refundButton = refundButton;
    this.reversal = reversal;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.transactionDetailsView = transactionDetailsView;
    this.transactionIcon = transactionIcon;
    this.transactionStatus = transactionStatus;
    this.tvResultCode = tvResultCode;
    this.tvResultCodeLayout = tvResultCodeLayout;
    this.voidButton = voidButton;
    this.wantReceiptButton = wantReceiptButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as the paretn field.
    return rootView;
  }

  @NonNull
  public static TransactionDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the screen's own root, which bind
    // requires; attaching is done separately below.
    View root = inflater.inflate(R.layout.transaction_detail_screen, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so a missing bottom_layout is reported before any later
      // id is checked.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.eReceiptButton;
      RoundedButton eReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (eReceiptButton == null) {
        break missingId;
      }

      id = R.id.guideline_between_rows;
      // Like the other lookups, a view with this id but of a different class fails here with
      // ClassCastException rather than with the missing-view exception.
      Guideline guidelineBetweenRows = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBetweenRows == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_inner;
      Guideline guidelineLeftInner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInner == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_inner;
      Guideline guidelineRightInner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInner == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      // No lookup or null check: this is the root itself, which cannot be absent. If the root is
      // not a ConstraintLayout, the cast throws ClassCastException here, after the first nine
      // lookups have already passed.
      ConstraintLayout paretn = (ConstraintLayout) rootView;

      id = R.id.refreshButton;
      RoundedButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refundButton;
      RoundedButton refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      id = R.id.reversal;
      MaterialTextView reversal = ViewBindings.findChildViewById(rootView, id);
      if (reversal == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // Must exist as its own view with the id root_layout; paretn, not this view, is the
      // binding's root.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionDetailsView;
      TransactionDetailsView transactionDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailsView == null) {
        break missingId;
      }

      id = R.id.transactionIcon;
      ImageView transactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionIcon == null) {
        break missingId;
      }

      id = R.id.transactionStatus;
      MaterialTextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.tv_result_code;
      MaterialTextView tvResultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCode == null) {
        break missingId;
      }

      id = R.id.tv_result_code_layout;
      ConstraintLayout tvResultCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCodeLayout == null) {
        break missingId;
      }

      id = R.id.voidButton;
      RoundedButton voidButton = ViewBindings.findChildViewById(rootView, id);
      if (voidButton == null) {
        break missingId;
      }

      id = R.id.wantReceiptButton;
      RoundedButton wantReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (wantReceiptButton == null) {
        break missingId;
      }

      // rootView and paretn receive the same ConstraintLayout, so getRoot() == paretn for every
      // binding this method returns.
      return new TransactionDetailScreenBinding((ConstraintLayout) rootView, bottomLayout,
          closeButton, eReceiptButton, guidelineBetweenRows, guidelineLeft, guidelineLeftInner,
          guidelineRight, guidelineRightInner, networkStatus, paretn, refreshButton, refundButton,
          reversal, rootLayout, toolbar, transactionDetailsView, transactionIcon,
          transactionStatus, tvResultCode, tvResultCodeLayout, voidButton, wantReceiptButton);
    }
    // Example: if reversal and voidButton are both missing, the checks stop at reversal, so the
    // message names reversal alone. The name read from resources then ends in id/reversal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
