/*
 * Holds typed references to the views of the fragment_settings_screen layout, a screen of
 * card-style entries plus a toolbar, a back button and two MaterialTextViews. Callers inflate,
 * which builds the tree from that layout with an optional parent and forwards it to bind, or call
 * bind directly on an existing tree. bind looks up 31 required descendants by id in a fixed order
 * and throws a NullPointerException naming the first one that is absent. Only when every lookup
 * succeeds does it pass them, with the root, to the private constructor.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.screens.launcher.LauncherToolbar;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances are created only inside bind, so every public field refers to a view in the tree that
 * was passed there.
 */
public final class FragmentSettingsScreenBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; getRoot returns it so callers can attach or
   * return the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutDescriptionText;

  @NonNull
  public final ImageView aboutImage;

  @NonNull
  public final TextView aboutTextView;

  /**
   * Unlike the entries below it, which are CardViews, the back control is a RoundedButton, so the
   * lookup for back_btn must find that exact type.
   */
  @NonNull
  public final RoundedButton backBtn;

  @NonNull
  public final TextView bluetoothDescriptionText;

  @NonNull
  public final ImageView bluetoothImage;

  @NonNull
  public final TextView bluetoothTextView;

  /**
   * Each btn field is a CardView. Some cards have matching image and text fields here, such as
   * btnWifi with wifiImage and wifiTextView, while btnAccessibility and btnFirmwareUpdate have
   * none of their own.
   */
  @NonNull
  public final CardView btnAbout;

  @NonNull
  public final CardView btnAccessibility;

  @NonNull
  public final CardView btnBluetoothSettings;

  @NonNull
  public final CardView btnDateAndTime;

  @NonNull
  public final CardView btnFirmwareUpdate;

  @NonNull
  public final CardView btnResetDevice;

  @NonNull
  public final CardView btnWifi;

  @NonNull
  public final ImageView clockImage;

  /**
   * The four Guidelines carry no content but are still required, so removing any of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final TextView dateDescriptionText;

  @NonNull
  public final TextView dateTimeTextView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final TextView resetDeviceDescriptionText;

  @NonNull
  public final ImageView resetDeviceImage;

  @NonNull
  public final TextView resetDeviceTextView;

  @NonNull
  public final ImageView settingsImage;

  /**
   * This uses LauncherToolbar rather than the Toolbar type of other screens. The lookup is typed
   * by this field, so a view with id toolbar of another class fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final LauncherToolbar toolbar;

  /**
   * Both text fields are MaterialTextView, so the views at these ids must be that class or a
   * subclass for the typed lookup to succeed.
   */
  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  @NonNull
  public final TextView wifiDescriptionText;

  @NonNull
  public final ImageView wifiImage;

  @NonNull
  public final TextView wifiTextView;

  /**
   * Only bind calls this, after all 31 lookups have returned non-null views, so the arguments are
   * stored without checks.
   */
  private FragmentSettingsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutDescriptionText, @NonNull ImageView aboutImage,
      @NonNull TextView aboutTextView, @NonNull RoundedButton backBtn,
      @NonNull TextView bluetoothDescriptionText, @NonNull ImageView bluetoothImage,
      @NonNull TextView bluetoothTextView, @NonNull CardView btnAbout,
      @NonNull CardView btnAccessibility, @NonNull CardView btnBluetoothSettings,
      @NonNull CardView btnDateAndTime, @NonNull CardView btnFirmwareUpdate,
      @NonNull CardView btnResetDevice, @NonNull CardView btnWifi, @NonNull ImageView clockImage,
      @NonNull Guideline contentGuide, @NonNull TextView dateDescriptionText,
      @NonNull TextView dateTimeTextView, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull TextView resetDeviceDescriptionText, @NonNull ImageView resetDeviceImage,
      @NonNull TextView resetDeviceTextView, @NonNull ImageView settingsImage,
      @NonNull LauncherToolbar toolbar, @NonNull MaterialTextView tvAppNameAndVersion,
      @NonNull MaterialTextView tvSerialNumber, @NonNull TextView wifiDescriptionText,
      @NonNull ImageView wifiImage, @NonNull TextView wifiTextView) {
    this.rootView = rootView;
    this.aboutDescriptionText = aboutDescriptionText;
    this.aboutImage = aboutImage;
    this.aboutTextView = aboutTextView;
    this.backBtn = backBtn;
    this.bluetoothDescriptionText = bluetoothDescriptionText;
    this.bluetoothImage = bluetoothImage;
    this.bluetoothTextView = bluetoothTextView;
    this.btnAbout = btnAbout;
    this.btnAccessibility = btnAccessibility;
    this.btnBluetoothSettings = btnBluetoothSettings;
    this.btnDateAndTime = btnDateAndTime;
    this.btnFirmwareUpdate = btnFirmwareUpdate;
    this.btnResetDevice = btnResetDevice;
    this.btnWifi = btnWifi;
    this.clockImage = clockImage;
    this.contentGuide = contentGuide;
    this.dateDescriptionText = dateDescriptionText;
    this.dateTimeTextView = dateTimeTextView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.resetDeviceDescriptionText = resetDeviceDescriptionText;
    this.resetDeviceImage = resetDeviceImage;
    this.resetDeviceTextView = resetDeviceTextView;
    this.settingsImage = settingsImage;
    this.toolbar = toolbar;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
    this.wifiDescriptionText = wifiDescriptionText;
    this.wifiImage = wifiImage;
    this.wifiTextView = wifiTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without parent layout params and left
    // for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A non-null parent only supplies layout params, and the root
    // itself, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_settings_screen, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails at addView,
    // so callers that want attachment must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the views are already in the parent when the binding is
    // returned.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. Because id
    // is assigned before each lookup, it always names the lookup that failed when the jump
    // happens.
    missingId: {
      // Lookups follow alphabetical order of id name, from about_description_text to
      // wifi_text_view, and the first absent one ends the search.
      id = R.id.about_description_text;
      TextView aboutDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (aboutDescriptionText == null) {
        break missingId;
      }

      id = R.id.about_image;
      ImageView aboutImage = ViewBindings.findChildViewById(rootView, id);
      if (aboutImage == null) {
        break missingId;
      }

      id = R.id.about_text_view;
      TextView aboutTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.back_btn;
      RoundedButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bluetooth_description_text;
      TextView bluetoothDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDescriptionText == null) {
        break missingId;
      }

      id = R.id.bluetooth_image;
      ImageView bluetoothImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothImage == null) {
        break missingId;
      }

      id = R.id.bluetooth_text_view;
      TextView bluetoothTextView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTextView == null) {
        break missingId;
      }

      id = R.id.btn_about;
      CardView btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_accessibility;
      CardView btnAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessibility == null) {
        break missingId;
      }

      id = R.id.btn_bluetooth_settings;
      CardView btnBluetoothSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothSettings == null) {
        break missingId;
      }

      id = R.id.btn_date_and_time;
      CardView btnDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDateAndTime == null) {
        break missingId;
      }

      id = R.id.btn_firmware_update;
      CardView btnFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.btn_reset_device;
      CardView btnResetDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnResetDevice == null) {
        break missingId;
      }

      id = R.id.btn_wifi;
      CardView btnWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnWifi == null) {
        break missingId;
      }

      id = R.id.clock_image;
      ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      // content_guide is one of four Guidelines checked here; like the others it must be present
      // or binding stops at this point.
      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.date_description_text;
      TextView dateDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (dateDescriptionText == null) {
        break missingId;
      }

      id = R.id.date_time_text_view;
      TextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.reset_device_description_text;
      TextView resetDeviceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (resetDeviceDescriptionText == null) {
        break missingId;
      }

      id = R.id.reset_device_image;
      ImageView resetDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (resetDeviceImage == null) {
        break missingId;
      }

      id = R.id.reset_device_text_view;
      TextView resetDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetDeviceTextView == null) {
        break missingId;
      }

      id = R.id.settings_image;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      // The id name toolbar is the same one the QR result screen binds, but here the expected
      // class is LauncherToolbar.
      id = R.id.toolbar;
      LauncherToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.wifi_description_text;
      TextView wifiDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (wifiDescriptionText == null) {
        break missingId;
      }

      id = R.id.wifi_image;
      ImageView wifiImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiImage == null) {
        break missingId;
      }

      id = R.id.wifi_text_view;
      TextView wifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout itself; a tree whose root is
      // another ViewGroup fails here with ClassCastException after all lookups passed.
      return new FragmentSettingsScreenBinding((ConstraintLayout) rootView, aboutDescriptionText,
          aboutImage, aboutTextView, backBtn, bluetoothDescriptionText, bluetoothImage,
          bluetoothTextView, btnAbout, btnAccessibility, btnBluetoothSettings, btnDateAndTime,
          btnFirmwareUpdate, btnResetDevice, btnWifi, clockImage, contentGuide,
          dateDescriptionText, dateTimeTextView, guidelineBottom, guidelineLeftInput,
          guidelineRightInput, resetDeviceDescriptionText, resetDeviceImage, resetDeviceTextView,
          settingsImage, toolbar, tvAppNameAndVersion, tvSerialNumber, wifiDescriptionText,
          wifiImage, wifiTextView);
    }
    // Reached only through a break. For example, if btn_wifi is absent but the 13 views before it
    // are present, id is R.id.btn_wifi and the message ends with that id's resource name in the
    // package:id/btn_wifi form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
