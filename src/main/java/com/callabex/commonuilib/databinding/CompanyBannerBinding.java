/*
 * Wraps the root LinearLayout of an inflated company_banner layout, which has no child views to
 * expose. Both inflate overloads end in bind, which rejects null, casts the root and stores it for
 * getRoot.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.callabex.commonuilib.R;

/**
 * Holds the views of R.layout.company_banner that have an id.
 */
public final class CompanyBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CompanyBannerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the inflated root rather than parent
    // reaches bind; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.company_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new CompanyBannerBinding((LinearLayout) rootView);
  }
}
