/*
 * Connects the fragment_device_information layout to code through two typed references: the
 * ConstraintLayout root and the DeviceInformationScreen inside it. The one-argument inflate
 * delegates to the three-argument one, which delegates to bind. bind is the only place an instance
 * is created.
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

import com.callabex.commonuilib.screens.settings.DeviceInformationScreen;
import com.callabex.paymentapp.R;

public final class FragmentDeviceInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at a child of the root, not at the root itself.
   */
  @NonNull
  public final DeviceInformationScreen deviceInformationContainer;

  private FragmentDeviceInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceInformationScreen deviceInformationContainer) {
    this.rootView = rootView;
    this.deviceInformationContainer = deviceInformationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated layout, which bind needs to
    // cast and search.
    View root = inflater.inflate(R.layout.fragment_device_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.deviceInformationContainer;
      // The search covers the root's descendants; if the layout lacks this id, the result is null.
      DeviceInformationScreen deviceInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceInformationContainer == null) {
        break missingId;
      }

      return new FragmentDeviceInformationBinding((ConstraintLayout) rootView,
          deviceInformationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
