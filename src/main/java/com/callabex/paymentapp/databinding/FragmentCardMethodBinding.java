/*
 * Wraps the fragment_card_method layout, a ConstraintLayout root that holds one required
 * SelectPayMethodScreen child with ID cardPaymentContainer. inflate builds the view tree and
 * passes it to bind. bind either returns a binding with the root and that child or throws an
 * exception naming the ID it could not find.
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

import com.callabex.commonuilib.screens.payment.SelectPayMethodScreen;
import com.callabex.paymentapp.R;

public final class FragmentCardMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectPayMethodScreen cardPaymentContainer;

  private FragmentCardMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectPayMethodScreen cardPaymentContainer) {
    this.rootView = rootView;
    this.cardPaymentContainer = cardPaymentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root, not the parent; any
    // attaching is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardMethodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // id records the view being searched for among rootView's children, so a failed lookup can
      // be reported by name.
      id = R.id.cardPaymentContainer;
      SelectPayMethodScreen cardPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentContainer == null) {
        break missingId;
      }

      return new FragmentCardMethodBinding((ConstraintLayout) rootView, cardPaymentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The break is the only way here, so the message always names cardPaymentContainer, as
    // package:id/cardPaymentContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
