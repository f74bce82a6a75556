/*
 * Binds the app_enter_pin_dialog layout, whose root view is a CustomUserPinDialog. That single
 * view serves as both rootView and customPinDialogContainer, so nothing is searched for inside it.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.CustomUserPinDialog;
import com.callabex.paymentapp.R;

public final class AppEnterPinDialogBinding implements ViewBinding {
  @NonNull
  private final CustomUserPinDialog rootView;

  @NonNull
  public final CustomUserPinDialog customPinDialogContainer;

  private AppEnterPinDialogBinding(@NonNull CustomUserPinDialog rootView,
      @NonNull CustomUserPinDialog customPinDialogContainer) {
    this.rootView = rootView;
    this.customPinDialogContainer = customPinDialogContainer;
  }

  @Override
  @NonNull
  public CustomUserPinDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static AppEnterPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppEnterPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_enter_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppEnterPinDialogBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly with a NullPointerException naming the argument, since the
    // annotation does not enforce itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the container is the root, and this cast throws ClassCastException
    // if the layout's root is not a CustomUserPinDialog.
    CustomUserPinDialog customPinDialogContainer = (CustomUserPinDialog) rootView;

    return new AppEnterPinDialogBinding((CustomUserPinDialog) rootView,
        customPinDialogContainer);
  }
}
