/*
 * Binds a limit-information layout: a title, an icon, a text line, a cancel button and three
 * LimitItem rows. The inflate overloads load the layout and pass the root to bind. bind finds each
 * of the seven children by id in a fixed order and stops at the first one missing. Every view here
 * is required, so every field is non-null after a successful bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.LimitItem;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class LimitInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnCancel;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The three LimitItem fields are read from children with ids lv_daily, lv_month and lv_week.
   */
  @NonNull
  public final LimitItem lvDaily;

  @NonNull
  public final LimitItem lvMonth;

  @NonNull
  public final LimitItem lvWeek;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvLimitText;

  private LimitInfoBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedButton btnCancel,
      @NonNull ImageView ivIcon, @NonNull LimitItem lvDaily, @NonNull LimitItem lvMonth,
      @NonNull LimitItem lvWeek, @NonNull TextView tvDialogTitle, @NonNull TextView tvLimitText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivIcon = ivIcon;
    this.lvDaily = lvDaily;
    this.lvMonth = lvMonth;
    this.lvWeek = lvWeek;
    this.tvDialogTitle = tvDialogTitle;
    this.tvLimitText = tvLimitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; the root is added by the next step when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.limit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id.
    missingId: {
      // The order of lookups decides which id is reported: if both lv_month and tv_limit_text are
      // missing, the error names lv_month, because it is checked first.
      id = R.id.btn_cancel;
      RoundedButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // btn_cancel is a RoundedButton in this layout, unlike the plain View used for the same id
      // elsewhere.
      id = R.id.lv_daily;
      LimitItem lvDaily = ViewBindings.findChildViewById(rootView, id);
      if (lvDaily == null) {
        break missingId;
      }

      id = R.id.lv_month;
      LimitItem lvMonth = ViewBindings.findChildViewById(rootView, id);
      if (lvMonth == null) {
        break missingId;
      }

      id = R.id.lv_week;
      LimitItem lvWeek = ViewBindings.findChildViewById(rootView, id);
      if (lvWeek == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_limit_text;
      TextView tvLimitText = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs a ConstraintLayout root.
      return new LimitInfoBinding((ConstraintLayout) rootView, btnCancel, ivIcon, lvDaily, lvMonth,
          lvWeek, tvDialogTitle, tvLimitText);
    }
    // Turns the numeric id into its resource name for the message of the NullPointerException
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
