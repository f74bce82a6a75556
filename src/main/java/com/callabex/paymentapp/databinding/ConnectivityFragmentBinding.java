/*
 * Wraps the connectivity_fragment layout, a ConstraintLayout root that must contain one
 * ConnectivitySettingsScreen child. The inflate overloads create the views and pass the root to
 * bind. bind either returns a binding that holds the root and that child or throws an exception
 * naming the absent ID.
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

import com.callabex.commonuilib.screens.settings.ConnectivitySettingsScreen;
import com.callabex.paymentapp.R;

public final class ConnectivityFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConnectivitySettingsScreen connectivitySettingsScreen;

  private ConnectivityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnectivitySettingsScreen connectivitySettingsScreen) {
    this.rootView = rootView;
    this.connectivitySettingsScreen = connectivitySettingsScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachToRoot is always false so that the
    // inflated root is returned, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.connectivity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectivityFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.connectivitySettingsScreen;
      // The search covers rootView's children by ID; the root itself is cast only on success, so a
      // root that is not a ConstraintLayout throws ClassCastException there.
      ConnectivitySettingsScreen connectivitySettingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (connectivitySettingsScreen == null) {
        break missingId;
      }

      return new ConnectivityFragmentBinding((ConstraintLayout) rootView,
          connectivitySettingsScreen);
    }
    // Reached only through the break, with id holding R.id.connectivitySettingsScreen, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
