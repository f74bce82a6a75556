/*
 * Binds the transaction_limit layout: inflate produces the view tree, and bind pulls its four
 * required children (a click area, an info icon, a SeekBar and a MaterialTextView) into final
 * fields next to the root ConstraintLayout. Any missing child stops bind with an exception naming
 * that id, so callers either get every field filled or no binding at all.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class TransactionLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickArea;

  @NonNull
  public final ImageView infoIcon;

  /**
   * The SeekBar is returned as found, and this class never sets its range or progress.
   */
  @NonNull
  public final SeekBar seekBarLimits;

  @NonNull
  public final MaterialTextView tvLimits;

  private TransactionLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickArea, @NonNull ImageView infoIcon,
      @NonNull SeekBar seekBarLimits, @NonNull MaterialTextView tvLimits) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.infoIcon = infoIcon;
    this.seekBarLimits = seekBarLimits;
    this.tvLimits = tvLimits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. It is added to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.transaction_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLimitBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.click_area;
      ConstraintLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.seekBar_limits;
      // Lookup order is click_area, info_icon, seekBar_limits, tv_limits, so if both of the last
      // two ids are absent the error names seekBar_limits.
      SeekBar seekBarLimits = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLimits == null) {
        break missingId;
      }

      id = R.id.tv_limits;
      MaterialTextView tvLimits = ViewBindings.findChildViewById(rootView, id);
      if (tvLimits == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found, so a root of the wrong type is
      // reported only once every id resolves.
      return new TransactionLimitBinding((ConstraintLayout) rootView, clickArea, infoIcon,
          seekBarLimits, tvLimits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
