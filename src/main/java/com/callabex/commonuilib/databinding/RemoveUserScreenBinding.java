/*
 * Binds the remove-user layout, R.layout.remove_user_screen, to its ConstraintLayout root and five
 * required children: cancel and remove-user RoundedButtons, a TextView with id mid, a
 * SettingsUserView and a Toolbar. inflate builds and optionally attaches the tree. bind then
 * resolves each id under the root in order and either returns a filled instance or throws a
 * NullPointerException with the resource name of the first missing id.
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

public final class RemoveUserScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton cancelButton;

  @NonNull
  public final TextView mid;

  @NonNull
  public final RoundedButton removeUserButton;

  @NonNull
  public final SettingsUserView settingsUserView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private and is reached only from bind, after every lookup has returned a
   * view.
   */
  private RemoveUserScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton cancelButton, @NonNull TextView mid,
      @NonNull RoundedButton removeUserButton, @NonNull SettingsUserView settingsUserView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.mid = mid;
    this.removeUserButton = removeUserButton;
    this.settingsUserView = settingsUserView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveUserScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveUserScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that the layout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.remove_user_screen, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveUserScreenBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The order matters for reporting: if cancelButton and toolbar are both absent, cancelButton
      // is named.
      id = R.id.cancelButton;
      RoundedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.mid;
      TextView mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.removeUserButton;
      RoundedButton removeUserButton = ViewBindings.findChildViewById(rootView, id);
      if (removeUserButton == null) {
        break missingId;
      }

      id = R.id.settingsUserView;
      SettingsUserView settingsUserView = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new RemoveUserScreenBinding((ConstraintLayout) rootView, cancelButton, mid,
          removeUserButton, settingsUserView, toolbar);
    }
    // id is the value set just before the failed lookup, so the message names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
