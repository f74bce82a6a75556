/*
 * Binds the rounded button layout, whose root LinearLayout also serves as mainButton, next to a
 * back icon and a title. inflate creates the tree and hands it to bind, which checks the two
 * children and throws, naming the first one that is missing.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class RoundedButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout mainButton;

  @NonNull
  public final AppCompatTextView title;

  private RoundedButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout mainButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mainButton = mainButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the inflated root and not the parent.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only backButton and title are searched for. After a break, id is set to whichever of the two
    // was not found first.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Taken from rootView instead of being looked up, because findChildViewById searches only
      // below the root. mainButton and getRoot therefore return the same LinearLayout. id is not
      // updated here, since this step cannot find a view missing.
      LinearLayout mainButton = (LinearLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails the cast above with ClassCastException, not the
      // missing-view exception.
      return new RoundedButtonBinding((LinearLayout) rootView, backButton, mainButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
