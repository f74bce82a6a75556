/*
 * Binds the fragment_qr_scan layout, exposing its ConstraintLayout root and the QrScanScreen child
 * with id qrScanContainer. inflate builds the views and calls bind, which resolves the child once
 * and stores both views in final fields. bind throws when the child is missing, so callers can use
 * qrScanContainer without a null check.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.qr.QrScanScreen;
import com.callabex.paymentapp.R;

public final class FragmentQrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QrScanScreen qrScanContainer;

  private FragmentQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull QrScanScreen qrScanContainer) {
    this.rootView = rootView;
    this.qrScanContainer = qrScanContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, only when attachToParent is true, so bind always receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup result jumps to the throw below with id still set to R.id.qrScanContainer.
    missingId: {
      id = R.id.qrScanContainer;
      QrScanScreen qrScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrScanContainer == null) {
        break missingId;
      }

      return new FragmentQrScanBinding((ConstraintLayout) rootView, qrScanContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
