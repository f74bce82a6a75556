/*
 * Wraps the views of the transaction_history_screen layout in one object, so callers reach each of
 * its seventeen child views through a typed final field instead of repeated lookups. Callers start
 * from one of the two inflate methods or from bind on a view they already hold. Both inflate paths
 * end in bind, which finds every required child under the root and passes them, with the root, to
 * the private constructor. If any child is absent, bind stops at the first one in its fixed order
 * and throws, so a half-filled binding is never returned.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class TransactionHistoryScreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. It must be a
   * ConstraintLayout or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigation bottomNavigation;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final ImageView eodIV;

  @NonNull
  public final LinearLayout eodLayout;

  @NonNull
  public final TextView eodText;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageButton ibFilterClear;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final TextView noTransFound;

  /**
   * List view found by the id recyclerView. This binding only hands it out and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView transactionIV;

  @NonNull
  public final TextView transactionText;

  private TransactionHistoryScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigation bottomNavigation, @NonNull ConstraintLayout cvHeader,
      @NonNull ImageView eodIV, @NonNull LinearLayout eodLayout, @NonNull TextView eodText,
      @NonNull ImageButton filter, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageButton ibFilterClear,
      @NonNull TitleWithNetworkStatus networkStatus, @NonNull TextView noTransFound,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull View separator, @NonNull Toolbar toolbar, @NonNull ImageView transactionIV,
      @NonNull TextView transactionText) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.cvHeader = cvHeader;
    this.eodIV = eodIV;
    this.eodLayout = eodLayout;
    this.eodText = eodText;
    this.filter = filter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ibFilterClear = ibFilterClear;
    this.networkStatus = networkStatus;
    this.noTransFound = noTransFound;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.separator = separator;
    this.toolbar = toolbar;
    this.transactionIV = transactionIV;
    this.transactionText = transactionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHistoryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionHistoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets the parent supply layout params
    // during inflation, while attachment follows only the caller's flag. When attachToParent is
    // true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.transaction_history_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a layout missing a required id fails here with the
    // same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view. The lookups succeed only if it holds all seventeen ids
   * below, and the final cast needs the view itself to be a ConstraintLayout.
   */
  @NonNull
  public static TransactionHistoryScreenBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      // Lookups run in this fixed order, and the order decides which id is reported when several
      // are missing. With both filter and toolbar absent, the error names filter because it is
      // checked first.
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.eod_IV;
      ImageView eodIV = ViewBindings.findChildViewById(rootView, id);
      if (eodIV == null) {
        break missingId;
      }

      id = R.id.eod_layout;
      LinearLayout eodLayout = ViewBindings.findChildViewById(rootView, id);
      if (eodLayout == null) {
        break missingId;
      }

      id = R.id.eod_text;
      TextView eodText = ViewBindings.findChildViewById(rootView, id);
      if (eodText == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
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

      id = R.id.ib_filter_clear;
      ImageButton ibFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (ibFilterClear == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      id = R.id.transaction_text;
      TextView transactionText = ViewBindings.findChildViewById(rootView, id);
      if (transactionText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The cast to ConstraintLayout
      // happens last, so a root of another type throws ClassCastException instead of the
      // missing-view error.
      return new TransactionHistoryScreenBinding((ConstraintLayout) rootView, bottomNavigation,
          cvHeader, eodIV, eodLayout, eodText, filter, guidelineLeft, guidelineRight, ibFilterClear,
          networkStatus, noTransFound, recyclerView, searchEditText, separator, toolbar,
          transactionIV, transactionText);
    }
    // Turns the numeric id left by the break into its resource name, in package:type/entry form,
    // so the message names the view. For example, it ends in id/ib_filter_clear when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
