/*
 * Holds typed references to the twenty views of the wifi_screen layout under a root
 * ConstraintLayout. These mix stock widgets with RoundedButton, LauncherToolbar and ToggleLayout.
 * inflate builds the tree without letting the inflater attach it, adds it to parent when asked,
 * and hands it to bind. bind walks the ids in a fixed order, stops at the first one it cannot find
 * and reports it; otherwise it passes all of them to the private constructor. Every view field is
 * non-null, so callers holding an instance can use any of them without checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.screens.launcher.LauncherToolbar;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.ToggleLayout;
import com.google.android.material.textview.MaterialTextView;

public final class WifiScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton backBtn;

  @NonNull
  public final RoundedButton btnNext;

  @NonNull
  public final TextView connectedTextView;

  @NonNull
  public final ImageView connectedWifiImageView;

  /**
   * Typed as CardView, so the element with id connected_wifi_layout must be a CardView or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CardView connectedWifiLayout;

  @NonNull
  public final TextView connectedWifiTextView;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightIconImageView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LauncherToolbar toolbar;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  /**
   * Stored as a ConstraintLayout, so the element with id wifi_connection_btn must be a
   * ConstraintLayout or a subclass, whatever role it plays on screen.
   */
  @NonNull
  public final ConstraintLayout wifiConnectionBtn;

  @NonNull
  public final ImageView wifiImage;

  /**
   * Declared as a plain View, so any view class with id wifi_separator satisfies bind.
   */
  @NonNull
  public final View wifiSeparator;

  @NonNull
  public final ToggleLayout wifiToggle;

  /**
   * Takes the root and twenty views in the same order as the fields. bind is the only caller and
   * passes them in that order, so adding a view means updating the field, the parameter list and
   * the call together.
   */
  private WifiScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedButton backBtn,
      @NonNull RoundedButton btnNext, @NonNull TextView connectedTextView,
      @NonNull ImageView connectedWifiImageView, @NonNull CardView connectedWifiLayout,
      @NonNull TextView connectedWifiTextView, @NonNull Guideline contentGuide,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightIconImageView, @NonNull TextView text,
      @NonNull LauncherToolbar toolbar, @NonNull MaterialTextView tvAppNameAndVersion,
      @NonNull MaterialTextView tvSerialNumber, @NonNull ConstraintLayout wifiConnectionBtn,
      @NonNull ImageView wifiImage, @NonNull View wifiSeparator,
      @NonNull ToggleLayout wifiToggle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnNext = btnNext;
    this.connectedTextView = connectedTextView;
    this.connectedWifiImageView = connectedWifiImageView;
    this.connectedWifiLayout = connectedWifiLayout;
    this.connectedWifiTextView = connectedWifiTextView;
    this.contentGuide = contentGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.recyclerView = recyclerView;
    this.rightIconImageView = rightIconImageView;
    this.text = text;
    this.toolbar = toolbar;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
    this.wifiConnectionBtn = wifiConnectionBtn;
    this.wifiImage = wifiImage;
    this.wifiSeparator = wifiSeparator;
    this.wifiToggle = wifiToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout parameters here. Adding to it is a separate step,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wifi_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow the field order. If every view up to recyclerView exists but
    // right_icon_image_view does not, id is R.id.right_icon_image_view at the break, and the eight
    // lookups after it never run.
    missingId: {
      id = R.id.back_btn;
      RoundedButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_next;
      RoundedButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.connected_text_view;
      TextView connectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectedTextView == null) {
        break missingId;
      }

      id = R.id.connected_wifi_image_view;
      ImageView connectedWifiImageView = ViewBindings.findChildViewById(rootView, id);
      if (connectedWifiImageView == null) {
        break missingId;
      }

      id = R.id.connected_wifi_layout;
      CardView connectedWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedWifiLayout == null) {
        break missingId;
      }

      id = R.id.connected_wifi_text_view;
      TextView connectedWifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectedWifiTextView == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_icon_image_view;
      ImageView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup result is cast to LauncherToolbar on assignment, so an element with
      // this id of a different class surfaces as ClassCastException.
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

      id = R.id.wifi_connection_btn;
      ConstraintLayout wifiConnectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectionBtn == null) {
        break missingId;
      }

      id = R.id.wifi_image;
      ImageView wifiImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiImage == null) {
        break missingId;
      }

      id = R.id.wifi_separator;
      View wifiSeparator = ViewBindings.findChildViewById(rootView, id);
      if (wifiSeparator == null) {
        break missingId;
      }

      id = R.id.wifi_toggle;
      // ToggleLayout is the last required view checked. A missing wifi_toggle is reported only
      // after all nineteen earlier lookups have succeeded.
      ToggleLayout wifiToggle = ViewBindings.findChildViewById(rootView, id);
      if (wifiToggle == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups succeeded. The root cast still fails with
      // ClassCastException if the layout root is another class.
      return new WifiScreenBinding((ConstraintLayout) rootView, backBtn, btnNext, connectedTextView,
          connectedWifiImageView, connectedWifiLayout, connectedWifiTextView, contentGuide,
          guidelineBottom, guidelineLeftInput, guidelineRightInput, recyclerView,
          rightIconImageView, text, toolbar, tvAppNameAndVersion, tvSerialNumber,
          wifiConnectionBtn, wifiImage, wifiSeparator, wifiToggle);
    }
    // Only a break reaches here, with id holding the first missing view's id. getResourceName
    // turns it into a readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
