/*
 * Binds the fragment_mobile_money_waiting layout: a ConstraintLayout root and a
 * MobileMoneyWaitingScreen child found under id cardPaymentContainer. Views come from inflate or
 * from the caller and go through bind, which returns a full binding or throws naming the missing
 * id.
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

import com.callabex.commonuilib.screens.payment.MobileMoneyWaitingScreen;
import com.callabex.paymentapp.R;

public final class FragmentMobileMoneyWaitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MobileMoneyWaitingScreen cardPaymentContainer;

  /**
   * Private; construction goes through bind, so the child has been found first.
   */
  private FragmentMobileMoneyWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MobileMoneyWaitingScreen cardPaymentContainer) {
    this.rootView = rootView;
    this.cardPaymentContainer = cardPaymentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The view handed to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMobileMoneyWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileMoneyWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent here only provides layout parameters. Attachment is a separate step, so bind sees
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_mobile_money_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileMoneyWaitingBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cardPaymentContainer;
      // Searches the root's child views for the id; null means the layout lacks it.
      MobileMoneyWaitingScreen cardPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentContainer == null) {
        break missingId;
      }

      return new FragmentMobileMoneyWaitingBinding((ConstraintLayout) rootView, cardPaymentContainer);
    }
    // id still names the view that was searched for, which keeps the message precise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
