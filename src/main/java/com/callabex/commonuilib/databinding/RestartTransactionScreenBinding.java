/*
 * Wraps the restart-transaction screen layout so callers reach its seven child views as typed,
 * non-null fields instead of looking each one up by ID. Both inflate overloads build the view tree
 * from the layout resource and pass it to bind, and callers can also call bind on a tree that was
 * inflated elsewhere. bind resolves every child, stops at the first one it cannot find, and only
 * then runs the private constructor, so a binding never holds a partly resolved set of views.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textview.MaterialTextView;

public final class RestartTransactionScreenBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. Its type must match the layout's top element, because
   * bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView transactionIcon;

  @NonNull
  public final MaterialTextView transactionStatus;

  @NonNull
  public final MaterialTextView tvLblRestartingTransaction;

  @NonNull
  public final MaterialTextView tvResultCode;

  private RestartTransactionScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkStatusWithAmount networkStatus, @NonNull ProgressBar progressbar,
      @NonNull Toolbar toolbar, @NonNull ImageView transactionIcon,
      @NonNull MaterialTextView transactionStatus,
      @NonNull MaterialTextView tvLblRestartingTransaction,
      @NonNull MaterialTextView tvResultCode) {
    this.rootView = rootView;
    this.networkStatus = networkStatus;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.transactionIcon = transactionIcon;
    this.transactionStatus = transactionStatus;
    this.tvLblRestartingTransaction = tvLblRestartingTransaction;
    this.tvResultCode = tvResultCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartTransactionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestartTransactionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind gets the layout's own root and not the
    // parent. The parent is still passed so the inflater can create layout params that suit it.
    View root = inflater.inflate(R.layout.restart_transaction_screen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartTransactionScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before it searches, so breaking out of this labeled block
    // leaves id naming the missing view. Lookups run in field order and stop at the first failure:
    // if progressbar and tvResultCode are both absent, only progressbar is reported.
    missingId: {
      id = R.id.network_status;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none of them has the ID.
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tv_lbl_restarting_transaction;
      MaterialTextView tvLblRestartingTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvLblRestartingTransaction == null) {
        break missingId;
      }

      id = R.id.tv_result_code;
      MaterialTextView tvResultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCode == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new RestartTransactionScreenBinding((ConstraintLayout) rootView, networkStatus,
          progressbar, toolbar, transactionIcon, transactionStatus, tvLblRestartingTransaction,
          tvResultCode);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
