/*
 * Holds typed references for the fragment_multi_user layout: two ImageButtons, btn_close and
 * btn_switch_server, a MultiUserLoginScreen under multi_user_container, and the ConstraintLayout
 * root. bind looks up the three children in a fixed order and builds an instance only when all are
 * found. Both inflate overloads finish in bind.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.MultiUserLoginScreen;
import com.callabex.paymentapp.R;

public final class FragmentMultiUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnSwitchServer;

  @NonNull
  public final MultiUserLoginScreen multiUserContainer;

  /**
   * All three child views must already be non-null; bind guarantees that.
   */
  private FragmentMultiUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnSwitchServer,
      @NonNull MultiUserLoginScreen multiUserContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSwitchServer = btnSwitchServer;
    this.multiUserContainer = multiUserContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_multi_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiUserBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so on a break it names the view that failed.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Example: if btn_close is found but this lookup returns null, the error names
      // btn_switch_server and multi_user_container is never searched.
      id = R.id.btn_switch_server;
      ImageButton btnSwitchServer = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchServer == null) {
        break missingId;
      }

      id = R.id.multi_user_container;
      MultiUserLoginScreen multiUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiUserContainer == null) {
        break missingId;
      }

      return new FragmentMultiUserBinding((ConstraintLayout) rootView, btnClose, btnSwitchServer,
          multiUserContainer);
    }
    // Only the first missing view is reported; a layout missing several needs repeated runs to
    // reveal them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
