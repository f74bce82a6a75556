/*
 * Binds the fragment_network_error layout, whose root is a RelativeLayout, to typed fields for
 * that root and for the NetworkErrorScreen child with id errorScreenContainer. Both inflate
 * overloads build the view and hand it to bind, which validates the child.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.error.NetworkErrorScreen;
import com.callabex.paymentapp.R;

public final class FragmentNetworkErrorBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkErrorScreen errorScreenContainer;

  private FragmentNetworkErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkErrorScreen errorScreenContainer) {
    this.rootView = rootView;
    this.errorScreenContainer = errorScreenContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the result. Attaching, if requested, is done
    // by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.errorScreenContainer;
      NetworkErrorScreen errorScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorScreenContainer == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the child was found.
      return new FragmentNetworkErrorBinding((RelativeLayout) rootView, errorScreenContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind for a layout without errorScreenContainer; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
