/*
 * Binds the activation confirmation dialog layout. inflate builds
 * R.layout.dialog_activate_coonfirmation and passes its root to bind, which resolves two
 * RoundedButton views, a CheckBox and three TextView children by id, then stores them with the
 * LinearLayout root. A missing id stops binding with a NullPointerException naming that id;
 * otherwise every field is non-null for the binding's lifetime.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class DialogActivateCoonfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedButton btnActivate;

  /**
   * btnActivate and btnClose share the RoundedButton type, so only their ids in bind keep them
   * apart.
   */
  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvTitle;

  private DialogActivateCoonfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedButton btnActivate, @NonNull RoundedButton btnClose,
      @NonNull CheckBox checkbox, @NonNull TextView tvDetail, @NonNull TextView tvMerchant,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnClose = btnClose;
    this.checkbox = checkbox;
    this.tvDetail = tvDetail;
    this.tvMerchant = tvMerchant;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivateCoonfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivateCoonfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies LayoutParams; attachment happens below, so the returned view is
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_activate_coonfirmation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivateCoonfirmationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order. If both btn_activate and tv_title are absent, only
      // btn_activate is named in the error.
      id = R.id.btn_activate;
      RoundedButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      TextView tvMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all six children are found, so a root of another
      // type fails with ClassCastException, not with the missing-view message.
      return new DialogActivateCoonfirmationBinding((LinearLayout) rootView, btnActivate, btnClose,
          checkbox, tvDetail, tvMerchant, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
