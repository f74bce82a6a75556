/*
 * Wraps an inflated network_status_with_amount layout so callers reach its 23 child views through
 * typed final fields instead of repeated id lookups. Both inflate overloads end in bind. bind
 * resolves every required child by id beneath the root and calls the private constructor only when
 * all are found, so a returned binding never holds a null view. A layout missing any listed id
 * fails at bind time with a NullPointerException naming that id, rather than later at first use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.Tipbar;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.TransactionLimit;
import com.google.android.material.textview.MaterialTextView;

public final class NetworkStatusWithAmountBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is kept private and exposed only through getRoot, and bind
   * requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView amountHistoryLabel;

  @NonNull
  public final ConstraintLayout amountLayout;

  @NonNull
  public final MaterialTextView amountSymbol;

  @NonNull
  public final MaterialTextView amountTitle;

  @NonNull
  public final ImageView btnQr;

  @NonNull
  public final ImageView cashBackImg;

  @NonNull
  public final ConstraintLayout cashBackImgLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layoutSummary;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final ImageView tableImg;

  @NonNull
  public final ConstraintLayout tableImgLayout;

  /**
   * Declared as a plain TextView, unlike the MaterialTextView fields, so any TextView subclass
   * under table_number satisfies the lookup.
   */
  @NonNull
  public final TextView tableNumber;

  @NonNull
  public final Tipbar tipBar;

  @NonNull
  public final ImageView tipImg;

  @NonNull
  public final ConstraintLayout tipImgLayout;

  @NonNull
  public final TransactionLimit transactionLimits;

  @NonNull
  public final MaterialTextView tvCashback;

  @NonNull
  public final MaterialTextView tvLblCashback;

  @NonNull
  public final MaterialTextView tvLblSale;

  @NonNull
  public final MaterialTextView tvSale;

  @NonNull
  public final MaterialTextView value;

  @NonNull
  public final LinearLayout valueLayout;

  /**
   * Private, so instances come only from bind, which passes every argument already checked
   * non-null.
   */
  private NetworkStatusWithAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView amountHistoryLabel, @NonNull ConstraintLayout amountLayout,
      @NonNull MaterialTextView amountSymbol, @NonNull MaterialTextView amountTitle,
      @NonNull ImageView btnQr, @NonNull ImageView cashBackImg,
      @NonNull ConstraintLayout cashBackImgLayout, @NonNull ImageView image,
      @NonNull ConstraintLayout layoutSummary, @NonNull TitleWithNetworkStatus networkStatus,
      @NonNull ImageView tableImg, @NonNull ConstraintLayout tableImgLayout,
      @NonNull TextView tableNumber, @NonNull Tipbar tipBar, @NonNull ImageView tipImg,
      @NonNull ConstraintLayout tipImgLayout, @NonNull TransactionLimit transactionLimits,
      @NonNull MaterialTextView tvCashback, @NonNull MaterialTextView tvLblCashback,
      @NonNull MaterialTextView tvLblSale, @NonNull MaterialTextView tvSale,
      @NonNull MaterialTextView value, @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.amountHistoryLabel = amountHistoryLabel;
    this.amountLayout = amountLayout;
    this.amountSymbol = amountSymbol;
    this.amountTitle = amountTitle;
    this.btnQr = btnQr;
    this.cashBackImg = cashBackImg;
    this.cashBackImgLayout = cashBackImgLayout;
    this.image = image;
    this.layoutSummary = layoutSummary;
    this.networkStatus = networkStatus;
    this.tableImg = tableImg;
    this.tableImgLayout = tableImgLayout;
    this.tableNumber = tableNumber;
    this.tipBar = tipBar;
    this.tipImg = tipImg;
    this.tipImgLayout = tipImgLayout;
    this.transactionLimits = transactionLimits;
    this.tvCashback = tvCashback;
    this.tvLblCashback = tvLblCashback;
    this.tvLblSale = tvLblSale;
    this.tvSale = tvSale;
    this.value = value;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received; this is the view to place in a window
    // or parent.
    return rootView;
  }

  @NonNull
  public static NetworkStatusWithAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes are not applied; use
    // the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStatusWithAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and uses parent only to build layout params, so the
    // inflater returns the new root rather than the parent, and bind sees the right view.
    View root = inflater.inflate(R.layout.network_status_with_amount, parent, false);
    // A true attachToParent requires a non-null parent; the view is added before bind runs, so a
    // bind failure still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStatusWithAmountBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Labeled block: any lookup that returns null breaks out to the throw below, while a full pass
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.amount_historyLabel;
      // Searches beneath rootView for the id; the generic result is cast by assignment, so a view
      // of another class fails with ClassCastException instead of the missing-view error.
      MaterialTextView amountHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountHistoryLabel == null) {
        break missingId;
      }

      // Ids are checked in this fixed order and only the first absent one is reported; with
      // amount_layout and btn_qr both missing, the message names amount_layout.
      id = R.id.amount_layout;
      ConstraintLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount_symbol;
      MaterialTextView amountSymbol = ViewBindings.findChildViewById(rootView, id);
      if (amountSymbol == null) {
        break missingId;
      }

      id = R.id.amount_title;
      MaterialTextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      ImageView btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.cash_back_img;
      ImageView cashBackImg = ViewBindings.findChildViewById(rootView, id);
      if (cashBackImg == null) {
        break missingId;
      }

      id = R.id.cash_back_img_layout;
      ConstraintLayout cashBackImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashBackImgLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_summary;
      ConstraintLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      // Library components from uicomponents; bind checks only that a view of this class exists
      // under the id, not its content or state.
      id = R.id.network_status;
      TitleWithNetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.table_img;
      ImageView tableImg = ViewBindings.findChildViewById(rootView, id);
      if (tableImg == null) {
        break missingId;
      }

      id = R.id.table_img_layout;
      ConstraintLayout tableImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableImgLayout == null) {
        break missingId;
      }

      id = R.id.table_number;
      TextView tableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tableNumber == null) {
        break missingId;
      }

      id = R.id.tip_bar;
      Tipbar tipBar = ViewBindings.findChildViewById(rootView, id);
      if (tipBar == null) {
        break missingId;
      }

      id = R.id.tip_img;
      ImageView tipImg = ViewBindings.findChildViewById(rootView, id);
      if (tipImg == null) {
        break missingId;
      }

      id = R.id.tip_img_layout;
      ConstraintLayout tipImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipImgLayout == null) {
        break missingId;
      }

      id = R.id.transaction_limits;
      TransactionLimit transactionLimits = ViewBindings.findChildViewById(rootView, id);
      if (transactionLimits == null) {
        break missingId;
      }

      id = R.id.tv_cashback;
      MaterialTextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      id = R.id.tv_lbl_cashback;
      MaterialTextView tvLblCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCashback == null) {
        break missingId;
      }

      id = R.id.tv_lbl_sale;
      MaterialTextView tvLblSale = ViewBindings.findChildViewById(rootView, id);
      if (tvLblSale == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      MaterialTextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueLayout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with ClassCastException even after all children were found.
      return new NetworkStatusWithAmountBinding((ConstraintLayout) rootView, amountHistoryLabel,
          amountLayout, amountSymbol, amountTitle, btnQr, cashBackImg, cashBackImgLayout, image,
          layoutSummary, networkStatus, tableImg, tableImgLayout, tableNumber, tipBar, tipImg,
          tipImgLayout, transactionLimits, tvCashback, tvLblCashback, tvLblSale, tvSale, value,
          valueLayout);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName renders it in
    // package:type/entry form, giving for example "Missing required view with ID:
    // <package>:id/amount_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
