/*
 * Wraps the inflated fragment_card_payment layout, holding typed references to its
 * ConstraintLayout root and the CardPaymentScreen inside it. inflate builds the view tree and
 * passes it to bind, which checks for the required child before any instance exists.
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

import com.callabex.commonuilib.screens.payment.CardPaymentScreen;
import com.callabex.paymentapp.R;

public final class FragmentCardPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardPaymentScreen cardPaymentContainer;

  /**
   * Private, so each instance comes from bind after the child lookup has succeeded.
   */
  private FragmentCardPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardPaymentScreen cardPaymentContainer) {
    this.rootView = rootView;
    this.cardPaymentContainer = cardPaymentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than the parent, while still taking
    // layout parameters from the parent. If attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_card_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cardPaymentContainer;
      CardPaymentScreen cardPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCardPaymentBinding((ConstraintLayout) rootView, cardPaymentContainer);
    }
    // Here id still holds the id that was not found, so the message can name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
