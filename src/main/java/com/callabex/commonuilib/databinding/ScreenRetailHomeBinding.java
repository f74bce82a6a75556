/*
 * Holds typed references to the twelve required children of the screen_retail_home layout and to
 * its ConstraintLayout root, so callers reach each view through a field instead of a lookup. Both
 * inflate overloads build the view tree from that layout and pass its root to bind. bind looks up
 * every child by id in a fixed order and calls the private constructor only after all of them are
 * found. If a view is missing, it throws a NullPointerException naming the first absent resource.
 * The fields are final and set once, so a binding reflects the tree that existed when bind ran.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HomeButton;
import com.callabex.commonuilib.uicomponents.NetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class ScreenRetailHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dIv;

  @NonNull
  public final TextView dTv;

  @NonNull
  public final View dvView;

  @NonNull
  public final HomeButton hbAbout;

  @NonNull
  public final HomeButton hbEod;

  @NonNull
  public final HomeButton hbMsg;

  @NonNull
  public final HomeButton hbQr;

  @NonNull
  public final HomeButton hbSettings;

  @NonNull
  public final HomeButton hbTx;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final NetworkStatus nsNetworkStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view.
   */
  private ScreenRetailHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dIv,
      @NonNull TextView dTv, @NonNull View dvView, @NonNull HomeButton hbAbout,
      @NonNull HomeButton hbEod, @NonNull HomeButton hbMsg, @NonNull HomeButton hbQr,
      @NonNull HomeButton hbSettings, @NonNull HomeButton hbTx, @NonNull ImageView mainLogo,
      @NonNull NetworkStatus nsNetworkStatus, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dIv = dIv;
    this.dTv = dTv;
    this.dvView = dvView;
    this.hbAbout = hbAbout;
    this.hbEod = hbEod;
    this.hbMsg = hbMsg;
    this.hbQr = hbQr;
    this.hbSettings = hbSettings;
    this.hbTx = hbTx;
    this.mainLogo = mainLogo;
    this.nsNetworkStatus = nsNetworkStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRetailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRetailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. A non-null parent only lends layout params, and attaching happens afterwards through
    // addView. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.screen_retail_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups decides which id is reported, because the search stops at the first
   * miss. If both hb_about and toolbar were absent, the message would name hb_about only.
   */
  @NonNull
  public static ScreenRetailHomeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.d_iv;
      ImageView dIv = ViewBindings.findChildViewById(rootView, id);
      if (dIv == null) {
        break missingId;
      }

      id = R.id.d_tv;
      TextView dTv = ViewBindings.findChildViewById(rootView, id);
      if (dTv == null) {
        break missingId;
      }

      id = R.id.dv_view;
      View dvView = ViewBindings.findChildViewById(rootView, id);
      if (dvView == null) {
        break missingId;
      }

      id = R.id.hb_about;
      HomeButton hbAbout = ViewBindings.findChildViewById(rootView, id);
      if (hbAbout == null) {
        break missingId;
      }

      id = R.id.hb_eod;
      HomeButton hbEod = ViewBindings.findChildViewById(rootView, id);
      if (hbEod == null) {
        break missingId;
      }

      id = R.id.hb_msg;
      HomeButton hbMsg = ViewBindings.findChildViewById(rootView, id);
      if (hbMsg == null) {
        break missingId;
      }

      id = R.id.hb_Qr;
      HomeButton hbQr = ViewBindings.findChildViewById(rootView, id);
      if (hbQr == null) {
        break missingId;
      }

      id = R.id.hb_settings;
      HomeButton hbSettings = ViewBindings.findChildViewById(rootView, id);
      if (hbSettings == null) {
        break missingId;
      }

      id = R.id.hb_tx;
      HomeButton hbTx = ViewBindings.findChildViewById(rootView, id);
      if (hbTx == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.ns_network_status;
      NetworkStatus nsNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (nsNetworkStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. If the layout root is not a
      // ConstraintLayout, the cast throws ClassCastException before any binding exists.
      return new ScreenRetailHomeBinding((ConstraintLayout) rootView, dIv, dTv, dvView, hbAbout,
          hbEod, hbMsg, hbQr, hbSettings, hbTx, mainLogo, nsNetworkStatus, toolbar);
    }
    // Reached only through a break, so id still holds the resource whose lookup returned null.
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
