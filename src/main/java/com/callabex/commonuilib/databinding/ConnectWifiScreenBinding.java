/*
 * Wraps the root ConstraintLayout of an inflated connect_wifi_screen layout, which has no child
 * views to expose. inflate creates the layout and hands its root to bind, which rejects null,
 * casts the root and stores it for getRoot.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.callabex.commonuilib.R;

/**
 * Holds the views of R.layout.connect_wifi_screen that have an id.
 */
public final class ConnectWifiScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ConnectWifiScreenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectWifiScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the layout's root are not created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectWifiScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_wifi_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectWifiScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ConnectWifiScreenBinding((ConstraintLayout) rootView);
  }
}
