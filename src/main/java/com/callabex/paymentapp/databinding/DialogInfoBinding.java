/*
 * Binds the info dialog layout: the root must be a LinearLayout holding a title and a message text
 * view, each found by id. bind fails with the missing view's resource name; otherwise the caller
 * gets typed fields for both texts.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.paymentapp.R;

/**
 * Holds the views of R.layout.dialog_info that have an id.
 */
public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView messageTextView;

  /**
   * Only bind calls this, after both views were found, so neither field is null.
   */
  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.title = title;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached so the parent still supplies layout params, and added
   * afterwards only on request; attachToParent true with no parent is not allowed.
   */
  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The cast assumes the dialog layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogInfoBinding((LinearLayout) rootView, title, messageTextView);
    }
    // getResourceName gives the full package:id/name string, so the error names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
