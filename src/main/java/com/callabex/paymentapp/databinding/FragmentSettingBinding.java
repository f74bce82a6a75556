/*
 * Wraps the settings fragment's layout, a ConstraintLayout root holding one SettingsScreen found
 * by the settings_screen_container id. bind checks for that view among the root's children and
 * throws with its resource name when it is absent.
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
import com.callabex.commonuilib.screens.settings.SettingsScreen;
import com.callabex.paymentapp.R;

/**
 * Holds the views of R.layout.fragment_setting that have an id.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsScreen settingsScreenContainer;

  /**
   * Only bind builds instances, and only once the SettingsScreen lookup has succeeded, so
   * settingsScreenContainer is non-null.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull SettingsScreen settingsScreenContainer) {
    this.rootView = rootView;
    this.settingsScreenContainer = settingsScreenContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses attachToRoot false so the parent contributes layout params without adopting the
   * view; adding it happens only when attachToParent is true, which needs a real parent.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.settings_screen_container;
      SettingsScreen settingsScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentSettingBinding((ConstraintLayout) rootView, settingsScreenContainer);
    }
    // The missing id becomes its resource name so the exception identifies the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
