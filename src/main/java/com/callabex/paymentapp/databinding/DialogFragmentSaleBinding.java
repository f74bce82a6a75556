/*
 * Wraps the dialog_fragment_sale layout, whose root must be a SaleDialog, with no child views
 * exposed. The inflate overloads build the view and defer to bind, which checks for null and casts
 * the root.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.SaleDialog;
import com.callabex.paymentapp.R;

public final class DialogFragmentSaleBinding implements ViewBinding {
  @NonNull
  private final SaleDialog rootView;

  private DialogFragmentSaleBinding(@NonNull SaleDialog rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SaleDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the single-argument overload, parent is null, so the root gets no parent-based layout
    // params and is not attached.
    View root = inflater.inflate(R.layout.dialog_fragment_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSaleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, and a root of another class throws ClassCastException.
    return new DialogFragmentSaleBinding((SaleDialog) rootView);
  }
}
