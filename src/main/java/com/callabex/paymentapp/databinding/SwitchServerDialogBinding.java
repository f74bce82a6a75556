/*
 * Holds direct references to the views of the switch_server_dialog layout, so callers can reach
 * them without repeated lookups. inflate() builds the view tree, optionally attaches it to a
 * parent, and hands the root to bind(). bind() looks up each of the eighteen required children by
 * ID and creates the binding only when all of them are present; otherwise it throws with the
 * resource name of the first one missing. getRoot() returns the ConstraintLayout at the top of the
 * tree.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.paymentapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class SwitchServerDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which is what the ViewBinding interface asks
   * for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and is set once from the lookups in bind(), so each one stays
   * non-null for the life of the binding.
   */
  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final RoundedButton btnSubmit;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Radio buttons are bound as separate fields, and nothing here records which group holds each
   * one or which is checked; that has to be read from the views themselves.
   */
  @NonNull
  public final RadioButton rbExiTest;

  @NonNull
  public final RadioButton rbExiUat;

  @NonNull
  public final RadioButton rbFinTest;

  @NonNull
  public final RadioButton rbFinUat;

  @NonNull
  public final RadioButton rbRetailer;

  @NonNull
  public final RadioButton rbStandalone;

  @NonNull
  public final RadioGroup rdgBisEnv;

  @NonNull
  public final RadioGroup rdgExiEnv;

  @NonNull
  public final RadioGroup rdgFinEnv;

  @NonNull
  public final TextView tvBisTitle;

  @NonNull
  public final TextView tvExiTitle;

  @NonNull
  public final TextView tvFinTitle;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  /**
   * Private so that instances come only from bind(), which has already checked every argument.
   */
  private SwitchServerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnClose, @NonNull RoundedButton btnSubmit,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivLogo, @NonNull RadioButton rbExiTest, @NonNull RadioButton rbExiUat,
      @NonNull RadioButton rbFinTest, @NonNull RadioButton rbFinUat,
      @NonNull RadioButton rbRetailer, @NonNull RadioButton rbStandalone,
      @NonNull RadioGroup rdgBisEnv, @NonNull RadioGroup rdgExiEnv, @NonNull RadioGroup rdgFinEnv,
      @NonNull TextView tvBisTitle, @NonNull TextView tvExiTitle, @NonNull TextView tvFinTitle,
      @NonNull MaterialTextView tvSerialNumber) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivLogo = ivLogo;
    this.rbExiTest = rbExiTest;
    this.rbExiUat = rbExiUat;
    this.rbFinTest = rbFinTest;
    this.rbFinUat = rbFinUat;
    this.rbRetailer = rbRetailer;
    this.rbStandalone = rbStandalone;
    this.rdgBisEnv = rdgBisEnv;
    this.rdgExiEnv = rdgExiEnv;
    this.rdgFinEnv = rdgFinEnv;
    this.tvBisTitle = tvBisTitle;
    this.tvExiTitle = tvExiTitle;
    this.tvFinTitle = tvFinTitle;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchServerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached, and its layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchServerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. With attach set to
    // true, inflate would return the parent, and bind() needs the layout's own root.
    View root = inflater.inflate(R.layout.switch_server_dialog, parent, false);
    // Passing true requires a non-null parent even though the parameter is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchServerDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code below still knows which
    // ID was being checked.
    int id;
    // Lookups run in field order and stop at the first null. For example, if both tv_exi_title and
    // tv_serial_number are absent, the error names tv_exi_title.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches the children of rootView, not rootView itself. If rootView is
      // not a ViewGroup, this first lookup fails, and the error names btn_close.
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      RoundedButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rb_exi_test;
      RadioButton rbExiTest = ViewBindings.findChildViewById(rootView, id);
      if (rbExiTest == null) {
        break missingId;
      }

      id = R.id.rb_exi_uat;
      RadioButton rbExiUat = ViewBindings.findChildViewById(rootView, id);
      if (rbExiUat == null) {
        break missingId;
      }

      id = R.id.rb_fin_test;
      RadioButton rbFinTest = ViewBindings.findChildViewById(rootView, id);
      if (rbFinTest == null) {
        break missingId;
      }

      id = R.id.rb_fin_uat;
      RadioButton rbFinUat = ViewBindings.findChildViewById(rootView, id);
      if (rbFinUat == null) {
        break missingId;
      }

      id = R.id.rb_retailer;
      RadioButton rbRetailer = ViewBindings.findChildViewById(rootView, id);
      if (rbRetailer == null) {
        break missingId;
      }

      id = R.id.rb_standalone;
      RadioButton rbStandalone = ViewBindings.findChildViewById(rootView, id);
      if (rbStandalone == null) {
        break missingId;
      }

      id = R.id.rdg_bis_env;
      RadioGroup rdgBisEnv = ViewBindings.findChildViewById(rootView, id);
      if (rdgBisEnv == null) {
        break missingId;
      }

      id = R.id.rdg_exi_env;
      RadioGroup rdgExiEnv = ViewBindings.findChildViewById(rootView, id);
      if (rdgExiEnv == null) {
        break missingId;
      }

      id = R.id.rdg_fin_env;
      RadioGroup rdgFinEnv = ViewBindings.findChildViewById(rootView, id);
      if (rdgFinEnv == null) {
        break missingId;
      }

      id = R.id.tv_bis_title;
      TextView tvBisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBisTitle == null) {
        break missingId;
      }

      id = R.id.tv_exi_title;
      TextView tvExiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExiTitle == null) {
        break missingId;
      }

      id = R.id.tv_fin_title;
      TextView tvFinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinTitle == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new SwitchServerDialogBinding((ConstraintLayout) rootView, btnClose, btnSubmit,
          guidelineLeft, guidelineRight, ivLogo, rbExiTest, rbExiUat, rbFinTest, rbFinUat,
          rbRetailer, rbStandalone, rdgBisEnv, rdgExiEnv, rdgFinEnv, tvBisTitle, tvExiTitle,
          tvFinTitle, tvSerialNumber);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message and throws Resources.NotFoundException if the ID is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of storing a null keeps the non-null promise on every field, so a
    // layout mismatch surfaces at bind time rather than on first use of a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
