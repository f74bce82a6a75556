/*
 * Binds the fragment_cashback layout to typed fields: its ConstraintLayout root and the
 * CashbackScreen child with id cashback_container. Both inflate overloads end in bind, which is
 * also the entry point for a view inflated elsewhere.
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

import com.callabex.commonuilib.screens.CashbackScreen;
import com.callabex.paymentapp.R;

public final class FragmentCashbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once constructed, since bind refuses to build an instance without it.
   */
  @NonNull
  public final CashbackScreen cashbackContainer;

  private FragmentCashbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CashbackScreen cashbackContainer) {
    this.rootView = rootView;
    this.cashbackContainer = cashbackContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attaching happens in the next step, so
    // the value passed to bind is the layout root.
    View root = inflater.inflate(R.layout.fragment_cashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cashback_container;
      CashbackScreen cashbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashbackContainer == null) {
        break missingId;
      }

      return new FragmentCashbackBinding((ConstraintLayout) rootView, cashbackContainer);
    }
    // Reached only through the break above, with id set to the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
