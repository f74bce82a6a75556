/*
 * Gives typed, non-null access to the twenty child views of the fragment_bluetooth_screen layout,
 * among them two RecyclerViews, a ToggleLayout, a CardView and a nested ConstraintLayout. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up every child ID in
 * a fixed order and builds the binding through the private constructor only when none is missing.
 * The first missing ID aborts with a NullPointerException naming it, so each public field is set
 * once and is never null. The root itself is kept as a ConstraintLayout and returned by getRoot.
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

public final class FragmentBluetoothScreenBinding implements ViewBinding {
  /**
   * Same view that bind received, cast to ConstraintLayout. Any other root type throws
   * ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each lookup result is assigned to its declared type, so every field also fixes the class the
   * layout must use at its ID. A mismatch throws ClassCastException inside bind rather than
   * producing null.
   */
  @NonNull
  public final RecyclerView availableRecycleView;

  @NonNull
  public final RoundedButton backBtn;

  @NonNull
  public final ImageView bluetoothImage;

  /**
   * Typed as plain View, so any view class at bluetooth_separator satisfies bind.
   */
  @NonNull
  public final View bluetoothSeparator;

  @NonNull
  public final ToggleLayout bluetoothToggle;

  @NonNull
  public final RoundedButton btnProceed;

  @NonNull
  public final CardView connectedBluetoothLayout;

  @NonNull
  public final TextView connectedBluetoothTextView;

  @NonNull
  public final TextView connectedTextView;

  @NonNull
  public final ImageView connectedWifiImageView;

  /**
   * The four Guidelines only position other views and draw nothing, but bind still requires each
   * of them.
   */
  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final RecyclerView pairRecycleView;

  @NonNull
  public final ImageView rightIconImageView;

  /**
   * Typed as LauncherToolbar, while other screens bind R.id.toolbar as Toolbar. Each binding
   * checks only its own layout, so the same ID can hold different classes.
   */
  @NonNull
  public final LauncherToolbar toolbar;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  /**
   * A ConstraintLayout child separate from the root. Because lookups search below the root, views
   * nested inside it can still be found by their own IDs.
   */
  @NonNull
  public final ConstraintLayout wifiConnectionBtn;

  /**
   * Private, so only bind creates instances, after every argument has been checked for null.
   */
  private FragmentBluetoothScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView availableRecycleView, @NonNull RoundedButton backBtn,
      @NonNull ImageView bluetoothImage, @NonNull View bluetoothSeparator,
      @NonNull ToggleLayout bluetoothToggle, @NonNull RoundedButton btnProceed,
      @NonNull CardView connectedBluetoothLayout, @NonNull TextView connectedBluetoothTextView,
      @NonNull TextView connectedTextView, @NonNull ImageView connectedWifiImageView,
      @NonNull Guideline contentGuide, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull RecyclerView pairRecycleView, @NonNull ImageView rightIconImageView,
      @NonNull LauncherToolbar toolbar, @NonNull MaterialTextView tvAppNameAndVersion,
      @NonNull MaterialTextView tvSerialNumber, @NonNull ConstraintLayout wifiConnectionBtn) {
    this.rootView = rootView;
    this.availableRecycleView = availableRecycleView;
    this.backBtn = backBtn;
    this.bluetoothImage = bluetoothImage;
    this.bluetoothSeparator = bluetoothSeparator;
    this.bluetoothToggle = bluetoothToggle;
    this.btnProceed = btnProceed;
    this.connectedBluetoothLayout = connectedBluetoothLayout;
    this.connectedBluetoothTextView = connectedBluetoothTextView;
    this.connectedTextView = connectedTextView;
    this.connectedWifiImageView = connectedWifiImageView;
    this.contentGuide = contentGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.pairRecycleView = pairRecycleView;
    this.rightIconImageView = rightIconImageView;
    this.toolbar = toolbar;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
    this.wifiConnectionBtn = wifiConnectionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and attachToParent false, so the root receives no parent layout params
   * and is left detached.
   */
  @NonNull
  public static FragmentBluetoothScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params while attachToRoot stays false. Attaching is done by hand
    // below, only when requested.
    View root = inflater.inflate(R.layout.fragment_bluetooth_screen, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView. The root is
    // added before bind runs, so it remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any root already inflated elsewhere, provided it is a ConstraintLayout containing
   * all twenty IDs below.
   */
  @NonNull
  public static FragmentBluetoothScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a null result breaks out of this labelled
    // block, id still holds the ID that failed. Only the first miss is reported: if both back_btn
    // and toolbar were absent, the message names back_btn and toolbar is not checked at all.
    missingId: {
      id = R.id.available_recycleView;
      RecyclerView availableRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (availableRecycleView == null) {
        break missingId;
      }

      id = R.id.back_btn;
      RoundedButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bluetooth_image;
      ImageView bluetoothImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothImage == null) {
        break missingId;
      }

      id = R.id.bluetooth_separator;
      View bluetoothSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSeparator == null) {
        break missingId;
      }

      id = R.id.bluetooth_toggle;
      ToggleLayout bluetoothToggle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothToggle == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      RoundedButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.connected_bluetooth_layout;
      CardView connectedBluetoothLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedBluetoothLayout == null) {
        break missingId;
      }

      id = R.id.connected_bluetooth_text_view;
      TextView connectedBluetoothTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectedBluetoothTextView == null) {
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

      id = R.id.pair_recycleView;
      RecyclerView pairRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (pairRecycleView == null) {
        break missingId;
      }

      id = R.id.right_icon_image_view;
      ImageView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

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

      id = R.id.wifi_connection_btn;
      ConstraintLayout wifiConnectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectionBtn == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The arguments must follow the constructor's
      // parameter order, since several share a type and a swap would still compile.
      return new FragmentBluetoothScreenBinding((ConstraintLayout) rootView, availableRecycleView,
          backBtn, bluetoothImage, bluetoothSeparator, bluetoothToggle, btnProceed,
          connectedBluetoothLayout, connectedBluetoothTextView, connectedTextView,
          connectedWifiImageView, contentGuide, guidelineBottom, guidelineLeftInput,
          guidelineRightInput, pairRecycleView, rightIconImageView, toolbar, tvAppNameAndVersion,
          tvSerialNumber, wifiConnectionBtn);
    }
    // Turns the numeric ID into a resource name, for example one ending in id/pair_recycleView,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
