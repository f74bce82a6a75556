/*
 * Binds the rounded icon button layout: a ConstraintLayout root that also acts as mainButton, plus
 * an icon image and a title. The inflate overloads create the tree and defer to bind, which
 * verifies the two children and throws on the first one that is absent.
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

public final class RoundedIconButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icButton;

  @NonNull
  public final ConstraintLayout mainButton;

  @NonNull
  public final TextView title;

  private RoundedIconButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icButton,
      @NonNull ConstraintLayout mainButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.icButton = icButton;
    this.mainButton = mainButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does that below, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_icon_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedIconButtonBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports ic_button if the icon is missing and title
    // only if the icon was found.
    missingId: {
      id = R.id.ic_button;
      ImageView icButton = ViewBindings.findChildViewById(rootView, id);
      if (icButton == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById does not match rootView itself. mainButton is the
      // same object that getRoot returns.
      ConstraintLayout mainButton = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast assumes a ConstraintLayout root.
      return new RoundedIconButtonBinding((ConstraintLayout) rootView, icButton, mainButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
