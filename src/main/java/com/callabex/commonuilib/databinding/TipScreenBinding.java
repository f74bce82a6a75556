/*
 * Gives typed access to the twenty-two views of the tip_screen layout. These are named groups of a
 * container plus two texts for ten, fifteen and twenty percent, a percent container, three icon
 * placeholder buttons, back and cancel images, a rounded button, a network-status-with-amount
 * view, a toolbar, an add-tip text and three guidelines. Both inflate overloads build the tree and
 * pass its root to bind, which looks the ids up in a fixed order and builds the holder only when
 * every lookup succeeds. The first missing id stops the scan and is named in the exception, so
 * this class and the layout must declare the same ids.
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
import com.callabex.commonuilib.uicomponents.IconPlaceHolderButton;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class TipScreenBinding implements ViewBinding {
  /**
   * Top-level view of tip_screen, reachable only through getRoot; bind casts the view it is given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTipTextView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCancel;

  /**
   * The three IconPlaceHolderButton fields have that exact declared type; if the layout holds
   * another class under one of these ids, bind fails with ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final IconPlaceHolderButton btnCustomTip;

  @NonNull
  public final IconPlaceHolderButton btnRoundUp;

  @NonNull
  public final IconPlaceHolderButton btnSplit;

  /**
   * Bound from the id named plainly button; it is the only RoundedButton field in this holder.
   */
  @NonNull
  public final RoundedButton button;

  /**
   * Each percentage has three required ids: a ConstraintLayout container and two TextViews whose
   * ids differ only by the _view suffix. Across ten, fifteen and twenty, bind checks nine such
   * views.
   */
  @NonNull
  public final ConstraintLayout fifteenPercentLayout;

  @NonNull
  public final TextView fifteenPercentText;

  @NonNull
  public final TextView fifteenPercentTextView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Custom view from the uicomponents package; like every other field it must be present under its
   * id, or bind throws.
   */
  @NonNull
  public final NetworkStatusWithAmount networkStatusWithAmount;

  /**
   * A separate container id from the three per-percentage layouts, and required alongside them.
   */
  @NonNull
  public final ConstraintLayout percentLayout;

  @NonNull
  public final ConstraintLayout tenPercentLayout;

  @NonNull
  public final TextView tenPercentText;

  @NonNull
  public final TextView tenPercentTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout twentyPercentLayout;

  @NonNull
  public final TextView twentyPercentText;

  @NonNull
  public final TextView twentyPercentTextView;

  /**
   * Takes the root first and then the views in the order bind looks them up; it only stores
   * references and checks nothing itself.
   */
  private TipScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addTipTextView, @NonNull ImageView btnBack, @NonNull ImageView btnCancel,
      @NonNull IconPlaceHolderButton btnCustomTip, @NonNull IconPlaceHolderButton btnRoundUp,
      @NonNull IconPlaceHolderButton btnSplit, @NonNull RoundedButton button,
      @NonNull ConstraintLayout fifteenPercentLayout, @NonNull TextView fifteenPercentText,
      @NonNull TextView fifteenPercentTextView, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull NetworkStatusWithAmount networkStatusWithAmount,
      @NonNull ConstraintLayout percentLayout, @NonNull ConstraintLayout tenPercentLayout,
      @NonNull TextView tenPercentText, @NonNull TextView tenPercentTextView,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout twentyPercentLayout,
      @NonNull TextView twentyPercentText, @NonNull TextView twentyPercentTextView) {
    this.rootView = rootView;
    this.addTipTextView = addTipTextView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnCustomTip = btnCustomTip;
    this.btnRoundUp = btnRoundUp;
    this.btnSplit = btnSplit;
    this.button = button;
    this.fifteenPercentLayout = fifteenPercentLayout;
    this.fifteenPercentText = fifteenPercentText;
    this.fifteenPercentTextView = fifteenPercentTextView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.networkStatusWithAmount = networkStatusWithAmount;
    this.percentLayout = percentLayout;
    this.tenPercentLayout = tenPercentLayout;
    this.tenPercentText = tenPercentText;
    this.tenPercentTextView = tenPercentTextView;
    this.toolbar = toolbar;
    this.twentyPercentLayout = twentyPercentLayout;
    this.twentyPercentText = twentyPercentText;
    this.twentyPercentTextView = twentyPercentTextView;
  }

  /**
   * Returns the same root instance that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no layout params; prefer the
   * three-argument form inside a known container.
   */
  @NonNull
  public static TipScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; with attachToRoot false
    // the returned view is the tip_screen root, which bind needs.
    View root = inflater.inflate(R.layout.tip_screen, parent, false);
    // attachToParent true with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups follow the id order from add_tip_text_view to twenty_percent_text_view; if
    // btn_cancel and toolbar are both missing, the message names btn_cancel, the third lookup, and
    // toolbar is never searched.
    missingId: {
      id = R.id.add_tip_text_view;
      // findChildViewById searches only below rootView, so the root itself can never match one of
      // these ids.
      TextView addTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (addTipTextView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_custom_tip;
      IconPlaceHolderButton btnCustomTip = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomTip == null) {
        break missingId;
      }

      id = R.id.btn_round_up;
      IconPlaceHolderButton btnRoundUp = ViewBindings.findChildViewById(rootView, id);
      if (btnRoundUp == null) {
        break missingId;
      }

      id = R.id.btn_split;
      IconPlaceHolderButton btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fifteen_percent_layout;
      ConstraintLayout fifteenPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifteenPercentLayout == null) {
        break missingId;
      }

      id = R.id.fifteen_percent_text;
      TextView fifteenPercentText = ViewBindings.findChildViewById(rootView, id);
      if (fifteenPercentText == null) {
        break missingId;
      }

      id = R.id.fifteen_percent_text_view;
      TextView fifteenPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifteenPercentTextView == null) {
        break missingId;
      }

      // The guidelines are required like the visible views, so deleting any of them from
      // tip_screen makes bind throw in this part of the scan.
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

      id = R.id.network_status_with_amount;
      NetworkStatusWithAmount networkStatusWithAmount = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusWithAmount == null) {
        break missingId;
      }

      id = R.id.percent_layout;
      ConstraintLayout percentLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentLayout == null) {
        break missingId;
      }

      id = R.id.ten_percent_layout;
      ConstraintLayout tenPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenPercentLayout == null) {
        break missingId;
      }

      id = R.id.ten_percent_text;
      TextView tenPercentText = ViewBindings.findChildViewById(rootView, id);
      if (tenPercentText == null) {
        break missingId;
      }

      id = R.id.ten_percent_text_view;
      TextView tenPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenPercentTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.twenty_percent_layout;
      ConstraintLayout twentyPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (twentyPercentLayout == null) {
        break missingId;
      }

      id = R.id.twenty_percent_text;
      TextView twentyPercentText = ViewBindings.findChildViewById(rootView, id);
      if (twentyPercentText == null) {
        break missingId;
      }

      id = R.id.twenty_percent_text_view;
      TextView twentyPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (twentyPercentTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the cast then requires the top
      // view of tip_screen to be a ConstraintLayout, or ClassCastException is thrown.
      return new TipScreenBinding((ConstraintLayout) rootView, addTipTextView, btnBack, btnCancel,
          btnCustomTip, btnRoundUp, btnSplit, button, fifteenPercentLayout, fifteenPercentText,
          fifteenPercentTextView, guidelineBottom, guidelineLeft, guidelineRight,
          networkStatusWithAmount, percentLayout, tenPercentLayout, tenPercentText,
          tenPercentTextView, toolbar, twentyPercentLayout, twentyPercentText,
          twentyPercentTextView);
    }
    // id still holds the failed lookup; getResourceName gives a package:id/entry name, for example
    // one ending in id/network_status_with_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
