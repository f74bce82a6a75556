/*
 * Gives typed access to the register-device layout: a register button, a card, an edit text, its
 * text input layout and a title text view. inflate creates the view tree from the layout resource
 * and hands it to bind. bind searches the tree for each id in a fixed order and builds the binding
 * only when all five are present. Otherwise it throws a NullPointerException that names the first
 * absent id, and later ids are never searched.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.paymentapp.R;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutRegisterdeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CardView clToolBar;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final TextInputLayout tilDeviceName;

  @NonNull
  public final TextView tvDialogeTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Each public field
   * is therefore non-null once a binding exists.
   */
  private LayoutRegisterdeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegister, @NonNull CardView clToolBar, @NonNull EditText etDeviceName,
      @NonNull TextInputLayout tilDeviceName, @NonNull TextView tvDialogeTitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.clToolBar = clToolBar;
    this.etDeviceName = etDeviceName;
    this.tilDeviceName = tilDeviceName;
    this.tvDialogeTitle = tvDialogeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterdeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterdeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent even when it is not attached. Passing false here and
    // calling addView below keeps attaching under this method's control.
    View root = inflater.inflate(R.layout.layout_registerdevice, parent, false);
    // With attachToParent true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterdeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order. If btn_register and cl_tool_bar exist but et_device_name
    // does not, the block exits with id set to et_device_name, and til_device_name and
    // tv_dialoge_title are skipped.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      CardView clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.til_device_name;
      TextInputLayout tilDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tilDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_dialoge_title;
      TextView tvDialogeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogeTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new LayoutRegisterdeviceBinding((ConstraintLayout) rootView, btnRegister, clToolBar,
          etDeviceName, tilDeviceName, tvDialogeTitle);
    }
    // getResourceName turns the numeric id into its "package:id/name" form so the message is
    // readable. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
