/*
 * Wraps a layout whose root is a RefundAndVoidDialog view and exposes that view as both getRoot()
 * and refundAndVoidDialogContainer. inflate builds the view from the layout resource and passes it
 * to bind. bind rejects null and casts the root; no children are looked up.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.RefundAndVoidDialog;
import com.callabex.paymentapp.R;

public final class RefundVoidDialogBinding implements ViewBinding {
  @NonNull
  private final RefundAndVoidDialog rootView;

  @NonNull
  public final RefundAndVoidDialog refundAndVoidDialogContainer;

  private RefundVoidDialogBinding(@NonNull RefundAndVoidDialog rootView,
      @NonNull RefundAndVoidDialog refundAndVoidDialogContainer) {
    this.rootView = rootView;
    this.refundAndVoidDialogContainer = refundAndVoidDialogContainer;
  }

  @Override
  @NonNull
  public RefundAndVoidDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundVoidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundVoidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when attachToParent is false. Attaching is done
    // separately below so that bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.refund_void_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundVoidDialogBinding bind(@NonNull View rootView) {
    // A null root fails fast here with the message "rootView", because the @NonNull annotation is
    // not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so one object fills both fields. A root of any other type
    // throws ClassCastException.
    RefundAndVoidDialog refundAndVoidDialogContainer = (RefundAndVoidDialog) rootView;

    return new RefundVoidDialogBinding((RefundAndVoidDialog) rootView,
        refundAndVoidDialogContainer);
  }
}
