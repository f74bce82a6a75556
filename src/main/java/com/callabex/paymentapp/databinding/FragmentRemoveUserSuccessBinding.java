/*
 * Binds the fragment_remove_user_success layout, giving typed access to its ConstraintLayout root
 * and the UserRemovedSuccessScreen child with id removeUserSuccessContainer. inflate builds the
 * tree, adds it to a parent only when asked, and calls bind. bind looks up the one child and
 * stores both views in final fields. The root must be a ConstraintLayout and the child must exist,
 * otherwise bind throws.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.removeuser.UserRemovedSuccessScreen;
import com.callabex.paymentapp.R;

public final class FragmentRemoveUserSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserRemovedSuccessScreen removeUserSuccessContainer;

  private FragmentRemoveUserSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserRemovedSuccessScreen removeUserSuccessContainer) {
    this.rootView = rootView;
    this.removeUserSuccessContainer = removeUserSuccessContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveUserSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveUserSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the detached layout root keeps bind's cast valid; when a parent was passed, it
    // only contributes layout params at this step.
    View root = inflater.inflate(R.layout.fragment_remove_user_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveUserSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the success container cannot be found, control breaks to the throw with id still holding
    // its value.
    missingId: {
      id = R.id.removeUserSuccessContainer;
      UserRemovedSuccessScreen removeUserSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeUserSuccessContainer == null) {
        break missingId;
      }

      return new FragmentRemoveUserSuccessBinding((ConstraintLayout) rootView,
          removeUserSuccessContainer);
    }
    // The id is turned into its resource name so the exception reports a readable view name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
