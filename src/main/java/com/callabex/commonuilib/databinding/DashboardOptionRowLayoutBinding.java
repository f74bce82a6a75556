/*
 * Wraps the dashboard_option_row_layout layout: inflate builds the tree and passes its
 * LinearLayout root to bind, which finds the icon, selector and label children by ID. The field
 * layout is not looked up but is the root itself, so layout and getRoot return the same object.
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

public final class DashboardOptionRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMethod;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout llSelector;

  @NonNull
  public final TextView tvMethod;

  private DashboardOptionRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMethod, @NonNull LinearLayout layout, @NonNull LinearLayout llSelector,
      @NonNull TextView tvMethod) {
    this.rootView = rootView;
    this.ivMethod = ivMethod;
    this.layout = layout;
    this.llSelector = llSelector;
    this.tvMethod = tvMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardOptionRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardOptionRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root gets parent-based layout params. addView attaches it only
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_option_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardOptionRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_method;
      ImageView ivMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivMethod == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so layout is taken by casting the root
      // itself. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ll_selector;
      LinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSelector == null) {
        break missingId;
      }

      id = R.id.tv_method;
      TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      return new DashboardOptionRowLayoutBinding((LinearLayout) rootView, ivMethod, layout,
          llSelector, tvMethod);
    }
    // For example, if iv_method is found but ll_selector is not, id still holds R.id.ll_selector,
    // and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
