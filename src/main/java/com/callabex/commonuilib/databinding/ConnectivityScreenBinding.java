/*
 * Gives typed access to the root ConstraintLayout of connectivity_screen and to five views found
 * under it by id: a toolbar, a network status title, two card views and a bottom navigation.
 * inflate creates the layout and passes its root to bind, which looks up the ids in a fixed order
 * and either builds the holder or throws. All fields are final and set once in the private
 * constructor.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;

/**
 * Holds the views of R.layout.connectivity_screen that have an id.
 */
public final class ConnectivityScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final CardView btnBluetooth;

  @NonNull
  public final CardView btnNetwork;

  @NonNull
  public final BottomNavigation bottomNavigation;

  private ConnectivityScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TitleWithNetworkStatus networkStatus, @NonNull CardView btnBluetooth, @NonNull CardView btnNetwork, @NonNull BottomNavigation bottomNavigation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.networkStatus = networkStatus;
    this.btnBluetooth = btnBluetooth;
    this.btnNetwork = btnNetwork;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the inflated root rather than parent
    // reaches bind; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.connectivity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectivityScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so after a break id names the failed view. For
    // example, if btn_bluetooth is absent, toolbar and network_status were already found,
    // btn_network is never searched, and the error names btn_bluetooth.
    missingId: {
      id = R.id.toolbar;
      // The search covers the subtrees of rootView's children, not rootView itself; a match of
      // another class throws ClassCastException at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.network_status;
      TitleWithNetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.btn_bluetooth;
      CardView btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btn_network;
      CardView btnNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnNetwork == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new ConnectivityScreenBinding((ConstraintLayout) rootView, toolbar, networkStatus, btnBluetooth, btnNetwork, bottomNavigation);
    }
    // getResourceName yields the full name, which ends in id/btn_bluetooth in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
