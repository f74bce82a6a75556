/*
 * Gives typed access to the title_with_network_status views: an alert image, a NetworkStatus view,
 * a title text and a retry text, plus the root itself exposed a second time as rootLayout. inflate
 * builds the tree and bind resolves the four child ids in order, throwing with the name of the
 * first absent one. rootLayout comes from casting the root, not from a lookup.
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
import com.callabex.commonuilib.uicomponents.NetworkStatus;
import com.google.android.material.textview.MaterialTextView;

public final class TitleWithNetworkStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final NetworkStatus networkStatus;

  /**
   * The same object as rootView and getRoot; because it is not found by id, it is never the view
   * named in bind's exception.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialTextView tvRetry;

  private TitleWithNetworkStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlert, @NonNull NetworkStatus networkStatus,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title,
      @NonNull MaterialTextView tvRetry) {
    this.rootView = rootView;
    this.ivAlert = ivAlert;
    this.networkStatus = networkStatus;
    this.rootLayout = rootLayout;
    this.title = title;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleWithNetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWithNetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.title_with_network_status, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleWithNetworkStatusBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      // findChildViewById looks only below the view it is given, so the root is cast instead of
      // searched; a root that is not a ConstraintLayout throws ClassCastException here, before
      // title and tv_retry are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      MaterialTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The first argument and rootLayout are the same cast root, so both fields end up holding
      // one instance.
      return new TitleWithNetworkStatusBinding((ConstraintLayout) rootView, ivAlert, networkStatus,
          rootLayout, title, tvRetry);
    }
    // The failed id becomes a package:id/entry name; a missing retry text, for example, gives a
    // message ending in id/tv_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
