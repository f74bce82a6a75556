/*
 * Wraps the views of the dialog_simple layout: a root ConstraintLayout holding two RoundedButtons,
 * an icon, two description texts and a HeaderLayout title. Both inflate overloads end in bind, and
 * callers that already hold the view tree can call bind directly. bind finds each child once and
 * stores it in a public final field, so later code reads the views through the fields without
 * searching again.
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
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

public final class DialogSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnNegative;

  @NonNull
  public final RoundedButton btnPositive;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MaterialTextView tvDesc1;

  @NonNull
  public final MaterialTextView tvDesc2;

  @NonNull
  public final HeaderLayout tvTitle;

  private DialogSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnNegative, @NonNull RoundedButton btnPositive,
      @NonNull ImageView ivIcon, @NonNull MaterialTextView tvDesc1,
      @NonNull MaterialTextView tvDesc2, @NonNull HeaderLayout tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivIcon = ivIcon;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout attributes are not resolved against any
    // container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the inflater returns the layout's own root,
    // which bind needs, rather than the parent. The parent is still passed so the root's layout
    // attributes are read against it.
    View root = inflater.inflate(R.layout.dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a lookup fails and breaks out of this block, id
    // still names the missing view. For example, if tv_desc1 is absent, the three views before it
    // are found, id holds R.id.tv_desc1, and the exception below names it.
    missingId: {
      id = R.id.btn_negative;
      RoundedButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundedButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      MaterialTextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      MaterialTextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      HeaderLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogSimpleBinding((ConstraintLayout) rootView, btnNegative, btnPositive, ivIcon,
          tvDesc1, tvDesc2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
