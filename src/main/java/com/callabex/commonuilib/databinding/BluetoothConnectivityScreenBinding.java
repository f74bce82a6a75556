/*
 * Binds the bluetooth_connectivity_screen layout and exposes fifteen child views in final fields.
 * They include two recycler lists, a toggle, bottom navigation, a network-status title, a toolbar,
 * a scan image, two text labels, a separator, an inner ConstraintLayout and four guidelines.
 * inflate creates the tree and then calls bind, which resolves every child by id in a fixed order
 * and constructs the binding only when all fifteen are present. A missing child stops the lookups
 * and raises a NullPointerException naming that id, so bind never returns a half-filled binding.
 * The class stores nothing beyond these view references.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.ToggleLayout;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class BluetoothConnectivityScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableDevices;

  @NonNull
  public final ToggleLayout bluetoothToggle;

  @NonNull
  public final BottomNavigation bottomNavigation;

  /**
   * Two RecyclerViews are held: this one under bt_recycle_view, and pairRecycleView under its
   * camelCase id. The id styles are mixed, so each lookup must use the exact id in the layout.
   */
  @NonNull
  public final RecyclerView btRecycleView;

  @NonNull
  public final Guideline guidelineInnerLeft;

  @NonNull
  public final Guideline guidelineInnerRight;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final RecyclerView pairRecycleView;

  @NonNull
  public final TextView pairedText;

  @NonNull
  public final ImageView scanBtDevices;

  /**
   * Declared as a plain View, so a view of any type with the id separator satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor whose only caller is bind, after all fifteen lookups succeed, so every
   * argument is non-null.
   */
  private BluetoothConnectivityScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableDevices, @NonNull ToggleLayout bluetoothToggle,
      @NonNull BottomNavigation bottomNavigation, @NonNull RecyclerView btRecycleView,
      @NonNull Guideline guidelineInnerLeft, @NonNull Guideline guidelineInnerRight,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ConstraintLayout layout, @NonNull TitleWithNetworkStatus networkStatus,
      @NonNull RecyclerView pairRecycleView, @NonNull TextView pairedText,
      @NonNull ImageView scanBtDevices, @NonNull View separator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.availableDevices = availableDevices;
    this.bluetoothToggle = bluetoothToggle;
    this.bottomNavigation = bottomNavigation;
    this.btRecycleView = btRecycleView;
    this.guidelineInnerLeft = guidelineInnerLeft;
    this.guidelineInnerRight = guidelineInnerRight;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.layout_2 = layout;
    this.networkStatus = networkStatus;
    this.pairRecycleView = pairRecycleView;
    this.pairedText = pairedText;
    this.scanBtDevices = scanBtDevices;
    this.separator = separator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothConnectivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothConnectivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false lets the inflater create layout params
    // from parent; addView then attaches the view when requested, which fails on a null parent.
    View root = inflater.inflate(R.layout.bluetooth_connectivity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothConnectivityScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order shown, from availableDevices to toolbar. If, say, both
      // network_status and toolbar are missing, the error names network_status because it is
      // checked first.
      id = R.id.availableDevices;
      TextView availableDevices = ViewBindings.findChildViewById(rootView, id);
      if (availableDevices == null) {
        break missingId;
      }

      id = R.id.bluetooth_toggle;
      // Each typed assignment casts the found view; an id that is present but has a different view
      // type throws ClassCastException here instead of the missing-view error.
      ToggleLayout bluetoothToggle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothToggle == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bt_recycle_view;
      RecyclerView btRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (btRecycleView == null) {
        break missingId;
      }

      id = R.id.guideline_inner_left;
      Guideline guidelineInnerLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInnerLeft == null) {
        break missingId;
      }

      id = R.id.guideline_inner_right;
      Guideline guidelineInnerRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInnerRight == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // The inner ConstraintLayout found here is stored in the field layout_2, while the parameter
      // and the id are both named layout.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.network_status;
      TitleWithNetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.pairRecycleView;
      RecyclerView pairRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (pairRecycleView == null) {
        break missingId;
      }

      id = R.id.pairedText;
      TextView pairedText = ViewBindings.findChildViewById(rootView, id);
      if (pairedText == null) {
        break missingId;
      }

      id = R.id.scanBtDevices;
      ImageView scanBtDevices = ViewBindings.findChildViewById(rootView, id);
      if (scanBtDevices == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last, so a layout whose root is not a ConstraintLayout passes every
      // child lookup and then fails with ClassCastException.
      return new BluetoothConnectivityScreenBinding((ConstraintLayout) rootView, availableDevices,
          bluetoothToggle, bottomNavigation, btRecycleView, guidelineInnerLeft, guidelineInnerRight,
          guidelineLeft, guidelineRight, layout, networkStatus, pairRecycleView, pairedText,
          scanBtDevices, separator, toolbar);
    }
    // id still holds the id of the failing lookup, since each step assigns it before searching;
    // getResourceName turns it into text ending in id/ followed by the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
