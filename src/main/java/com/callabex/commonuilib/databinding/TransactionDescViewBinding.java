/*
 * Binds transaction_desc_view, a layout of seven DeviceInformationRow children; its last three ids
 * are the same ones bound by TransactionDescView2Binding. inflate produces the tree and forwards
 * the root to bind, which checks the rows by id in declaration order and stops at the first absent
 * one. A returned instance therefore holds every row and the ConstraintLayout root, and its fields
 * never change.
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

public final class TransactionDescViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceInformationRow cardDetail;

  @NonNull
  public final DeviceInformationRow date;

  @NonNull
  public final DeviceInformationRow description;

  @NonNull
  public final DeviceInformationRow nameOnCard;

  @NonNull
  public final DeviceInformationRow tvAuthorisation;

  @NonNull
  public final DeviceInformationRow tvStatus;

  @NonNull
  public final DeviceInformationRow tvTransactionId;

  /**
   * Each argument has already been checked for null in bind; the constructor only stores them.
   */
  private TransactionDescViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceInformationRow cardDetail, @NonNull DeviceInformationRow date,
      @NonNull DeviceInformationRow description, @NonNull DeviceInformationRow nameOnCard,
      @NonNull DeviceInformationRow tvAuthorisation, @NonNull DeviceInformationRow tvStatus,
      @NonNull DeviceInformationRow tvTransactionId) {
    this.rootView = rootView;
    this.cardDetail = cardDetail;
    this.date = date;
    this.description = description;
    this.nameOnCard = nameOnCard;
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
  public static TransactionDescViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDescViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when the caller wants attaching, so the inflater returns this layout's
    // root and not the parent; the add happens below.
    View root = inflater.inflate(R.layout.transaction_desc_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDescViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_detail;
      DeviceInformationRow cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.date;
      DeviceInformationRow date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The id description is also used by toggle_layout, where it is bound as a TextView. Here
      // the same id must resolve to a DeviceInformationRow.
      id = R.id.description;
      DeviceInformationRow description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name_on_card;
      DeviceInformationRow nameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.tv_authorisation;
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

      // The cast only succeeds when the root is a ConstraintLayout; the seven rows are already
      // known to be non-null.
      return new TransactionDescViewBinding((ConstraintLayout) rootView, cardDetail, date,
          description, nameOnCard, tvAuthorisation, tvStatus, tvTransactionId);
    }
    // Example: if date and name_on_card are both missing, the checks stop at date, so the message
    // names only date. Fixing date may then reveal name_on_card on the next call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
