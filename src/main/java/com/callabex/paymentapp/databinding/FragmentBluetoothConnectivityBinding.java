/*
 * Wraps the fragment_bluetooth_connectivity layout, a ConstraintLayout root that must contain a
 * BluetoothConnectivityScreen with ID bluetooth_connectivity_container. Both inflate overloads end
 * in bind. bind looks up that one child and returns a binding holding the root and the child, or
 * throws an exception that names the missing ID.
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

import com.callabex.commonuilib.screens.settings.BluetoothConnectivityScreen;
import com.callabex.paymentapp.R;

public final class FragmentBluetoothConnectivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BluetoothConnectivityScreen bluetoothConnectivityContainer;

  private FragmentBluetoothConnectivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BluetoothConnectivityScreen bluetoothConnectivityContainer) {
    this.rootView = rootView;
    this.bluetoothConnectivityContainer = bluetoothConnectivityContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothConnectivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothConnectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, from the single-argument overload, the root gets no parent-based layout
    // params and is not attached; with a parent, attaching still waits for the flag below.
    View root = inflater.inflate(R.layout.fragment_bluetooth_connectivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothConnectivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is assigned before the lookup so that, if the child is absent, the message after the
      // labelled block reports this exact view.
      id = R.id.bluetooth_connectivity_container;
      BluetoothConnectivityScreen bluetoothConnectivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectivityContainer == null) {
        break missingId;
      }

      // Casting the root happens only once the child exists, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentBluetoothConnectivityBinding((ConstraintLayout) rootView,
          bluetoothConnectivityContainer);
    }
    // For example, a layout lacking the Bluetooth screen child ends here with a message ending in
    // id/bluetooth_connectivity_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
