/*
 * Gives typed access to the root ConstraintLayout of user_removed_screen and to a toolbar, a
 * settings user view, the text view mid and a rounded button, all found under it by id. inflate
 * creates the layout and passes its root to bind, which checks the ids in order and builds the
 * holder only if all four are found.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.SettingsUserView;
import com.callabex.commonuilib.uicomponents.Toolbar;

/**
 * Holds the views of R.layout.user_removed_screen that have an id.
 */
public final class UserRemovedScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SettingsUserView settingsUserView;

  @NonNull
  public final TextView mid;

  @NonNull
  public final RoundedButton closeButton;

  /**
   * Private, so holders come only from bind, which passes no null view.
   */
  private UserRemovedScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull SettingsUserView settingsUserView, @NonNull TextView mid, @NonNull RoundedButton closeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.settingsUserView = settingsUserView;
    this.mid = mid;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRemovedScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRemovedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the inflated root; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.user_removed_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRemovedScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If mid is absent, toolbar and settings_user_view were already found, close_button is never
    // searched, and the exception names mid.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.settings_user_view;
      SettingsUserView settingsUserView = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserView == null) {
        break missingId;
      }

      id = R.id.mid;
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // rather than reaching the NullPointerException below.
      TextView mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.close_button;
      RoundedButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new UserRemovedScreenBinding((ConstraintLayout) rootView, toolbar, settingsUserView, mid, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
