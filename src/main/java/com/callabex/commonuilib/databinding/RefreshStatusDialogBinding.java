/*
 * Holds typed references to the refresh_status_dialog layout: a HeaderLayout, a status icon,
 * message and please-wait texts, a progress bar, timer text and a close button. inflate builds the
 * tree and hands it to bind. bind requires all seven children and throws naming the first missing
 * one, so a built binding has no null fields. getRoot gives the caller the top ConstraintLayout to
 * display.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class RefreshStatusDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final ImageView icStatus;

  @NonNull
  public final TextView lblPleaseWait;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final HeaderLayout tvDialogTitle;

  @NonNull
  public final TextView tvTimer;

  private RefreshStatusDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnClose, @NonNull ImageView icStatus,
      @NonNull TextView lblPleaseWait, @NonNull TextView message, @NonNull ProgressBar progress,
      @NonNull HeaderLayout tvDialogTitle, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.icStatus = icStatus;
    this.lblPleaseWait = lblPleaseWait;
    this.message = message;
    this.progress = progress;
    this.tvDialogTitle = tvDialogTitle;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root even when a parent is given, so bind
    // always searches the dialog's own tree.
    View root = inflater.inflate(R.layout.refresh_status_dialog, parent, false);
    // With attachToParent true, parent must be non-null; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshStatusDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btn_close, ic_status, lbl_please_wait, message, progress, tv_dialog_title,
    // tv_timer, and the first null stops the sequence. For example, if progress is absent, the
    // four earlier lookups succeed, id is R.id.progress at the break, and the last two views are
    // not searched.
    missingId: {
      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ic_status;
      ImageView icStatus = ViewBindings.findChildViewById(rootView, id);
      if (icStatus == null) {
        break missingId;
      }

      id = R.id.lbl_please_wait;
      TextView lblPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (lblPleaseWait == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      HeaderLayout tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view. The cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new RefreshStatusDialogBinding((ConstraintLayout) rootView, btnClose, icStatus,
          lblPleaseWait, message, progress, tvDialogTitle, tvTimer);
    }
    // getResourceName turns the failing id into package:type/name, so the exception message
    // identifies exactly which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
