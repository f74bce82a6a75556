/*
 * Wraps a layout whose root is a RefreshStatusDialog view, exposing it both as getRoot() and as
 * refreshStatusDialogContainer. inflate creates the view from the layout resource, and bind checks
 * for null and casts it. There are no child lookups, so no missing-view error can arise.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.RefreshStatusDialog;
import com.callabex.paymentapp.R;

public final class RecheckStatusDialogBinding implements ViewBinding {
  @NonNull
  private final RefreshStatusDialog rootView;

  @NonNull
  public final RefreshStatusDialog refreshStatusDialogContainer;

  private RecheckStatusDialogBinding(@NonNull RefreshStatusDialog rootView,
      @NonNull RefreshStatusDialog refreshStatusDialogContainer) {
    this.rootView = rootView;
    this.refreshStatusDialogContainer = refreshStatusDialogContainer;
  }

  @Override
  @NonNull
  public RefreshStatusDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static RecheckStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecheckStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recheck_status_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecheckStatusDialogBinding bind(@NonNull View rootView) {
    // This check runs even though the parameter is annotated @NonNull, because the annotation does
    // not stop a null from reaching the method at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's root is a RefreshStatusDialog. Both fields end
    // up holding this same object.
    RefreshStatusDialog refreshStatusDialogContainer = (RefreshStatusDialog) rootView;

    return new RecheckStatusDialogBinding((RefreshStatusDialog) rootView,
        refreshStatusDialogContainer);
  }
}
