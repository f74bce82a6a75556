/*
 * Wraps the main activity layout. bind looks up the error text, the navigation host container and
 * the navigation drawer by id among the root's children, and fails fast if any one is absent.
 * Callers then get typed references instead of calling findViewById. The root view doubles as the
 * drawer layout.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.uicomponents.NavDrawer;
import com.callabex.paymentapp.R;

/**
 * Holds the views of R.layout.activity_main that have an id.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView errorLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavDrawer navDrawer;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * present.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull TextView errorLayout, @NonNull FragmentContainerView navHostFragment, @NonNull NavDrawer navDrawer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.errorLayout = errorLayout;
    this.navHostFragment = navHostFragment;
    this.navDrawer = navDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root itself when asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_layout;
      TextView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_drawer;
      NavDrawer navDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navDrawer == null) {
        break missingId;
      }

      // The root is passed twice because it is the DrawerLayout itself and needs no lookup; the
      // cast throws ClassCastException if the layout's root is of another type.
      return new ActivityMainBinding((DrawerLayout) rootView, (DrawerLayout) rootView, errorLayout, navHostFragment, navDrawer);
    }
    // Turns the failing id into its full resource name (package:id/name) so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
