/*
 * Holds typed references to the views of the wifi_row_layout layout: a nested ConstraintLayout, an
 * ImageView and a TextView below a root ConstraintLayout. inflate builds the tree and delegates to
 * bind. bind resolves the three ids in order and either returns a new instance or throws, naming
 * the first id it could not find.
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

public final class WifiRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is found by R.id.layout among the root's descendants, so it is a reference separate
   * from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView wifiImageView;

  @NonNull
  public final TextView wifiTextView;

  private WifiRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView wifiImageView,
      @NonNull TextView wifiTextView) {
    this.rootView = rootView;
    this.layout = layout;
    this.wifiImageView = wifiImageView;
    this.wifiTextView = wifiTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. A true attachToParent adds it to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.wifi_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiRowLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With three lookups in order, a missing wifi_image_view, for instance, is reported even
    // though layout was found, and wifi_text_view is then not checked.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.wifi_image_view;
      ImageView wifiImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiImageView == null) {
        break missingId;
      }

      id = R.id.wifi_text_view;
      TextView wifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new WifiRowLayoutBinding((ConstraintLayout) rootView, layout, wifiImageView,
          wifiTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
