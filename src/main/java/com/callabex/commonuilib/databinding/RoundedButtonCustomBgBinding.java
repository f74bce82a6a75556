/*
 * Binds the custom-background rounded button layout, where the ConstraintLayout root doubles as
 * mainButton and holds a back icon and a title. Inflation always goes through bind, which checks
 * both children and builds the binding only if both exist.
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

public final class RoundedButtonCustomBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout mainButton;

  @NonNull
  public final TextView title;

  private RoundedButtonCustomBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout mainButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mainButton = mainButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedButtonCustomBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedButtonCustomBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.rounded_button_custom_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedButtonCustomBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // backButton is searched first, so if backButton and title are both absent, the error names
      // backButton.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root itself serves as mainButton, so this field and getRoot refer to one
      // ConstraintLayout. A root of another type fails this cast with ClassCastException before
      // title is checked.
      ConstraintLayout mainButton = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RoundedButtonCustomBgBinding((ConstraintLayout) rootView, backButton, mainButton,
          title);
    }
    // The name comes from the ID left by the failed lookup, either backButton or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
