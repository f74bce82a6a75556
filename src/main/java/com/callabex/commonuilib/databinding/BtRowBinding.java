/*
 * Binds the bt_row layout. inflate builds the view tree, and bind finds the device_address and
 * device_name text views under the root and stores them with it. containerClick is the root
 * itself, taken by a cast rather than a lookup, so only those two lookups can fail.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class BtRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot(). bind assigns it by casting the root, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout containerClick;

  @NonNull
  public final MaterialTextView deviceAddress;

  @NonNull
  public final MaterialTextView deviceName;

  private BtRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerClick, @NonNull MaterialTextView deviceAddress,
      @NonNull MaterialTextView deviceName) {
    this.rootView = rootView;
    this.containerClick = containerClick;
    this.deviceAddress = deviceAddress;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent only supplies layout parameters. The view is added afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bt_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout. id is not set here, so no
      // missing-view error can point at this view.
      ConstraintLayout containerClick = (ConstraintLayout) rootView;

      id = R.id.device_address;
      MaterialTextView deviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddress == null) {
        break missingId;
      }

      id = R.id.device_name;
      MaterialTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new BtRowBinding((ConstraintLayout) rootView, containerClick, deviceAddress,
          deviceName);
    }
    // id holds device_address or device_name, whichever lookup broke out first. device_address is
    // checked first, so it is the one reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
