/*
 * Binds a single-view layout in which the root is itself the TextView exposed as title. The
 * inflate overloads load the layout and pass the root to bind, which does no child lookup.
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

public final class LeftMenuHeadItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  /**
   * Both arguments refer to the same TextView object.
   */
  private LeftMenuHeadItemBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMenuHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.left_menu_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftMenuHeadItemBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" instead of a lookup error, because there are no children
    // to search.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView title = (TextView) rootView;

    return new LeftMenuHeadItemBinding((TextView) rootView, title);
  }
}
