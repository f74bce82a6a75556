/*
 * Holds typed references to the root ConstraintLayout of the transaction_details layout and its
 * five DeviceInformationRow children. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each child by id and throws on the first one that is absent, so an instance
 * exists only when all five were found. The fields are final and set once in the private
 * constructor, so callers can read them but cannot replace them.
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

public final class TransactionDetailsBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceInformationRow cardDetail;

  @NonNull
  public final DeviceInformationRow date;

  @NonNull
  public final DeviceInformationRow rnnDetail;

  @NonNull
  public final DeviceInformationRow taxReference;

  @NonNull
  public final DeviceInformationRow tvAppId;

  private TransactionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceInformationRow cardDetail, @NonNull DeviceInformationRow date,
      @NonNull DeviceInformationRow rnnDetail, @NonNull DeviceInformationRow taxReference,
      @NonNull DeviceInformationRow tvAppId) {
    this.rootView = rootView;
    this.cardDetail = cardDetail;
    this.date = date;
    this.rnnDetail = rnnDetail;
    this.taxReference = taxReference;
    this.tvAppId = tvAppId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the view afterward, so parent still supplies
   * layout params for the root. Passing true with a null parent ends in a NullPointerException at
   * addView.
   */
  @NonNull
  public static TransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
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

      id = R.id.rnn_detail;
      DeviceInformationRow rnnDetail = ViewBindings.findChildViewById(rootView, id);
      if (rnnDetail == null) {
        break missingId;
      }

      id = R.id.tax_reference;
      DeviceInformationRow taxReference = ViewBindings.findChildViewById(rootView, id);
      if (taxReference == null) {
        break missingId;
      }

      id = R.id.tv_app_id;
      DeviceInformationRow tvAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvAppId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // every child was found.
      return new TransactionDetailsBinding((ConstraintLayout) rootView, cardDetail, date,
          rnnDetail, taxReference, tvAppId);
    }
    // For example, if rnn_detail is absent, id still holds R.id.rnn_detail. The message then names
    // it in the package:id/rnn_detail form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
