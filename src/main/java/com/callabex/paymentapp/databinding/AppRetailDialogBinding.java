/*
 * Holds the views of the app_retail_dialog layout, whose root must itself be a
 * RetailModeConfirmDialog. Both inflate overloads lead into bind, which casts the root and exposes
 * it twice, through getRoot and through customDialogContainer, and these are the same object.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.RetailModeConfirmDialog;
import com.callabex.paymentapp.R;

public final class AppRetailDialogBinding implements ViewBinding {
  @NonNull
  private final RetailModeConfirmDialog rootView;

  @NonNull
  public final RetailModeConfirmDialog customDialogContainer;

  private AppRetailDialogBinding(@NonNull RetailModeConfirmDialog rootView,
      @NonNull RetailModeConfirmDialog customDialogContainer) {
    this.rootView = rootView;
    this.customDialogContainer = customDialogContainer;
  }

  @Override
  @NonNull
  public RetailModeConfirmDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, but attaching is left to
    // the check below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_retail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRetailDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the container is the root itself, so a root of any other
    // type fails at this cast with ClassCastException.
    RetailModeConfirmDialog customDialogContainer = (RetailModeConfirmDialog) rootView;

    return new AppRetailDialogBinding((RetailModeConfirmDialog) rootView, customDialogContainer);
  }
}
