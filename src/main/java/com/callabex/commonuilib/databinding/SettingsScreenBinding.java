/*
 * Exposes the eleven required children of the settings_screen layout as typed final fields,
 * alongside its ConstraintLayout root. inflate creates the tree and defers to bind. bind finds
 * each child by id in declaration order and builds the binding only when every one is present; the
 * first absent id ends the search with a NullPointerException naming it. The two guideline fields
 * are typed as plain View, so any view carrying those ids is accepted.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.SettingsUserView;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton accountsButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton configurationButton;

  @NonNull
  public final MaterialButton connectivityButton;

  @NonNull
  public final MaterialButton deviceButton;

  /**
   * Typed as View, so the binding offers no Guideline-specific methods; callers needing them must
   * cast. The same holds for guidelineTop.
   */
  @NonNull
  public final View guidelineBottom;

  @NonNull
  public final View guidelineTop;

  @NonNull
  public final SettingsUserView settingsUserView;

  @NonNull
  public final MaterialButton signOut;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton tvCancelSettings;

  /**
   * Private, so every instance comes from bind with all eleven views already checked as non-null.
   */
  private SettingsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton accountsButton, @NonNull MaterialCardView cardView,
      @NonNull MaterialButton configurationButton, @NonNull MaterialButton connectivityButton,
      @NonNull MaterialButton deviceButton, @NonNull View guidelineBottom,
      @NonNull View guidelineTop, @NonNull SettingsUserView settingsUserView,
      @NonNull MaterialButton signOut, @NonNull Toolbar toolbar,
      @NonNull MaterialButton tvCancelSettings) {
    this.rootView = rootView;
    this.accountsButton = accountsButton;
    this.cardView = cardView;
    this.configurationButton = configurationButton;
    this.connectivityButton = connectivityButton;
    this.deviceButton = deviceButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.settingsUserView = settingsUserView;
    this.signOut = signOut;
    this.toolbar = toolbar;
    this.tvCancelSettings = tvCancelSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root is returned, and parent only supplies layout
    // params. Attaching through addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search stops at the first missing id. With cardView and signOut both missing, the message
   * names only cardView.
   */
  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.accountsButton;
      MaterialButton accountsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountsButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.configurationButton;
      MaterialButton configurationButton = ViewBindings.findChildViewById(rootView, id);
      if (configurationButton == null) {
        break missingId;
      }

      id = R.id.connectivityButton;
      MaterialButton connectivityButton = ViewBindings.findChildViewById(rootView, id);
      if (connectivityButton == null) {
        break missingId;
      }

      id = R.id.deviceButton;
      MaterialButton deviceButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceButton == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      View guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      View guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.settingsUserView;
      SettingsUserView settingsUserView = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserView == null) {
        break missingId;
      }

      id = R.id.signOut;
      MaterialButton signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel_settings;
      MaterialButton tvCancelSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSettings == null) {
        break missingId;
      }

      // All eleven views were found. The cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new SettingsScreenBinding((ConstraintLayout) rootView, accountsButton, cardView,
          configurationButton, connectivityButton, deviceButton, guidelineBottom, guidelineTop,
          settingsUserView, signOut, toolbar, tvCancelSettings);
    }
    // id holds the resource of the failed lookup, turned into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
