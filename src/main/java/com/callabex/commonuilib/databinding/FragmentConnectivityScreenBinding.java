/*
 * Gives typed, non-null access to the nine child views of the fragment_connectivity_screen layout:
 * three CardViews, four Guidelines, a RoundedButton and a Toolbar. Either inflate overload
 * inflates the layout and passes the root to bind. bind finds every ID in a fixed order and calls
 * the private constructor only once all are present; the first absent ID instead raises a
 * NullPointerException naming it. The fields are final and set once, and getRoot returns the root
 * as a ConstraintLayout.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class FragmentConnectivityScreenBinding implements ViewBinding {
  /**
   * Holds the view given to bind after a cast to ConstraintLayout, which throws ClassCastException
   * for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CardView, so code using it sees CardView and View methods only.
   */
  @NonNull
  public final CardView btnBluetooth;

  @NonNull
  public final CardView btnSimCards;

  @NonNull
  public final CardView btnWifi;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final RoundedButton nextBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. bind is the only caller and passes views it has already checked for null.
   */
  private FragmentConnectivityScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnBluetooth, @NonNull CardView btnSimCards, @NonNull CardView btnWifi,
      @NonNull Guideline contentGuide, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull RoundedButton nextBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBluetooth = btnBluetooth;
    this.btnSimCards = btnSimCards;
    this.btnWifi = btnWifi;
    this.contentGuide = contentGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.nextBtn = nextBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout params until
   * the caller places it.
   */
  @NonNull
  public static FragmentConnectivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. attachToParent true with a
    // null parent throws NullPointerException at addView, and the add comes before bind can fail.
    View root = inflater.inflate(R.layout.fragment_connectivity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectivityScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view. With
    // btn_wifi and next_btn both absent, only btn_wifi is reported.
    missingId: {
      id = R.id.btn_bluetooth;
      CardView btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btn_sim_cards;
      CardView btnSimCards = ViewBindings.findChildViewById(rootView, id);
      if (btnSimCards == null) {
        break missingId;
      }

      id = R.id.btn_wifi;
      CardView btnWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnWifi == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.next_btn;
      RoundedButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentConnectivityScreenBinding((ConstraintLayout) rootView, btnBluetooth,
          btnSimCards, btnWifi, contentGuide, guidelineBottom, guidelineLeftInput,
          guidelineRightInput, nextBtn, toolbar);
    }
    // Resolves the ID to its resource name, such as one ending in id/next_btn, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
