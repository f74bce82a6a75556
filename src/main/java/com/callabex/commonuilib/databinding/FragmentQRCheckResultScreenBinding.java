/*
 * Holds typed references to the views of the fragment_q_r_check_result_screen layout so callers
 * can reach them without their own lookups. A caller either inflates, which builds the tree from
 * that layout and passes it to bind, or calls bind on a tree it already has. bind looks up 18
 * required descendants by id and stops at the first absent one with a NullPointerException that
 * names it. Otherwise it passes all of them, together with the root, to the private constructor,
 * and the final fields never change afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.DeviceInformationRow;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

/**
 * Instances come only from bind, because the constructor is private. Each field points into the
 * single view tree that bind received.
 */
public final class FragmentQRCheckResultScreenBinding implements ViewBinding {
  /**
   * The tree that bind received, narrowed to ConstraintLayout; getRoot hands back this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton checkResultBtn;

  @NonNull
  public final RoundedButton closeButton;

  @NonNull
  public final DeviceInformationRow date;

  /**
   * The three Guidelines are held and required like any other child, so removing one from the
   * layout makes bind fail even though no content is drawn from it.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * A nested ConstraintLayout found by id, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout linkDetailView;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final View orderIdDivider;

  @NonNull
  public final DeviceInformationRow paymentMethod;

  @NonNull
  public final View paymentMethodDivider;

  @NonNull
  public final RoundedButton printButton;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final RoundedButton showQrBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DeviceInformationRow tvLinkId;

  @NonNull
  public final DeviceInformationRow tvOrderId;

  /**
   * Called only from bind after every lookup has returned non-null, so the arguments are stored
   * without further checks.
   */
  private FragmentQRCheckResultScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton checkResultBtn, @NonNull RoundedButton closeButton,
      @NonNull DeviceInformationRow date, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ConstraintLayout linkDetailView, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull View orderIdDivider, @NonNull DeviceInformationRow paymentMethod,
      @NonNull View paymentMethodDivider, @NonNull RoundedButton printButton,
      @NonNull ImageView resultIcon, @NonNull TextView resultText, @NonNull RoundedButton showQrBtn,
      @NonNull Toolbar toolbar, @NonNull DeviceInformationRow tvLinkId,
      @NonNull DeviceInformationRow tvOrderId) {
    this.rootView = rootView;
    this.checkResultBtn = checkResultBtn;
    this.closeButton = closeButton;
    this.date = date;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.linkDetailView = linkDetailView;
    this.networkStatus = networkStatus;
    this.orderIdDivider = orderIdDivider;
    this.paymentMethod = paymentMethod;
    this.paymentMethodDivider = paymentMethodDivider;
    this.printButton = printButton;
    this.resultIcon = resultIcon;
    this.resultText = resultText;
    this.showQrBtn = showQrBtn;
    this.toolbar = toolbar;
    this.tvLinkId = tvLinkId;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQRCheckResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQRCheckResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent is used only
    // for layout params, and bind receives the inflated root instead of the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_q_r_check_result_screen, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQRCheckResultScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the first id that was
    // not found, and the views found before it are dropped. Lookups run in alphabetical order of
    // id name, so only the alphabetically first missing view is reported.
    missingId: {
      id = R.id.check_result_btn;
      RoundedButton checkResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkResultBtn == null) {
        break missingId;
      }

      id = R.id.closeButton;
      RoundedButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date;
      DeviceInformationRow date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.link_detail_view;
      ConstraintLayout linkDetailView = ViewBindings.findChildViewById(rootView, id);
      if (linkDetailView == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.order_id_divider;
      View orderIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderIdDivider == null) {
        break missingId;
      }

      id = R.id.payment_method;
      DeviceInformationRow paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.payment_method_divider;
      View paymentMethodDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDivider == null) {
        break missingId;
      }

      id = R.id.printButton;
      RoundedButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.show_qr_btn;
      RoundedButton showQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (showQrBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_link_id;
      DeviceInformationRow tvLinkId = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkId == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      DeviceInformationRow tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root fails here with
      // ClassCastException, even after all 18 lookups succeeded.
      return new FragmentQRCheckResultScreenBinding((ConstraintLayout) rootView, checkResultBtn,
          closeButton, date, guidelineBottom, guidelineLeft, guidelineRight, linkDetailView,
          networkStatus, orderIdDivider, paymentMethod, paymentMethodDivider, printButton,
          resultIcon, resultText, showQrBtn, toolbar, tvLinkId, tvOrderId);
    }
    // Reached only through a break. For example, if show_qr_btn is absent but the 14 views before
    // it exist, id equals R.id.show_qr_btn and the message ends with that id's resource name,
    // which takes the package:id/show_qr_btn form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
