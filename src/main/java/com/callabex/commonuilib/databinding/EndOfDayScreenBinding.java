/*
 * Binds the end_of_day_screen layout. Its root ConstraintLayout holds a toolbar, a title with
 * network status, a bottom navigation bar, a RecyclerView, several text and image views, two
 * nested ConstraintLayouts, a LinearLayout, two separators and three guidelines. Both inflate
 * overloads end in bind, which checks nineteen child ids one after another and keeps each found
 * view in a public final field. If any id is absent from the layout, bind throws before a binding
 * exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textview.MaterialTextView;

public final class EndOfDayScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigation bottomNavigation;

  @NonNull
  public final ImageView eodIV;

  @NonNull
  public final TextView eodText;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * layout and llNewReport are nested ConstraintLayouts, distinct from rootView. Despite its
   * prefix, llNewReport is bound as a ConstraintLayout, so code treating it as a LinearLayout
   * would fail.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout llNewReport;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final TextView noTransFound;

  /**
   * Only located here. Nothing in this class sets an adapter or layout manager on it, so the code
   * using this binding must do so.
   */
  @NonNull
  public final RecyclerView reportRecycleView;

  @NonNull
  public final View separator;

  /**
   * separator and separator1 use different ids and both must exist in the layout. R.id.separator
   * is also used by the row layout, but each bind searches only under its own root.
   */
  @NonNull
  public final View separator1;

  /**
   * This Toolbar is the library's own uicomponents class, as the import shows, not the platform or
   * AndroidX toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView transactionIV;

  @NonNull
  public final LinearLayout transactionLayout;

  @NonNull
  public final TextView transactionText;

  @NonNull
  public final MaterialTextView tvHead;

  @NonNull
  public final MaterialTextView tvHeadEndOfDay;

  /**
   * Private, so a binding exists only after bind has found all nineteen children.
   */
  private EndOfDayScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigation bottomNavigation, @NonNull ImageView eodIV,
      @NonNull TextView eodText, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout llNewReport,
      @NonNull TitleWithNetworkStatus networkStatus, @NonNull TextView noTransFound,
      @NonNull RecyclerView reportRecycleView, @NonNull View separator, @NonNull View separator1,
      @NonNull Toolbar toolbar, @NonNull ImageView transactionIV,
      @NonNull LinearLayout transactionLayout, @NonNull TextView transactionText,
      @NonNull MaterialTextView tvHead, @NonNull MaterialTextView tvHeadEndOfDay) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.eodIV = eodIV;
    this.eodText = eodText;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.layout = layout;
    this.llNewReport = llNewReport;
    this.networkStatus = networkStatus;
    this.noTransFound = noTransFound;
    this.reportRecycleView = reportRecycleView;
    this.separator = separator;
    this.separator1 = separator1;
    this.toolbar = toolbar;
    this.transactionIV = transactionIV;
    this.transactionLayout = transactionLayout;
    this.transactionText = transactionText;
    this.tvHead = tvHead;
    this.tvHeadEndOfDay = tvHeadEndOfDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfDayScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfDayScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root, which bind
    // casts. It then adds the view to the parent itself when asked, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.end_of_day_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfDayScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id naming the first view that
    // is missing. For example, if toolbar is absent, the thirteen lookups before it succeed, id
    // holds R.id.toolbar, and the exception below names it.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.eod_IV;
      ImageView eodIV = ViewBindings.findChildViewById(rootView, id);
      if (eodIV == null) {
        break missingId;
      }

      id = R.id.eod_text;
      TextView eodText = ViewBindings.findChildViewById(rootView, id);
      if (eodText == null) {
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

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_new_report;
      ConstraintLayout llNewReport = ViewBindings.findChildViewById(rootView, id);
      if (llNewReport == null) {
        break missingId;
      }

      id = R.id.network_status;
      TitleWithNetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.no_trans_found;
      TextView noTransFound = ViewBindings.findChildViewById(rootView, id);
      if (noTransFound == null) {
        break missingId;
      }

      id = R.id.report_recycle_view;
      RecyclerView reportRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (reportRecycleView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transaction_IV;
      ImageView transactionIV = ViewBindings.findChildViewById(rootView, id);
      if (transactionIV == null) {
        break missingId;
      }

      id = R.id.transaction_layout;
      LinearLayout transactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionLayout == null) {
        break missingId;
      }

      id = R.id.transaction_text;
      TextView transactionText = ViewBindings.findChildViewById(rootView, id);
      if (transactionText == null) {
        break missingId;
      }

      id = R.id.tv_head;
      MaterialTextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_head_end_of_day;
      MaterialTextView tvHeadEndOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadEndOfDay == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new EndOfDayScreenBinding((ConstraintLayout) rootView, bottomNavigation, eodIV,
          eodText, guidelineBottom, guidelineLeft, guidelineRight, layout, llNewReport,
          networkStatus, noTransFound, reportRecycleView, separator, separator1, toolbar,
          transactionIV, transactionLayout, transactionText, tvHead, tvHeadEndOfDay);
    }
    // Converts the failed numeric id into its full resource name in package:type/entry form, then
    // reports it as a NullPointerException, as the other bindings do.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
