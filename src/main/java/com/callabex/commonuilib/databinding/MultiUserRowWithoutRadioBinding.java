/*
 * Wraps the multi_user_row_without_radio layout, whose root is a plain TextView, in a binding.
 * inflate inflates the row, adds it to a parent if asked, and calls bind. bind only casts the
 * root, so text1 and getRoot() are the same view, and no ids are looked up.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.R;

public final class MultiUserRowWithoutRadioBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, because the row's root view is the one this field exposes.
   */
  @NonNull
  public final TextView text1;

  private MultiUserRowWithoutRadioBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiUserRowWithoutRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiUserRowWithoutRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row view itself is returned. Attaching is done separately
    // below, when requested.
    View root = inflater.inflate(R.layout.multi_user_row_without_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiUserRowWithoutRadioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a TextView, whatever id it carries.
    TextView text1 = (TextView) rootView;

    return new MultiUserRowWithoutRadioBinding((TextView) rootView, text1);
  }
}
