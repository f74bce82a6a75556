/*
 * Binds the network error dialog layout, whose fourteen child views are a close button, an icon, a
 * LinearLayout, two NetworkStatus views, seven MaterialTextView fields and two TextView fields.
 * Both inflate overloads build the view tree from R.layout.dialog_network_error and route it
 * through bind. bind checks each id in a fixed order and only then calls the private constructor
 * with the LinearLayout root. The first absent id ends binding with a NullPointerException
 * carrying its resource name, so a returned binding has no null fields.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.NetworkStatus;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

public final class DialogNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final MaterialTextView dvNameModel;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Found by id among the root's descendants, so it is a different LinearLayout from the root even
   * though both share a type.
   */
  @NonNull
  public final LinearLayout llServers;

  /**
   * nsEServer and nsFServer are both NetworkStatus. If the layout swapped ns_e_server and
   * ns_f_server, binding would still succeed and each field would refer to the other view.
   */
  @NonNull
  public final NetworkStatus nsEServer;

  @NonNull
  public final NetworkStatus nsFServer;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  /**
   * tvDetail and tvTitle are typed as TextView while the other text fields are MaterialTextView.
   * Since MaterialTextView extends TextView, bind accepts either class under these two ids but
   * requires a MaterialTextView under the others.
   */
  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final MaterialTextView tvFirmware;

  @NonNull
  public final MaterialTextView tvMerchant;

  @NonNull
  public final MaterialTextView tvOrganization;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  @NonNull
  public final MaterialTextView tvTimeStamp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; it copies the fifteen references as given, so the non-null guarantee rests entirely
   * on bind.
   */
  private DialogNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedButton btnClose, @NonNull MaterialTextView dvNameModel,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llServers, @NonNull NetworkStatus nsEServer,
      @NonNull NetworkStatus nsFServer, @NonNull MaterialTextView tvAppNameAndVersion,
      @NonNull TextView tvDetail, @NonNull MaterialTextView tvFirmware,
      @NonNull MaterialTextView tvMerchant, @NonNull MaterialTextView tvOrganization,
      @NonNull MaterialTextView tvSerialNumber, @NonNull MaterialTextView tvTimeStamp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dvNameModel = dvNameModel;
    this.ivIcon = ivIcon;
    this.llServers = llServers;
    this.nsEServer = nsEServer;
    this.nsFServer = nsFServer;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvDetail = tvDetail;
    this.tvFirmware = tvFirmware;
    this.tvMerchant = tvMerchant;
    this.tvOrganization = tvOrganization;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTimeStamp = tvTimeStamp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment: the root is returned detached, and
    // its XML layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root itself. A requested
    // attachment is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkErrorBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dv_name_model;
      // Each lookup also checks the class through the inferred generic type. A plain TextView
      // under dv_name_model passes the null check but throws ClassCastException on this
      // assignment.
      MaterialTextView dvNameModel = ViewBindings.findChildViewById(rootView, id);
      if (dvNameModel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_servers;
      LinearLayout llServers = ViewBindings.findChildViewById(rootView, id);
      if (llServers == null) {
        break missingId;
      }

      id = R.id.ns_e_server;
      NetworkStatus nsEServer = ViewBindings.findChildViewById(rootView, id);
      if (nsEServer == null) {
        break missingId;
      }

      id = R.id.ns_f_server;
      NetworkStatus nsFServer = ViewBindings.findChildViewById(rootView, id);
      if (nsFServer == null) {
        break missingId;
      }

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_firmware;
      MaterialTextView tvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      MaterialTextView tvMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = R.id.tv_organization;
      MaterialTextView tvOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganization == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_time_stamp;
      MaterialTextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the LinearLayout cast of the root is the
      // last check.
      return new DialogNetworkErrorBinding((LinearLayout) rootView, btnClose, dvNameModel, ivIcon,
          llServers, nsEServer, nsFServer, tvAppNameAndVersion, tvDetail, tvFirmware, tvMerchant,
          tvOrganization, tvSerialNumber, tvTimeStamp, tvTitle);
    }
    // Converts the failed id, still held in id, into its full resource name. For example, a layout
    // without ns_f_server gives a message ending in ":id/ns_f_server".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
