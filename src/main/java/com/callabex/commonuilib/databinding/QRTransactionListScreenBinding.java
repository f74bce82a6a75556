/*
 * Gives typed access to the views of q_r_transaction_list_screen: bottom navigation, two
 * guidelines, a title with network status, a text view, a RecyclerView and a toolbar. inflate
 * creates the tree and passes its root to bind. bind finds each of the seven views by id and
 * throws a NullPointerException naming the first absent one. Unlike the guidelines in the outcome
 * screen binding, every view here is required, so each field is non-null in any instance that
 * exists.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class QRTransactionListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigation bottomNavigation;

  /**
   * Both guidelines are checked in bind, so a layout lacking either fails binding instead of
   * leaving the field null.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  /**
   * The text view and the RecyclerView are separate fields, so code showing one of them must reach
   * the other through this binding as well.
   */
  @NonNull
  public final TextView noTransFound;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private QRTransactionListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigation bottomNavigation, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TitleWithNetworkStatus networkStatus,
      @NonNull TextView noTransFound, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.networkStatus = networkStatus;
    this.noTransFound = noTransFound;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QRTransactionListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QRTransactionListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView makes the returned view the screen's
    // own root, which bind expects. A null parent with attachToParent set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.q_r_transaction_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QRTransactionListScreenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below, with its id in "id".
    int id;
    // Lookups follow the constructor's argument order, so a missing bottom_navigation is reported
    // even if later views are also absent.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new QRTransactionListScreenBinding((ConstraintLayout) rootView, bottomNavigation,
          guidelineLeft, guidelineRight, networkStatus, noTransFound, recyclerView, toolbar);
    }
    // Reached only through a break. The id is turned into its resource name so the exception
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
