/*
 * Binds the logged-in info screen: a close button, a header, and three text views for merchant,
 * organisation and user names, all below a LinearLayout root. The inflate overloads build the tree
 * and pass it to bind, which resolves the five children in field order and constructs the binding
 * only if every one is present. Callers fill the text views and handle the close button through
 * these fields after binding.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class ScreenLoggedInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final HeaderLayout tvDialogTitle;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvUserName;

  private ScreenLoggedInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedButton btnClose, @NonNull HeaderLayout tvDialogTitle,
      @NonNull TextView tvMerchantName, @NonNull TextView tvOrgName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMerchantName = tvMerchantName;
    this.tvOrgName = tvOrgName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLoggedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params. The caller must add getRoot to a container
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLoggedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives this layout's root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.screen_logged_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLoggedInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the five lookups, so a break leaves it naming the first absent
    // view. For example, if tv_org_name and tv_user_name are both missing, only tv_org_name is
    // reported and tv_user_name is never searched for.
    missingId: {
      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      HeaderLayout tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_merchant_name;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tv_org_name;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All five children were found. The cast to LinearLayout throws ClassCastException if the
      // layout's top element has any other type.
      return new ScreenLoggedInfoBinding((LinearLayout) rootView, btnClose, tvDialogTitle,
          tvMerchantName, tvOrgName, tvUserName);
    }
    // Looks up the resource name of the ID left by the failed search, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
