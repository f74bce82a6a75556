/*
 * Binds the momo_method_row layout, whose root is a LinearLayout, to four typed fields. bind finds
 * three of them by id below the root and uses the root itself as payMethodButton, then builds the
 * binding. A missing id throws NullPointerException with its resource name.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class MomoMethodRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMethod;

  @NonNull
  public final LinearLayout llSelector;

  /**
   * Same object as rootView, so getRoot and payMethodButton return one view.
   */
  @NonNull
  public final LinearLayout payMethodButton;

  @NonNull
  public final TextView tvMethod;

  private MomoMethodRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMethod,
      @NonNull LinearLayout llSelector, @NonNull LinearLayout payMethodButton,
      @NonNull TextView tvMethod) {
    this.rootView = rootView;
    this.ivMethod = ivMethod;
    this.llSelector = llSelector;
    this.payMethodButton = payMethodButton;
    this.tvMethod = tvMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomoMethodRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomoMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the row's own root is returned and parent only supplies layout
    // params; attaching, if asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.momo_method_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomoMethodRowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_method;
      ImageView ivMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivMethod == null) {
        break missingId;
      }

      id = R.id.ll_selector;
      LinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSelector == null) {
        break missingId;
      }

      // No lookup and no null check: the row's root is this view, and findChildViewById only
      // searches below the root, so the root is cast instead; a root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout payMethodButton = (LinearLayout) rootView;

      id = R.id.tv_method;
      TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as payMethodButton.
      return new MomoMethodRowBinding((LinearLayout) rootView, ivMethod, llSelector,
          payMethodButton, tvMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
