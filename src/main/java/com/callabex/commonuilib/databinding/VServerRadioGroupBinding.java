/*
 * Holds typed references to the views of the v_server_radio_group layout: a root ConstraintLayout
 * containing a RadioGroup, two RadioButtons and a title TextView. Callers either inflate the
 * layout, which passes the new tree to bind, or pass an already inflated root straight to bind.
 * bind resolves each view once, and the instance then only hands out those stored references.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class VServerRadioGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioButton rbUat;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after it has checked that none of the four child views is null.
   */
  private VServerRadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbTest, @NonNull RadioButton rbUat,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbTest = rbTest;
    this.rbUat = rbUat;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VServerRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VServerRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters. Attaching happens
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.v_server_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VServerRadioGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The views are checked in a fixed order and the first missing one decides the error. For
    // example, if radio_group and rb_test exist but rb_uat does not, id still holds R.id.rb_uat
    // when the break runs, so the message ends with a name like <package>:id/rb_uat.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = ViewBindings.findChildViewById(rootView, id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rb_uat;
      RadioButton rbUat = ViewBindings.findChildViewById(rootView, id);
      if (rbUat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new VServerRadioGroupBinding((ConstraintLayout) rootView, radioGroup, rbTest, rbUat,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
