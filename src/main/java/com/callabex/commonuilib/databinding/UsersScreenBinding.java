/*
 * Gives typed access to the root ConstraintLayout of users_screen and to five views found under it
 * by id: a toolbar, a network status title, a text view, a RecyclerView and a bottom navigation.
 * inflate creates the layout and passes its root to bind, which checks the ids in order and builds
 * the holder only if none is missing. The holder only references these views; it sets no adapter
 * or content on them.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;

/**
 * Holds the views of R.layout.users_screen that have an id.
 */
public final class UsersScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final TextView noUserListText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BottomNavigation bottomNavigation;

  private UsersScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TitleWithNetworkStatus networkStatus, @NonNull TextView noUserListText, @NonNull RecyclerView recyclerView, @NonNull BottomNavigation bottomNavigation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.networkStatus = networkStatus;
    this.noUserListText = noUserListText;
    this.recyclerView = recyclerView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the inflated root; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.users_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If recycler_view is absent, the first three lookups succeed, bottom_navigation is never
    // searched, and the exception names recycler_view.
    missingId: {
      id = R.id.toolbar;
      // Searches the subtrees of rootView's children, not rootView itself; a match of another
      // class throws ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.network_status;
      TitleWithNetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.no_user_list_text;
      TextView noUserListText = ViewBindings.findChildViewById(rootView, id);
      if (noUserListText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new UsersScreenBinding((ConstraintLayout) rootView, toolbar, networkStatus, noUserListText, recyclerView, bottomNavigation);
    }
    // getResourceName yields the full name, which ends in id/recycler_view in that example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
