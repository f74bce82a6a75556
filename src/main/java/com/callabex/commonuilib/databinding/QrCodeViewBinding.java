/*
 * Wraps the qr_code_view layout, an image view and a title text, in one object with final fields.
 * inflate builds the tree and passes its root to bind. bind requires both views by id and throws a
 * NullPointerException naming whichever it finds absent first.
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

public final class QrCodeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView title;

  private QrCodeViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView qrcode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.qrcode = qrcode;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qr_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // qrcode is checked before title, so when both are missing the error names qrcode.
      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; the cast throws ClassCastException
      // otherwise.
      return new QrCodeViewBinding((ConstraintLayout) rootView, qrcode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
