/*
 * Wraps the keyboard_view layout, exposing sixteen KeyboardButton children, four Guidelines and
 * the ConstraintLayout root as typed final fields. Both inflate overloads hand the inflated root
 * to bind, which runs twenty id lookups in a fixed order and takes the root itself by a cast.
 * Construction happens only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first id that found no view. The fields never change after
 * construction, so a caller can keep the binding and read buttons from it while it holds the view
 * tree.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.KeyboardButton;

public final class KeyboardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyboardButton clearButton;

  @NonNull
  public final KeyboardButton deleteButton;

  @NonNull
  public final KeyboardButton eight;

  @NonNull
  public final KeyboardButton equal;

  @NonNull
  public final KeyboardButton five;

  @NonNull
  public final KeyboardButton four;

  /**
   * The four guidelines are required like the buttons: a layout lacking any of them fails in bind.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final KeyboardButton hundred;

  @NonNull
  public final KeyboardButton minus;

  @NonNull
  public final KeyboardButton nine;

  @NonNull
  public final KeyboardButton one;

  @NonNull
  public final KeyboardButton plus;

  /**
   * The same object as rootView: bind sets it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final KeyboardButton seven;

  @NonNull
  public final KeyboardButton six;

  @NonNull
  public final KeyboardButton three;

  @NonNull
  public final KeyboardButton two;

  @NonNull
  public final KeyboardButton zeroButton;

  /**
   * Private, so every instance comes from bind with each looked-up argument already checked for
   * null.
   */
  private KeyboardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyboardButton clearButton, @NonNull KeyboardButton deleteButton,
      @NonNull KeyboardButton eight, @NonNull KeyboardButton equal, @NonNull KeyboardButton five,
      @NonNull KeyboardButton four, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull KeyboardButton hundred,
      @NonNull KeyboardButton minus, @NonNull KeyboardButton nine, @NonNull KeyboardButton one,
      @NonNull KeyboardButton plus, @NonNull ConstraintLayout rootLayout,
      @NonNull KeyboardButton seven, @NonNull KeyboardButton six, @NonNull KeyboardButton three,
      @NonNull KeyboardButton two, @NonNull KeyboardButton zeroButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.deleteButton = deleteButton;
    this.eight = eight;
    this.equal = equal;
    this.five = five;
    this.four = four;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.hundred = hundred;
    this.minus = minus;
    this.nine = nine;
    this.one = one;
    this.plus = plus;
    this.rootLayout = rootLayout;
    this.seven = seven;
    this.six = six;
    this.three = three;
    this.two = two;
    this.zeroButton = zeroButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller may add the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the keyboard's root rather than the parent; the
    // parent, when given, only informs the root's layout params.
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    // addView on a null parent throws, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order of the checks below, and each sets id first, so a break leaves id
    // on the lookup that returned null and skips the rest.
    missingId: {
      id = R.id.clearButton;
      KeyboardButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      KeyboardButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.eight;
      KeyboardButton eight = ViewBindings.findChildViewById(rootView, id);
      if (eight == null) {
        break missingId;
      }

      id = R.id.equal;
      KeyboardButton equal = ViewBindings.findChildViewById(rootView, id);
      if (equal == null) {
        break missingId;
      }

      id = R.id.five;
      KeyboardButton five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      KeyboardButton four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.hundred;
      KeyboardButton hundred = ViewBindings.findChildViewById(rootView, id);
      if (hundred == null) {
        break missingId;
      }

      id = R.id.minus;
      KeyboardButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.nine;
      KeyboardButton nine = ViewBindings.findChildViewById(rootView, id);
      if (nine == null) {
        break missingId;
      }

      id = R.id.one;
      KeyboardButton one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.plus;
      KeyboardButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The root is taken by cast midway: if every lookup up to plus succeeds, a root that is not
      // a ConstraintLayout throws ClassCastException here, before seven through zeroButton are
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seven;
      KeyboardButton seven = ViewBindings.findChildViewById(rootView, id);
      if (seven == null) {
        break missingId;
      }

      id = R.id.six;
      KeyboardButton six = ViewBindings.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }

      id = R.id.three;
      KeyboardButton three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      KeyboardButton two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.zeroButton;
      KeyboardButton zeroButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroButton == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view.
      return new KeyboardViewBinding((ConstraintLayout) rootView, clearButton, deleteButton, eight,
          equal, five, four, guidelineBottom, guidelineLeft, guidelineRight, guidelineTop, hundred,
          minus, nine, one, plus, rootLayout, seven, six, three, two, zeroButton);
    }
    // Example: with hundred missing, lookups stop there, id is R.id.hundred and the message ends
    // in id/hundred; minus through zeroButton are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and escapes bind and either inflate overload, so callers see it
    // at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
