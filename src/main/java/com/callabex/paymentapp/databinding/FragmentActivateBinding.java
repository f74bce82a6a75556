/*
 * Wraps the fragment_activate layout, a ConstraintLayout root with three required children: an
 * ActivateTerminal and two ImageButtons. bind finds the children one by one inside a labelled
 * block. It returns a binding only when all three are found, and otherwise it leaves the block and
 * throws an exception naming the first absent ID.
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

import com.callabex.commonuilib.screens.ActivateTerminal;
import com.callabex.paymentapp.R;

public final class FragmentActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivateTerminal activateContainer;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnSwitchServer;

  private FragmentActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivateTerminal activateContainer, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnSwitchServer) {
    this.rootView = rootView;
    this.activateContainer = activateContainer;
    this.btnClose = btnClose;
    this.btnSwitchServer = btnSwitchServer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout root comes back for bind; attaching, when
    // asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in the order activate_container, btn_close, btn_switch_server. The first null
      // breaks out, so later lookups are skipped, and only one missing ID is reported even if
      // several are absent.
      id = R.id.activate_container;
      ActivateTerminal activateContainer = ViewBindings.findChildViewById(rootView, id);
      if (activateContainer == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_switch_server;
      ImageButton btnSwitchServer = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchServer == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, and it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentActivateBinding((ConstraintLayout) rootView, activateContainer, btnClose,
          btnSwitchServer);
    }
    // For example, if btn_close and btn_switch_server are both missing, id stopped at
    // R.id.btn_close, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
