/*
 * Binds the end_of_day_detail_screen layout. Its root ConstraintLayout holds close and print
 * buttons, three guidelines, a LinearLayout box, six DeviceInformationRow rows, a HeaderLayout and
 * four text views. Both inflate overloads funnel into bind, which looks up all seventeen child
 * views by id in a fixed order and keeps them in public final fields next to the root. A layout
 * that lacks any of these ids fails the whole bind, so a half-filled binding is never produced.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.DeviceInformationRow;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

public final class EndOfDayDetailScreenBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind fills it with the same view it was given,
   * after casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final RoundedButton btnPrint;

  /**
   * The three guidelines are looked up like any other child, so removing one from the layout makes
   * bind throw, even though nothing in this class reads them afterwards.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout llBox;

  /**
   * refunds, sales, salesWithCashback, startDate, toDate and voidSale are all DeviceInformationRow
   * instances, bound in alphabetical id order rather than screen order.
   */
  @NonNull
  public final DeviceInformationRow refunds;

  @NonNull
  public final DeviceInformationRow sales;

  @NonNull
  public final DeviceInformationRow salesWithCashback;

  @NonNull
  public final DeviceInformationRow startDate;

  @NonNull
  public final DeviceInformationRow toDate;

  @NonNull
  public final MaterialTextView tvFriendlyName;

  @NonNull
  public final HeaderLayout tvHead;

  @NonNull
  public final MaterialTextView tvHint;

  @NonNull
  public final MaterialTextView tvTerminalName;

  @NonNull
  public final MaterialTextView tvTotalSales;

  @NonNull
  public final DeviceInformationRow voidSale;

  /**
   * Private, so instances come only from bind, once every reference has been checked to be
   * non-null.
   */
  private EndOfDayDetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnClose, @NonNull RoundedButton btnPrint,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull LinearLayout llBox,
      @NonNull DeviceInformationRow refunds, @NonNull DeviceInformationRow sales,
      @NonNull DeviceInformationRow salesWithCashback, @NonNull DeviceInformationRow startDate,
      @NonNull DeviceInformationRow toDate, @NonNull MaterialTextView tvFriendlyName,
      @NonNull HeaderLayout tvHead, @NonNull MaterialTextView tvHint,
      @NonNull MaterialTextView tvTerminalName, @NonNull MaterialTextView tvTotalSales,
      @NonNull DeviceInformationRow voidSale) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrint = btnPrint;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.llBox = llBox;
    this.refunds = refunds;
    this.sales = sales;
    this.salesWithCashback = salesWithCashback;
    this.startDate = startDate;
    this.toDate = toDate;
    this.tvFriendlyName = tvFriendlyName;
    this.tvHead = tvHead;
    this.tvHint = tvHint;
    this.tvTerminalName = tvTerminalName;
    this.tvTotalSales = tvTotalSales;
    this.voidSale = voidSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfDayDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfDayDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and then attaches by hand, so the inflater returns the layout's root instead of
    // the parent. Passing the parent still lets the root's layout attributes be resolved against
    // it.
    View root = inflater.inflate(R.layout.end_of_day_detail_screen, parent, false);
    // When attachToParent is true, the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfDayDetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the value left in it after a break is the id that was
    // not found. For example, if only void_sale is missing, sixteen lookups succeed, id stays
    // R.id.void_sale, and the message names that view.
    missingId: {
      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_print;
      RoundedButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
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

      id = R.id.ll_box;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.refunds;
      DeviceInformationRow refunds = ViewBindings.findChildViewById(rootView, id);
      if (refunds == null) {
        break missingId;
      }

      id = R.id.sales;
      DeviceInformationRow sales = ViewBindings.findChildViewById(rootView, id);
      if (sales == null) {
        break missingId;
      }

      id = R.id.sales_with_cashback;
      DeviceInformationRow salesWithCashback = ViewBindings.findChildViewById(rootView, id);
      if (salesWithCashback == null) {
        break missingId;
      }

      id = R.id.start_date;
      DeviceInformationRow startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.to_date;
      DeviceInformationRow toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.tv_friendly_name;
      MaterialTextView tvFriendlyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendlyName == null) {
        break missingId;
      }

      id = R.id.tv_head;
      HeaderLayout tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      MaterialTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_terminal_name;
      MaterialTextView tvTerminalName = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminalName == null) {
        break missingId;
      }

      id = R.id.tv_total_sales;
      MaterialTextView tvTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSales == null) {
        break missingId;
      }

      id = R.id.void_sale;
      DeviceInformationRow voidSale = ViewBindings.findChildViewById(rootView, id);
      if (voidSale == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new EndOfDayDetailScreenBinding((ConstraintLayout) rootView, btnClose, btnPrint,
          guidelineBottom, guidelineLeft, guidelineRight, llBox, refunds, sales, salesWithCashback,
          startDate, toDate, tvFriendlyName, tvHead, tvHint, tvTerminalName, tvTotalSales, voidSale);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form for the
    // message. It throws Resources.NotFoundException instead if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
