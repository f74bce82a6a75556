/*
 * Binds the device information layout to typed fields. The static inflate methods build the view
 * tree from R.layout.device_information_screen and hand its root to bind. bind looks up seventeen
 * child views by id and passes them, with the ScrollView root, to the private constructor. An
 * instance is built only after every id has been found, so each public field of a returned binding
 * is non-null. The first id not found stops binding with a NullPointerException that names it; a
 * found view of the wrong class, or a root that is not a ScrollView, fails with a
 * ClassCastException instead.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.DeviceInformationRow;
import com.callabex.commonuilib.uicomponents.IconPlaceHolderButton;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class DeviceInformationScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ScrollView rather
   * than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BottomNavigation bottomNavigation;

  @NonNull
  public final IconPlaceHolderButton btnTransactionHistory;

  /**
   * This is one of seven DeviceInformationRow fields; because they share a type, only the id used
   * in bind decides which row of the layout each field refers to.
   */
  @NonNull
  public final DeviceInformationRow deviceAppVersionText;

  @NonNull
  public final ImageView deviceArrow;

  @NonNull
  public final ExpandableLayout deviceExpandableLayout;

  @NonNull
  public final DeviceInformationRow deviceFirmwareText;

  @NonNull
  public final TextView deviceHeader;

  @NonNull
  public final ConstraintLayout deviceLayout;

  @NonNull
  public final DeviceInformationRow deviceManufactureText;

  @NonNull
  public final DeviceInformationRow deviceModelText;

  @NonNull
  public final DeviceInformationRow deviceOsText;

  /**
   * Typed as plain View, so bind accepts any view class under device_separator and callers get
   * only View methods.
   */
  @NonNull
  public final View deviceSeparator;

  @NonNull
  public final DeviceInformationRow deviceSerialText;

  @NonNull
  public final DeviceInformationRow envBusinessType;

  @NonNull
  public final LinearLayout terminalStatusContentLayout;

  @NonNull
  public final TitleWithNetworkStatus titleWithNetwork;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance; it stores each reference as given
   * without checking it, and relies on bind having already rejected nulls.
   */
  private DeviceInformationScreenBinding(@NonNull ScrollView rootView,
      @NonNull BottomNavigation bottomNavigation,
      @NonNull IconPlaceHolderButton btnTransactionHistory,
      @NonNull DeviceInformationRow deviceAppVersionText, @NonNull ImageView deviceArrow,
      @NonNull ExpandableLayout deviceExpandableLayout,
      @NonNull DeviceInformationRow deviceFirmwareText, @NonNull TextView deviceHeader,
      @NonNull ConstraintLayout deviceLayout,
      @NonNull DeviceInformationRow deviceManufactureText,
      @NonNull DeviceInformationRow deviceModelText, @NonNull DeviceInformationRow deviceOsText,
      @NonNull View deviceSeparator, @NonNull DeviceInformationRow deviceSerialText,
      @NonNull DeviceInformationRow envBusinessType,
      @NonNull LinearLayout terminalStatusContentLayout,
      @NonNull TitleWithNetworkStatus titleWithNetwork, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnTransactionHistory = btnTransactionHistory;
    this.deviceAppVersionText = deviceAppVersionText;
    this.deviceArrow = deviceArrow;
    this.deviceExpandableLayout = deviceExpandableLayout;
    this.deviceFirmwareText = deviceFirmwareText;
    this.deviceHeader = deviceHeader;
    this.deviceLayout = deviceLayout;
    this.deviceManufactureText = deviceManufactureText;
    this.deviceModelText = deviceModelText;
    this.deviceOsText = deviceOsText;
    this.deviceSeparator = deviceSeparator;
    this.deviceSerialText = deviceSerialText;
    this.envBusinessType = envBusinessType;
    this.terminalStatusContentLayout = terminalStatusContentLayout;
    this.titleWithNetwork = titleWithNetwork;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the view that was passed to bind; with the inflate methods that is the freshly
    // inflated root, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static DeviceInformationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML produce no
    // LayoutParams until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInformationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. Passing parent
    // still lets the inflater build LayoutParams that suit the parent's type, and because the root
    // is returned instead of the parent, bind receives the layout's own root.
    View root = inflater.inflate(R.layout.device_information_screen, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInformationScreenBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, when a lookup breaks out, it still holds the
      // id that failed. The checks run in this fixed order, so only the first missing view is
      // reported.
      id = R.id.bottom_navigation;
      // Searches the descendants of rootView, not rootView itself. The result type is inferred
      // from the variable, so a view found under this id that is not a BottomNavigation fails with
      // ClassCastException rather than with the missing-view error.
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_transaction_history;
      IconPlaceHolderButton btnTransactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnTransactionHistory == null) {
        break missingId;
      }

      id = R.id.device_app_version_text;
      DeviceInformationRow deviceAppVersionText = ViewBindings.findChildViewById(rootView, id);
      if (deviceAppVersionText == null) {
        break missingId;
      }

      id = R.id.device_arrow;
      ImageView deviceArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceArrow == null) {
        break missingId;
      }

      id = R.id.device_expandable_layout;
      ExpandableLayout deviceExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceExpandableLayout == null) {
        break missingId;
      }

      id = R.id.device_firmware_text;
      DeviceInformationRow deviceFirmwareText = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirmwareText == null) {
        break missingId;
      }

      id = R.id.device_header;
      TextView deviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeader == null) {
        break missingId;
      }

      id = R.id.device_layout;
      ConstraintLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.device_manufacture_text;
      DeviceInformationRow deviceManufactureText = ViewBindings.findChildViewById(rootView, id);
      if (deviceManufactureText == null) {
        break missingId;
      }

      id = R.id.device_model_text;
      DeviceInformationRow deviceModelText = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelText == null) {
        break missingId;
      }

      id = R.id.device_os_text;
      DeviceInformationRow deviceOsText = ViewBindings.findChildViewById(rootView, id);
      if (deviceOsText == null) {
        break missingId;
      }

      id = R.id.device_separator;
      View deviceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (deviceSeparator == null) {
        break missingId;
      }

      id = R.id.device_serial_text;
      DeviceInformationRow deviceSerialText = ViewBindings.findChildViewById(rootView, id);
      if (deviceSerialText == null) {
        break missingId;
      }

      id = R.id.env_business_type;
      DeviceInformationRow envBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (envBusinessType == null) {
        break missingId;
      }

      id = R.id.terminal_status_content_layout;
      LinearLayout terminalStatusContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (terminalStatusContentLayout == null) {
        break missingId;
      }

      id = R.id.title_with_network;
      TitleWithNetworkStatus titleWithNetwork = ViewBindings.findChildViewById(rootView, id);
      if (titleWithNetwork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The ScrollView cast is the last check,
      // so a layout with a different root type fails with ClassCastException even though every
      // child was found.
      return new DeviceInformationScreenBinding((ScrollView) rootView, bottomNavigation,
          btnTransactionHistory, deviceAppVersionText, deviceArrow, deviceExpandableLayout,
          deviceFirmwareText, deviceHeader, deviceLayout, deviceManufactureText, deviceModelText,
          deviceOsText, deviceSeparator, deviceSerialText, envBusinessType,
          terminalStatusContentLayout, titleWithNetwork, toolbar);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a layout
    // without device_arrow yields a message ending in ":id/device_arrow" rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
