/*
 * Binds the user_created_success_screen layout, pulling a guideline, a RoundedButton, an icon, a
 * title and a toolbar out of the inflated tree into final fields beside the root. Both inflate
 * methods end in bind, which checks the five ids in order and throws on the first absent one, so a
 * returned binding has no null fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class UserCreatedSuccessScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint guideline that is kept only as a reference and is not repositioned by this class.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RoundedButton loginButton;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private UserCreatedSuccessScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull RoundedButton loginButton,
      @NonNull ImageView successIcon, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.loginButton = loginButton;
    this.successIcon = successIcon;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCreatedSuccessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCreatedSuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachment follows only the caller's flag. A true flag
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.user_created_success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCreatedSuccessScreenBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loginButton;
      // With guideline present but loginButton absent, the search stops here, leaving successIcon,
      // title and toolbar unchecked, and the exception names loginButton.
      RoundedButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbar is looked up by id within this root only, so the same id used in other layouts
      // does not interfere.
      return new UserCreatedSuccessScreenBinding((ConstraintLayout) rootView, guideline,
          loginButton, successIcon, title, toolbar);
    }
    // Converts the captured id into its resource name, so the message reads as a view name rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
