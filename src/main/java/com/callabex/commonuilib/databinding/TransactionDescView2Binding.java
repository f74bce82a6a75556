/*
 * Binds the transaction_desc_view2 layout, whose three required children are DeviceInformationRow
 * views from this library's uicomponents package. inflate creates the tree and passes the root to
 * bind. bind checks each row by id in turn and returns a holder of the root and the rows, or
 * throws naming the first id it could not find.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.DeviceInformationRow;

public final class TransactionDescView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceInformationRow tvAuthorisation;

  @NonNull
  public final DeviceInformationRow tvStatus;

  @NonNull
  public final DeviceInformationRow tvTransactionId;

  /**
   * Called only by bind, once all three rows have been found.
   */
  private TransactionDescView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceInformationRow tvAuthorisation, @NonNull DeviceInformationRow tvStatus,
      @NonNull DeviceInformationRow tvTransactionId) {
    this.rootView = rootView;
    this.tvAuthorisation = tvAuthorisation;
    this.tvStatus = tvStatus;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDescView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDescView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.transaction_desc_view2, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDescView2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_authorisation;
      // findChildViewById is generic, so a view with this id that is not a DeviceInformationRow
      // fails the assignment with ClassCastException instead of taking the missing-view path.
      DeviceInformationRow tvAuthorisation = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorisation == null) {
        break missingId;
      }

      id = R.id.tv_status;
      DeviceInformationRow tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_transaction_id;
      DeviceInformationRow tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      return new TransactionDescView2Binding((ConstraintLayout) rootView, tvAuthorisation, tvStatus,
          tvTransactionId);
    }
    // Example: a layout that has tv_authorisation but lacks tv_status reports tv_status, whatever
    // the state of tv_transaction_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
