/*
 * Wraps the dialog_scanner layout, a FrameLayout root with a DecoratedBarcodeView and an
 * ImageButton as required children. bind looks up the two children in order and stops at the first
 * one missing. The root is exposed both through getRoot and as scannerRoot, which are the same
 * object.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.paymentapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class DialogScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final FrameLayout scannerRoot;

  private DialogScannerBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull ImageButton btnClose,
      @NonNull FrameLayout scannerRoot) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.btnClose = btnClose;
    this.scannerRoot = scannerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScannerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run barcode_scanner first, then btn_close, and id keeps the one last tried, so
      // that is the one reported on failure.
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // scannerRoot needs no lookup because it is the root; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout scannerRoot = (FrameLayout) rootView;

      return new DialogScannerBinding((FrameLayout) rootView, barcodeScanner, btnClose,
          scannerRoot);
    }
    // For example, with barcode_scanner present but btn_close absent, id still holds
    // R.id.btn_close, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
