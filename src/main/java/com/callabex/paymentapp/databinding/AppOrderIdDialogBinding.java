/*
 * Binds the app_order_id_dialog layout, whose root view is an OrderIdTable. The same object serves
 * as rootView and as customOrderIdTableContainer, with no lookup of child views.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.dialogs.OrderIdTable;
import com.callabex.paymentapp.R;

public final class AppOrderIdDialogBinding implements ViewBinding {
  @NonNull
  private final OrderIdTable rootView;

  @NonNull
  public final OrderIdTable customOrderIdTableContainer;

  private AppOrderIdDialogBinding(@NonNull OrderIdTable rootView,
      @NonNull OrderIdTable customOrderIdTableContainer) {
    this.rootView = rootView;
    this.customOrderIdTableContainer = customOrderIdTableContainer;
  }

  @Override
  @NonNull
  public OrderIdTable getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOrderIdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppOrderIdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app_order_id_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOrderIdDialogBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with a NullPointerException naming the argument, because the
    // annotation does not stop a null value.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so a root that is not an OrderIdTable fails here with
    // ClassCastException.
    OrderIdTable customOrderIdTableContainer = (OrderIdTable) rootView;

    return new AppOrderIdDialogBinding((OrderIdTable) rootView, customOrderIdTableContainer);
  }
}
