/*
 * Wraps the screen_retail_setting layout, giving typed final fields for its twelve required
 * children and for its ConstraintLayout root. inflate turns the layout into a view tree and hands
 * the root to bind, and bind can also be called alone on a tree inflated elsewhere. bind resolves
 * each child by id in declaration order and constructs the binding only when none is missing.
 * Otherwise it throws a NullPointerException naming the first absent id. The root and the nested
 * vBg layout share a type but are separate objects.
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
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.MainButton;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.ServerRadioGroup;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class ScreenRetailSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigation bottomNav;

  @NonNull
  public final RoundedButton btnCancel;

  @NonNull
  public final RoundedButton btnSave;

  @NonNull
  public final MainButton mbIntegratedMode;

  @NonNull
  public final MainButton mbInternet;

  @NonNull
  public final MainButton mbLinkDevice;

  @NonNull
  public final MainButton mbServer;

  @NonNull
  public final ServerRadioGroup rgExi;

  @NonNull
  public final ServerRadioGroup rgCallabex;

  @NonNull
  public final TitleWithNetworkStatus titleNetworkStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ConstraintLayout found beneath the root under v_bg. Code that needs the outermost container
   * must use getRoot instead.
   */
  @NonNull
  public final ConstraintLayout vBg;

  private ScreenRetailSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigation bottomNav, @NonNull RoundedButton btnCancel,
      @NonNull RoundedButton btnSave, @NonNull MainButton mbIntegratedMode,
      @NonNull MainButton mbInternet, @NonNull MainButton mbLinkDevice,
      @NonNull MainButton mbServer, @NonNull ServerRadioGroup rgExi,
      @NonNull ServerRadioGroup rgCallabex, @NonNull TitleWithNetworkStatus titleNetworkStatus,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout vBg) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.mbIntegratedMode = mbIntegratedMode;
    this.mbInternet = mbInternet;
    this.mbLinkDevice = mbLinkDevice;
    this.mbServer = mbServer;
    this.rgExi = rgExi;
    this.rgCallabex = rgCallabex;
    this.titleNetworkStatus = titleNetworkStatus;
    this.toolbar = toolbar;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRetailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here, and attaching is done afterwards by addView, so the
    // returned root is the layout root and not parent. A null parent with attachToParent true
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.screen_retail_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids. Lookups stop at the first miss, so with btn_save
   * and v_bg both absent, only btn_save is reported.
   */
  @NonNull
  public static ScreenRetailSettingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigation bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      RoundedButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RoundedButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.mb_integrated_mode;
      MainButton mbIntegratedMode = ViewBindings.findChildViewById(rootView, id);
      if (mbIntegratedMode == null) {
        break missingId;
      }

      id = R.id.mb_internet;
      MainButton mbInternet = ViewBindings.findChildViewById(rootView, id);
      if (mbInternet == null) {
        break missingId;
      }

      id = R.id.mb_link_device;
      MainButton mbLinkDevice = ViewBindings.findChildViewById(rootView, id);
      if (mbLinkDevice == null) {
        break missingId;
      }

      id = R.id.mb_server;
      MainButton mbServer = ViewBindings.findChildViewById(rootView, id);
      if (mbServer == null) {
        break missingId;
      }

      // rgExi and rgCallabex share the type ServerRadioGroup, so swapping their ids in the layout
      // still compiles and binds without error.
      id = R.id.rg_exi;
      ServerRadioGroup rgExi = ViewBindings.findChildViewById(rootView, id);
      if (rgExi == null) {
        break missingId;
      }

      id = R.id.rg_callabex;
      ServerRadioGroup rgCallabex = ViewBindings.findChildViewById(rootView, id);
      if (rgCallabex == null) {
        break missingId;
      }

      id = R.id.title_network_status;
      TitleWithNetworkStatus titleNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleNetworkStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_bg;
      ConstraintLayout vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException before a binding is made.
      return new ScreenRetailSettingBinding((ConstraintLayout) rootView, bottomNav, btnCancel,
          btnSave, mbIntegratedMode, mbInternet, mbLinkDevice, mbServer, rgExi, rgCallabex,
          titleNetworkStatus, toolbar, vBg);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
