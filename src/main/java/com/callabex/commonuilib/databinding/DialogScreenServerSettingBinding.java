/*
 * Binds the server setting dialog layout to typed fields: cancel and save buttons, two MainButton
 * and two ServerRadioGroup views, three TextView labels and an inner ConstraintLayout. inflate
 * builds R.layout.dialog_screen_server_setting and passes the root to bind. bind resolves the ten
 * children by id, in field order, before calling the private constructor with the ConstraintLayout
 * root. The first id that cannot be found is reported by name in a NullPointerException, so no
 * field of a returned binding is null.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.MainButton;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.ServerRadioGroup;

public final class DialogScreenServerSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnCancel;

  @NonNull
  public final RoundedButton btnSave;

  @NonNull
  public final MainButton mbIntegratedMode;

  @NonNull
  public final MainButton mbServer;

  @NonNull
  public final ServerRadioGroup rgExi;

  @NonNull
  public final ServerRadioGroup rgCallabex;

  @NonNull
  public final TextView tvAppNameAndVersion;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Shares the ConstraintLayout type with the root but is a separate descendant, since
   * findChildViewById does not return the root itself.
   */
  @NonNull
  public final ConstraintLayout vBg;

  private DialogScreenServerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnCancel, @NonNull RoundedButton btnSave,
      @NonNull MainButton mbIntegratedMode, @NonNull MainButton mbServer,
      @NonNull ServerRadioGroup rgExi, @NonNull ServerRadioGroup rgCallabex,
      @NonNull TextView tvAppNameAndVersion, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout vBg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.mbIntegratedMode = mbIntegratedMode;
    this.mbServer = mbServer;
    this.rgExi = rgExi;
    this.rgCallabex = rgCallabex;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot returns the outer ConstraintLayout, while vBg holds the inner one of the same type.
    return rootView;
  }

  @NonNull
  public static DialogScreenServerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no LayoutParams from a parent, since no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always receives the layout root; when
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_screen_server_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenServerSettingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // btn_cancel is checked first, so if the layout lacks both it and v_bg, the error names
      // btn_cancel.
      id = R.id.btn_cancel;
      RoundedButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RoundedButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.mb_integrated_mode;
      // mbIntegratedMode and mbServer are both MainButton, and rgExi and rgCallabex are both
      // ServerRadioGroup. Within each pair only the id distinguishes them, so a swapped id would
      // bind without error.
      MainButton mbIntegratedMode = ViewBindings.findChildViewById(rootView, id);
      if (mbIntegratedMode == null) {
        break missingId;
      }

      id = R.id.mb_server;
      MainButton mbServer = ViewBindings.findChildViewById(rootView, id);
      if (mbServer == null) {
        break missingId;
      }

      id = R.id.rg_exi;
      ServerRadioGroup rgExi = ViewBindings.findChildViewById(rootView, id);
      if (rgExi == null) {
        break missingId;
      }

      id = R.id.rg_callabex;
      ServerRadioGroup rgCallabex = ViewBindings.findChildViewById(rootView, id);
      if (rgCallabex == null) {
        break missingId;
      }

      id = R.id.tv_app_name_and_version;
      TextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      ConstraintLayout vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed; a root of another
      // type throws ClassCastException here.
      return new DialogScreenServerSettingBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          mbIntegratedMode, mbServer, rgExi, rgCallabex, tvAppNameAndVersion, tvSerialNumber, tvTitle,
          vBg);
    }
    // getResourceName gives the package:type/entry form of the id left over from the failed step.
    // For example, when that group is absent the message ends in ":id/rg_callabex".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
