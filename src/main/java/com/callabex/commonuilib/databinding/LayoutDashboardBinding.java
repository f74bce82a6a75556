/*
 * Binds layout_dashboard, a ConstraintLayout screen with a toolbar, network status, bottom
 * navigation, logo and a set of IconPlaceHolderButton actions. bind splits the children into two
 * groups. The required views (bottom_navigation, btn_sale, iv_logo, lbl, network_status, toolbar)
 * abort binding with a NullPointerException when absent. The other four buttons and all nine
 * guidelines are stored as found, possibly null. Code using this binding must therefore null-check
 * each @Nullable field before touching it.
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
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.IconPlaceHolderButton;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class LayoutDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigation bottomNavigation;

  /**
   * May be null when the inflated tree has no btn_pay_just_now; check it before setting listeners
   * or visibility.
   */
  @Nullable
  public final IconPlaceHolderButton btnPayJustNow;

  @Nullable
  public final IconPlaceHolderButton btnRefund;

  @NonNull
  public final IconPlaceHolderButton btnSale;

  @Nullable
  public final IconPlaceHolderButton btnSaleLink;

  @Nullable
  public final IconPlaceHolderButton btnSaleWithCashback;

  /**
   * Every guideline field is nullable, so code that reads a guideline's position must handle its
   * absence.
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
  public final Guideline guidelineTop;

  @Nullable
  public final Guideline guidelineTopInput;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as a plain View, so any view class under the lbl id satisfies the lookup; only its
   * presence is enforced.
   */
  @NonNull
  public final View lbl;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  /**
   * Refers to the same object as rootView, which bind assigns without a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor mixes nullable and non-null arguments. Only bind calls it, after checking each
   * non-null one.
   */
  private LayoutDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigation bottomNavigation, @Nullable IconPlaceHolderButton btnPayJustNow,
      @Nullable IconPlaceHolderButton btnRefund, @NonNull IconPlaceHolderButton btnSale,
      @Nullable IconPlaceHolderButton btnSaleLink,
      @Nullable IconPlaceHolderButton btnSaleWithCashback, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineBottomInput, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineLeftInput, @Nullable Guideline guidelineMidInput,
      @Nullable Guideline guidelineRight, @Nullable Guideline guidelineRightInput,
      @Nullable Guideline guidelineTop, @Nullable Guideline guidelineTopInput,
      @NonNull ImageView ivLogo, @NonNull View lbl, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnPayJustNow = btnPayJustNow;
    this.btnRefund = btnRefund;
    this.btnSale = btnSale;
    this.btnSaleLink = btnSaleLink;
    this.btnSaleWithCashback = btnSaleWithCashback;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTop = guidelineTop;
    this.guidelineTopInput = guidelineTopInput;
    this.ivLogo = ivLogo;
    this.lbl = lbl;
    this.networkStatus = networkStatus;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is done by hand
    // afterwards. The returned binding therefore always wraps the layout's own root, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Optional views: absent in some layout variants, so no null check.
      id = R.id.btn_pay_just_now;
      // Optional lookups still overwrite id, but since they never break, the next required lookup
      // reassigns id before any failure can use it. For example, a missing btn_sale after a
      // missing btn_refund reports btn_sale.
      IconPlaceHolderButton btnPayJustNow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_refund;
      // Optional lookups are not type-checked either: a view with an optional id but a different
      // class throws ClassCastException rather than yielding null.
      IconPlaceHolderButton btnRefund = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_sale;
      IconPlaceHolderButton btnSale = ViewBindings.findChildViewById(rootView, id);
      // btn_sale is the only required button. Its check sits among the optional lookups, so
      // required views are still tested in id order.
      if (btnSale == null) {
        break missingId;
      }

      id = R.id.btn_sale_link;
      IconPlaceHolderButton btnSaleLink = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_sale_with_cashback;
      IconPlaceHolderButton btnSaleWithCashback = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lbl;
      View lbl = ViewBindings.findChildViewById(rootView, id);
      if (lbl == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      // rootLayout is taken from the root rather than looked up. This cast runs before the toolbar
      // check, so a wrong root type throws ClassCastException even if toolbar is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Optional arguments pass through as null when absent, so the fields reflect the inflated
      // tree exactly.
      return new LayoutDashboardBinding((ConstraintLayout) rootView, bottomNavigation,
          btnPayJustNow, btnRefund, btnSale, btnSaleLink, btnSaleWithCashback, guidelineBottom,
          guidelineBottomInput, guidelineLeft, guidelineLeftInput, guidelineMidInput, guidelineRight,
          guidelineRightInput, guidelineTop, guidelineTopInput, ivLogo, lbl, networkStatus,
          rootLayout, toolbar);
    }
    // id holds the last required id checked. For example, with toolbar missing the message names
    // toolbar, even though all the optional views may also be absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
