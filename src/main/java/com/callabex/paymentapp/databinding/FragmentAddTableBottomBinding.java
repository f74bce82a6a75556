/*
 * Wraps the fragment_add_table_bottom layout, a ConstraintLayout root that must contain an
 * AddTableDialog with ID add_table_container. The inflate overloads build the views and call bind,
 * which either returns a binding holding the root and that dialog view or throws an exception
 * naming the missing ID.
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

import com.callabex.commonuilib.dialogs.AddTableDialog;
import com.callabex.paymentapp.R;

public final class FragmentAddTableBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddTableDialog addTableContainer;

  private FragmentAddTableBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddTableDialog addTableContainer) {
    this.rootView = rootView;
    this.addTableContainer = addTableContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTableBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTableBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives parent-based layout params but still
    // returns this layout's own root.
    View root = inflater.inflate(R.layout.fragment_add_table_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTableBottomBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is set before the search so that the failure path below can name the view that was not
      // found.
      id = R.id.add_table_container;
      AddTableDialog addTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTableContainer == null) {
        break missingId;
      }

      return new FragmentAddTableBottomBinding((ConstraintLayout) rootView, addTableContainer);
    }
    // Reached only through the break. The numeric ID is turned into its resource name, such as
    // package:id/add_table_container, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
