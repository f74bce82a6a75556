/*
 * Binds the fragment_end_sale_screen layout, a ConstraintLayout root with twelve required
 * children, to final fields of matching types, including the custom HeaderLayout, Toolbar and
 * NetworkStatusWithAmount views. inflate builds the tree, optionally adds it to a parent, and
 * passes it to bind. bind is the only path to the private constructor. It resolves each child by
 * ID and either returns a complete binding or throws, naming the first view it could not find. No
 * field is ever reassigned, so the binding stays tied to a single inflated tree.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentEndSaleScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root is seen as a ConstraintLayout without a
   * cast at the call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RoundedButton btnCharge;

  @NonNull
  public final RoundedButton btnRemove;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MaterialTextView mtvOther;

  @NonNull
  public final MaterialTextView mtvOtherAmount;

  @NonNull
  public final MaterialTextView mtvSale;

  @NonNull
  public final MaterialTextView mtvSaleAmount;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final HeaderLayout tvTitle;

  /**
   * Called only from bind after all twelve lookups succeed; it performs no checks of its own.
   */
  private FragmentEndSaleScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull RoundedButton btnCharge,
      @NonNull RoundedButton btnRemove, @NonNull ConstraintLayout clCard,
      @NonNull ImageView ivIcon, @NonNull MaterialTextView mtvOther,
      @NonNull MaterialTextView mtvOtherAmount, @NonNull MaterialTextView mtvSale,
      @NonNull MaterialTextView mtvSaleAmount, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull Toolbar toolbar, @NonNull HeaderLayout tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCharge = btnCharge;
    this.btnRemove = btnRemove;
    this.clCard = clCard;
    this.ivIcon = ivIcon;
    this.mtvOther = mtvOther;
    this.mtvOtherAmount = mtvOtherAmount;
    this.mtvSale = mtvSale;
    this.mtvSaleAmount = mtvSaleAmount;
    this.networkStatus = networkStatus;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view that was passed to bind, so it is identical to what inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndSaleScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndSaleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the return value is always the layout root,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_end_sale_screen, parent, false);
    // A true flag with a null parent throws at addView, so callers that want attachment must
    // supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndSaleScreenBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after an early exit the error path knows which view was
    // missing.
    int id;
    // A break from any check below skips the return and falls through to the exception; lookups
    // run in this fixed order, so the earliest absent view is the one reported.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_charge;
      RoundedButton btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      // Both buttons are RoundedButton instances, yet each is looked up by its own ID; swapping
      // btn_charge and btn_remove in the layout would silently swap the fields.
      RoundedButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.mtv_other;
      MaterialTextView mtvOther = ViewBindings.findChildViewById(rootView, id);
      if (mtvOther == null) {
        break missingId;
      }

      id = R.id.mtv_other_amount;
      MaterialTextView mtvOtherAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvOtherAmount == null) {
        break missingId;
      }

      id = R.id.mtv_sale;
      MaterialTextView mtvSale = ViewBindings.findChildViewById(rootView, id);
      if (mtvSale == null) {
        break missingId;
      }

      id = R.id.mtv_sale_amount;
      MaterialTextView mtvSaleAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvSaleAmount == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      HeaderLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout; anything else
      // raises ClassCastException here.
      return new FragmentEndSaleScreenBinding((ConstraintLayout) rootView, btnCancel, btnCharge,
          btnRemove, clCard, ivIcon, mtvOther, mtvOtherAmount, mtvSale, mtvSaleAmount, networkStatus,
          toolbar, tvTitle);
    }
    // Resolves the numeric ID to its full resource name, for example one ending in
    // id/network_status, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
