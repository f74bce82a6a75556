/*
 * Wraps the fragment_mobile_money layout, keeping its ConstraintLayout root and a
 * MobileMoneyScreen child. The child is looked up under id cardPaymentContainer and stored in a
 * field of that name. bind creates the instance after the lookup, and both inflate overloads route
 * through it.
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

import com.callabex.commonuilib.screens.payment.MobileMoneyScreen;
import com.callabex.paymentapp.R;

public final class FragmentMobileMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MobileMoneyScreen, though named cardPaymentContainer; the name follows the layout id.
   */
  @NonNull
  public final MobileMoneyScreen cardPaymentContainer;

  private FragmentMobileMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MobileMoneyScreen cardPaymentContainer) {
    this.rootView = rootView;
    this.cardPaymentContainer = cardPaymentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_mobile_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileMoneyBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cardPaymentContainer;
      MobileMoneyScreen cardPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentContainer == null) {
        break missingId;
      }

      // Only reached when the child was found, so the field is never null.
      return new FragmentMobileMoneyBinding((ConstraintLayout) rootView, cardPaymentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing layout child as that exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
