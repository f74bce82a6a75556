/*
 * Binds the app_custom_dialog layout, whose root view is itself a CustomDialog. The rootView and
 * customDialogContainer fields hold the same object, and no child lookup is done.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.CustomDialog;
import com.callabex.paymentapp.R;

public final class AppCustomDialogBinding implements ViewBinding {
  @NonNull
  private final CustomDialog rootView;

  @NonNull
  public final CustomDialog customDialogContainer;

  private AppCustomDialogBinding(@NonNull CustomDialog rootView,
      @NonNull CustomDialog customDialogContainer) {
    this.rootView = rootView;
    this.customDialogContainer = customDialogContainer;
  }

  @Override
  @NonNull
  public CustomDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCustomDialogBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming the argument, because the
    // annotation alone does not stop a null value.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this cast throws ClassCastException if the layout's
    // root is another type.
    CustomDialog customDialogContainer = (CustomDialog) rootView;

    return new AppCustomDialogBinding((CustomDialog) rootView, customDialogContainer);
  }
}
