/*
 * Binds the five views of the v_place_holder_button layout that have an id (title and description
 * texts, a left icon, an arrow image and a material switch) to typed fields. inflate builds the
 * tree and passes it to bind. bind checks the ids in the order title, left icon, description,
 * arrow, switch, and returns a binding only when all five are found. Otherwise it throws with the
 * name of the first absent id; a layout lacking only sm_switch, for example, gets through four
 * checks and fails at the last.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the views of R.layout.v_place_holder_button that have an id.
 */
public final class VPlaceHolderButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SwitchMaterial smSwitch;

  private VPlaceHolderButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivLeftIcon, @NonNull TextView tvDesc, @NonNull ImageView ivArrow, @NonNull SwitchMaterial smSwitch) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivLeftIcon = ivLeftIcon;
    this.tvDesc = tvDesc;
    this.ivArrow = ivArrow;
    this.smSwitch = smSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPlaceHolderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root stays detached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPlaceHolderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params, while the view is attached only by the
    // addView below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.v_place_holder_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPlaceHolderButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.sm_switch;
      // The lookup is cast to the type declared on the left, so a widget under sm_switch that is
      // not a SwitchMaterial throws ClassCastException.
      SwitchMaterial smSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smSwitch == null) {
        break missingId;
      }

      return new VPlaceHolderButtonBinding((LinearLayout) rootView, tvTitle, ivLeftIcon, tvDesc, ivArrow, smSwitch);
    }
    // Turns the int id into its package:type/name resource name, so the exception says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
