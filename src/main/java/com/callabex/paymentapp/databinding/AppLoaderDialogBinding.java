/*
 * Binds the app_loader_dialog layout, whose root view is a LoaderDialog. The same object is stored
 * as rootView and as customDialogContainer, and no child lookup is done.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.LoaderDialog;
import com.callabex.paymentapp.R;

public final class AppLoaderDialogBinding implements ViewBinding {
  @NonNull
  private final LoaderDialog rootView;

  @NonNull
  public final LoaderDialog customDialogContainer;

  private AppLoaderDialogBinding(@NonNull LoaderDialog rootView,
      @NonNull LoaderDialog customDialogContainer) {
    this.rootView = rootView;
    this.customDialogContainer = customDialogContainer;
  }

  @Override
  @NonNull
  public LoaderDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLoaderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLoaderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand only on request, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.app_loader_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLoaderDialogBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with a NullPointerException naming the argument, since the
    // annotation is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so a root of any other type fails here with
    // ClassCastException.
    LoaderDialog customDialogContainer = (LoaderDialog) rootView;

    return new AppLoaderDialogBinding((LoaderDialog) rootView, customDialogContainer);
  }
}
