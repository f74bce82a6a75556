/*
 * Wraps the nav_drawer layout, a ConstraintLayout root holding menu items, an icon, separators and
 * a scroll view, in final typed fields. inflate inflates the layout with the optional parent used
 * only for layout params, attaches it when asked, and passes the root to bind. bind looks up
 * eighteen views by id and treats each one as required. The first one it fails to find aborts
 * construction and is named in a NullPointerException, so every public field of a built instance
 * is non-null.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.LeftMenuHeadItem;
import com.callabex.commonuilib.uicomponents.LeftMenuSubItem;

public final class NavDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field in this class, this one is never null on a built instance, because bind
   * rejects a layout that lacks any of the eighteen ids.
   */
  @NonNull
  public final LeftMenuSubItem about;

  @NonNull
  public final LeftMenuSubItem configuration;

  @NonNull
  public final LeftMenuSubItem connectivity;

  @NonNull
  public final LeftMenuSubItem eod;

  /**
   * Typed as LeftMenuHeadItem, as is transactLbl, while the other menu entries use
   * LeftMenuSubItem. The type must match the view that actually has this id in the layout.
   */
  @NonNull
  public final LeftMenuHeadItem exitOrRestart;

  @NonNull
  public final LeftMenuSubItem history;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutNavOptions;

  @NonNull
  public final ConstraintLayout layoutPowerOptions;

  /**
   * Declared as a plain View, as is transactSeparator, so a view of any class with this id
   * satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LeftMenuSubItem linkYourTerminal;

  @NonNull
  public final LeftMenuSubItem sale;

  @NonNull
  public final LeftMenuSubItem saleWithCashback;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LeftMenuSubItem switchServer;

  @NonNull
  public final LeftMenuHeadItem transactLbl;

  @NonNull
  public final View transactSeparator;

  @NonNull
  public final LeftMenuSubItem users;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private NavDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull LeftMenuSubItem about,
      @NonNull LeftMenuSubItem configuration, @NonNull LeftMenuSubItem connectivity,
      @NonNull LeftMenuSubItem eod, @NonNull LeftMenuHeadItem exitOrRestart,
      @NonNull LeftMenuSubItem history, @NonNull ImageView icon,
      @NonNull LinearLayout layoutNavOptions,
      @NonNull ConstraintLayout layoutPowerOptions, @NonNull View line,
      @NonNull LeftMenuSubItem linkYourTerminal, @NonNull LeftMenuSubItem sale,
      @NonNull LeftMenuSubItem saleWithCashback, @NonNull ScrollView scrollView,
      @NonNull LeftMenuSubItem switchServer, @NonNull LeftMenuHeadItem transactLbl,
      @NonNull View transactSeparator, @NonNull LeftMenuSubItem users) {
    this.rootView = rootView;
    this.about = about;
    this.configuration = configuration;
    this.connectivity = connectivity;
    this.eod = eod;
    this.exitOrRestart = exitOrRestart;
    this.history = history;
    this.icon = icon;
    this.layoutNavOptions = layoutNavOptions;
    this.layoutPowerOptions = layoutPowerOptions;
    this.line = line;
    this.linkYourTerminal = linkYourTerminal;
    this.sale = sale;
    this.saleWithCashback = saleWithCashback;
    this.scrollView = scrollView;
    this.switchServer = switchServer;
    this.transactLbl = transactLbl;
    this.transactSeparator = transactSeparator;
    this.users = users;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the drawer's own root for bind. The
    // parent is used only to build layout params.
    View root = inflater.inflate(R.layout.nav_drawer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the missing required view.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves id set to the view just found missing.
      // For example, a missing eod ends the block with id equal to R.id.eod.
      id = R.id.about;
      LeftMenuSubItem about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.configuration;
      LeftMenuSubItem configuration = ViewBindings.findChildViewById(rootView, id);
      if (configuration == null) {
        break missingId;
      }

      id = R.id.connectivity;
      LeftMenuSubItem connectivity = ViewBindings.findChildViewById(rootView, id);
      if (connectivity == null) {
        break missingId;
      }

      id = R.id.eod;
      LeftMenuSubItem eod = ViewBindings.findChildViewById(rootView, id);
      if (eod == null) {
        break missingId;
      }

      id = R.id.exit_or_restart;
      // findChildViewById is generic, so a view of a different class at this id causes a
      // ClassCastException at this assignment rather than a null result.
      LeftMenuHeadItem exitOrRestart = ViewBindings.findChildViewById(rootView, id);
      if (exitOrRestart == null) {
        break missingId;
      }

      id = R.id.history;
      LeftMenuSubItem history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_nav_options;
      LinearLayout layoutNavOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavOptions == null) {
        break missingId;
      }

      id = R.id.layout_power_options;
      ConstraintLayout layoutPowerOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPowerOptions == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.link_your_terminal;
      LeftMenuSubItem linkYourTerminal = ViewBindings.findChildViewById(rootView, id);
      if (linkYourTerminal == null) {
        break missingId;
      }

      id = R.id.sale;
      LeftMenuSubItem sale = ViewBindings.findChildViewById(rootView, id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.sale_with_cashback;
      LeftMenuSubItem saleWithCashback = ViewBindings.findChildViewById(rootView, id);
      if (saleWithCashback == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_server;
      LeftMenuSubItem switchServer = ViewBindings.findChildViewById(rootView, id);
      if (switchServer == null) {
        break missingId;
      }

      id = R.id.transact_lbl;
      LeftMenuHeadItem transactLbl = ViewBindings.findChildViewById(rootView, id);
      if (transactLbl == null) {
        break missingId;
      }

      id = R.id.transact_separator;
      View transactSeparator = ViewBindings.findChildViewById(rootView, id);
      if (transactSeparator == null) {
        break missingId;
      }

      id = R.id.users;
      // The checks run in this fixed order. If both eod and users were missing, only eod would be
      // reported, because the block exits at the first failure.
      LeftMenuSubItem users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the inflated root to
      // be a ConstraintLayout.
      return new NavDrawerBinding((ConstraintLayout) rootView, about, configuration, connectivity,
          eod, exitOrRestart, history, icon, layoutNavOptions, layoutPowerOptions, line,
          linkYourTerminal, sale, saleWithCashback, scrollView, switchServer, transactLbl,
          transactSeparator, users);
    }
    // Resolves the last id tried into its package:type/entry resource name, so the message names
    // the view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
