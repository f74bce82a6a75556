/*
 * Gives typed access to the views of the qr_receipt layout. Both inflate overloads build the view
 * tree and pass it to bind, which finds each required child by id and hands them to the private
 * constructor to store in final fields. A binding object therefore exists only when all eleven
 * child views were found; otherwise bind throws first. getRoot hands back the top ConstraintLayout
 * so the caller can put it on screen.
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
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class QrReceiptBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is the view that was passed to bind, cast to ConstraintLayout,
   * and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnCheckResult;

  @NonNull
  public final RoundedButton btnClose;

  /**
   * Guidelines draw nothing. They are held so the layout's position markers can be read or moved
   * from code.
   */
  @NonNull
  public final Guideline guideForContent;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final TextView qrReceiptHeroMsg;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private QrReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnCheckResult, @NonNull RoundedButton btnClose,
      @NonNull Guideline guideForContent, @NonNull Guideline guidelineBottom,
      @NonNull Guideline leftGuide, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull TextView qrReceiptHeroMsg, @NonNull ImageView qrcode, @NonNull Guideline rightGuide,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCheckResult = btnCheckResult;
    this.btnClose = btnClose;
    this.guideForContent = guideForContent;
    this.guidelineBottom = guidelineBottom;
    this.leftGuide = leftGuide;
    this.networkStatus = networkStatus;
    this.qrReceiptHeroMsg = qrReceiptHeroMsg;
    this.qrcode = qrcode;
    this.rightGuide = rightGuide;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached, so root layout params are not resolved
   * against any container. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static QrReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent. The parent only supplies layout params here, and bind then receives the
    // right view.
    View root = inflater.inflate(R.layout.qr_receipt, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required child in a fixed order. The first lookup that returns null breaks out of
   * the labelled block with id still holding that view's id, and the code after the block turns it
   * into an exception. For example, if only qrcode is absent, the seven lookups before it succeed,
   * id is R.id.qrcode at the break, and right_guide, title and toolbar are never searched.
   */
  @NonNull
  public static QrReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_check_result;
      RoundedButton btnCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckResult == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.guide_for_content;
      Guideline guideForContent = ViewBindings.findChildViewById(rootView, id);
      if (guideForContent == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.left_guide;
      Guideline leftGuide = ViewBindings.findChildViewById(rootView, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.qr_receipt_hero_msg;
      TextView qrReceiptHeroMsg = ViewBindings.findChildViewById(rootView, id);
      if (qrReceiptHeroMsg == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view. The cast throws ClassCastException
      // if the view given to bind is not a ConstraintLayout.
      return new QrReceiptBinding((ConstraintLayout) rootView, btnCheckResult, btnClose,
          guideForContent, guidelineBottom, leftGuide, networkStatus, qrReceiptHeroMsg, qrcode,
          rightGuide, title, toolbar);
    }
    // getResourceName gives the id in its full package:type/name form, so the message names the
    // exact view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
