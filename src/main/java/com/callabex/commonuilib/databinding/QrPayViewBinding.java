/*
 * Exposes the views of qr_pay_view: an amount text, a cancel image, a QR image, a scan text, a
 * title and a toolbar. inflate builds the tree and passes its root to bind. bind finds all six
 * views by id, and a missing one stops it with a NullPointerException naming that id. The instance
 * holds every view in a final non-null field, with the ConstraintLayout root available through
 * getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class QrPayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView scanToPay;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; reached only from bind once all six views have been found, so no field is ever null.
   */
  private QrPayViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull ImageView cancelButton, @NonNull ImageView qrcode, @NonNull TextView scanToPay,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancelButton = cancelButton;
    this.qrcode = qrcode;
    this.scanToPay = scanToPay;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrPayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; adding it by hand keeps the returned
    // root as this view's own, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_pay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrPayViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below, with its id in "id".
    int id;
    // Each lookup overwrites id before it searches. For example, a layout that lacks scanToPay
    // leaves id set to that id at the break, so it is the one reported.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.scanToPay;
      TextView scanToPay = ViewBindings.findChildViewById(rootView, id);
      if (scanToPay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new QrPayViewBinding((ConstraintLayout) rootView, amount, cancelButton, qrcode,
          scanToPay, title, toolbar);
    }
    // getResourceName gives the id's readable name for the exception message; the thrown type is
    // NullPointerException, as in the other bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
