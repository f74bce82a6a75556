/*
 * Binds the icon-start rounded button layout: a LinearLayout root that is also exposed as
 * mainButton, with an icon image and a title beneath it. Inflating goes through bind, which
 * resolves the icon and the title and throws, naming the first one it cannot find.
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

public final class RoundedIconStartButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icButton;

  @NonNull
  public final LinearLayout mainButton;

  @NonNull
  public final TextView title;

  private RoundedIconStartButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icButton, @NonNull LinearLayout mainButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.icButton = icButton;
    this.mainButton = mainButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedIconStartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedIconStartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the layout's root as the value handed to
    // bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.rounded_icon_start_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedIconStartButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the title, so if both are missing, the message names ic_button.
      id = R.id.ic_button;
      ImageView icButton = ViewBindings.findChildViewById(rootView, id);
      if (icButton == null) {
        break missingId;
      }

      // The root itself is mainButton, since child lookups never match rootView. A root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout mainButton = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RoundedIconStartButtonBinding((LinearLayout) rootView, icButton, mainButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
