/*
 * Gives typed access to every view in the configuration_screen layout, so callers need no
 * findViewById calls of their own. Callers get an instance from an inflate overload, which
 * inflates the layout and passes its root to bind, or by calling bind on a view tree already
 * inflated from that layout. bind looks up each required ID below the root in a fixed order, stops
 * at the first one it cannot find and throws, and otherwise hands every view to the private
 * constructor, which only stores them. All fields are final and set once, and getRoot returns the
 * layout's top ConstraintLayout.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.BottomNavigation;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.ToggleLayout;
import com.callabex.commonuilib.uicomponents.Toolbar;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot; the
 * constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class ConfigurationScreenBinding implements ViewBinding {
  /**
   * The layout's top view, typed as ConstraintLayout because bind casts the root it is given; it
   * is private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the ID shown at its lookup in bind, for example
   * autoSmsToggle under R.id.auto_sms_toggle; bind throws before construction if any lookup
   * returns null, so no field is null on a built instance.
   */
  @NonNull
  public final ToggleLayout autoSmsToggle;

  /**
   * BottomNavigation is this library's own uicomponents class, not a platform widget, as the
   * import shows.
   */
  @NonNull
  public final BottomNavigation bottomNavigation;

  /**
   * One of five RadioButton fields, with cardRadio, mobileMoneyRadio, noneRadio and qrRadio; this
   * class stores them separately and does not link them to radioGroup, so any grouping comes from
   * the layout itself.
   */
  @NonNull
  public final RadioButton cardAndQrRadio;

  @NonNull
  public final RadioButton cardRadio;

  /**
   * Typed as ToggleLayout despite the Radio ending of its name, as softPosRadio is, so code that
   * treats it as a RadioButton will not compile.
   */
  @NonNull
  public final ToggleLayout cardTerminalMachineRadio;

  /**
   * ExpandableLayout comes from the net.cachapa.expandablelayout library; the screen has six of
   * them, one each for the default payment, general, payment methods, receipt, settings and
   * transaction types groups.
   */
  @NonNull
  public final ExpandableLayout defaultPaymentExpandableLayout;

  @NonNull
  public final View defaultPaymentSeparator;

  /**
   * Names in this group do not share one prefix: the arrow, header and layout say
   * defaultPaymentsMethods, while the expandable layout and separator say defaultPayment, so a
   * search by one prefix misses part of the group.
   */
  @NonNull
  public final ImageView defaultPaymentsMethodsArrow;

  @NonNull
  public final TextView defaultPaymentsMethodsHeader;

  /**
   * Each of the six groups has a ConstraintLayout, a TextView header, an ImageView arrow and a
   * plain View separator next to its ExpandableLayout; the binding keeps them as independent
   * fields and sets up no link between them.
   */
  @NonNull
  public final ConstraintLayout defaultPaymentsMethodsLayout;

  /**
   * Named deviceMode while the three fields after it say deviceModel, and their IDs differ the
   * same way (device_mode_layout versus device_model_text).
   */
  @NonNull
  public final ConstraintLayout deviceModeLayout;

  @NonNull
  public final View deviceModelBottomSeparator;

  @NonNull
  public final View deviceModelSeparator;

  @NonNull
  public final TextView deviceModelText;

  @NonNull
  public final ToggleLayout emailToggle;

  @NonNull
  public final ToggleLayout forcePrintToggle;

  @NonNull
  public final ImageView generalArrow;

  @NonNull
  public final ExpandableLayout generalExpandableLayout;

  @NonNull
  public final TextView generalHeader;

  @NonNull
  public final ConstraintLayout generalLayout;

  @NonNull
  public final View generalSeparator;

  /**
   * The three Guideline fields are ConstraintLayout helpers; bind finds and requires them like any
   * other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ToggleLayout integratedModeToggle;

  @NonNull
  public final RadioButton mobileMoneyRadio;

  @NonNull
  public final RadioButton noneRadio;

  @NonNull
  public final ImageView paymentMethodsArrow;

  /**
   * First of six ToggleLayout fields sharing the paymentMethods prefix (card, cash, gift card,
   * mobile money, QR, voucher); they are separate from the RadioButtons with similar names.
   */
  @NonNull
  public final ToggleLayout paymentMethodsCard;

  @NonNull
  public final ToggleLayout paymentMethodsCash;

  /**
   * Spelled Extendable, unlike the other five ExpandableLayout fields, and its ID is
   * payment_methods_extendable_layout to match.
   */
  @NonNull
  public final ExpandableLayout paymentMethodsExtendableLayout;

  @NonNull
  public final ToggleLayout paymentMethodsGiftCard;

  @NonNull
  public final TextView paymentMethodsHeader;

  @NonNull
  public final ConstraintLayout paymentMethodsLayout;

  @NonNull
  public final ToggleLayout paymentMethodsMobileMoney;

  @NonNull
  public final ToggleLayout paymentMethodsQr;

  @NonNull
  public final View paymentMethodsSeparator;

  @NonNull
  public final ToggleLayout paymentMethodsVoucher;

  @NonNull
  public final ToggleLayout printToggle;

  /**
   * qrRadio, qrToggle and paymentMethodsQr are three distinct views of two types, so a change
   * meant for one of them must use the exact field.
   */
  @NonNull
  public final RadioButton qrRadio;

  @NonNull
  public final ToggleLayout qrToggle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView receiptArrow;

  @NonNull
  public final ExpandableLayout receiptExpandableLayout;

  @NonNull
  public final TextView receiptHeader;

  @NonNull
  public final ConstraintLayout receiptLayout;

  @NonNull
  public final View receiptSeparator;

  /**
   * RoundedButton is this library's own component; its ID constant is the camelCase
   * R.id.refreshButton, unlike the snake_case IDs of the other fields.
   */
  @NonNull
  public final RoundedButton refreshButton;

  @NonNull
  public final ToggleLayout refundToggle;

  @NonNull
  public final ToggleLayout saleToggle;

  @NonNull
  public final ToggleLayout saleWithCashbackToggle;

  @NonNull
  public final ToggleLayout saleWithLinkToggle;

  @NonNull
  public final ToggleLayout sendLocationToggle;

  @NonNull
  public final ImageView settingsArrow;

  @NonNull
  public final ExpandableLayout settingsExpandableLayout;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final View settingsSeparator;

  @NonNull
  public final ToggleLayout smsToggle;

  @NonNull
  public final ToggleLayout softPosRadio;

  @NonNull
  public final ToggleLayout tipsToggle;

  /**
   * TitleWithNetworkStatus is another of this library's uicomponents classes, stored here only as
   * a reference.
   */
  @NonNull
  public final TitleWithNetworkStatus titleWithNetwork;

  /**
   * This Toolbar is com.callabex.commonuilib.uicomponents.Toolbar, imported by simple name, not
   * the AndroidX or platform Toolbar, so imports elsewhere must match it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ExpandableLayout transactionTypeExpandableLayout;

  @NonNull
  public final ImageView transactionTypesArrow;

  @NonNull
  public final TextView transactionTypesHeader;

  @NonNull
  public final ConstraintLayout transactionTypesLayout;

  @NonNull
  public final View transactionTypesSeparator;

  @NonNull
  public final ToggleLayout voidToggle;

  /**
   * Only stores each argument, with no lookups or checks, so the non-null guarantee rests entirely
   * on bind, its only caller here. Parameters follow the field order and bind passes them in that
   * same order; with 22 ToggleLayout and five RadioButton parameters, swapping two neighbours of
   * one type still compiles but wires the wrong view to a field.
   */
  private ConfigurationScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleLayout autoSmsToggle, @NonNull BottomNavigation bottomNavigation,
      @NonNull RadioButton cardAndQrRadio, @NonNull RadioButton cardRadio,
      @NonNull ToggleLayout cardTerminalMachineRadio,
      @NonNull ExpandableLayout defaultPaymentExpandableLayout, @NonNull View defaultPaymentSeparator,
      @NonNull ImageView defaultPaymentsMethodsArrow, @NonNull TextView defaultPaymentsMethodsHeader,
      @NonNull ConstraintLayout defaultPaymentsMethodsLayout,
      @NonNull ConstraintLayout deviceModeLayout, @NonNull View deviceModelBottomSeparator,
      @NonNull View deviceModelSeparator, @NonNull TextView deviceModelText,
      @NonNull ToggleLayout emailToggle, @NonNull ToggleLayout forcePrintToggle,
      @NonNull ImageView generalArrow, @NonNull ExpandableLayout generalExpandableLayout,
      @NonNull TextView generalHeader, @NonNull ConstraintLayout generalLayout,
      @NonNull View generalSeparator, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ToggleLayout integratedModeToggle, @NonNull RadioButton mobileMoneyRadio,
      @NonNull RadioButton noneRadio, @NonNull ImageView paymentMethodsArrow,
      @NonNull ToggleLayout paymentMethodsCard, @NonNull ToggleLayout paymentMethodsCash,
      @NonNull ExpandableLayout paymentMethodsExtendableLayout,
      @NonNull ToggleLayout paymentMethodsGiftCard, @NonNull TextView paymentMethodsHeader,
      @NonNull ConstraintLayout paymentMethodsLayout,
      @NonNull ToggleLayout paymentMethodsMobileMoney, @NonNull ToggleLayout paymentMethodsQr,
      @NonNull View paymentMethodsSeparator, @NonNull ToggleLayout paymentMethodsVoucher,
      @NonNull ToggleLayout printToggle, @NonNull RadioButton qrRadio,
      @NonNull ToggleLayout qrToggle, @NonNull RadioGroup radioGroup,
      @NonNull ImageView receiptArrow, @NonNull ExpandableLayout receiptExpandableLayout,
      @NonNull TextView receiptHeader, @NonNull ConstraintLayout receiptLayout,
      @NonNull View receiptSeparator, @NonNull RoundedButton refreshButton,
      @NonNull ToggleLayout refundToggle, @NonNull ToggleLayout saleToggle,
      @NonNull ToggleLayout saleWithCashbackToggle, @NonNull ToggleLayout saleWithLinkToggle,
      @NonNull ToggleLayout sendLocationToggle, @NonNull ImageView settingsArrow,
      @NonNull ExpandableLayout settingsExpandableLayout, @NonNull TextView settingsHeader,
      @NonNull ConstraintLayout settingsLayout, @NonNull View settingsSeparator,
      @NonNull ToggleLayout smsToggle, @NonNull ToggleLayout softPosRadio,
      @NonNull ToggleLayout tipsToggle, @NonNull TitleWithNetworkStatus titleWithNetwork,
      @NonNull Toolbar toolbar, @NonNull ExpandableLayout transactionTypeExpandableLayout,
      @NonNull ImageView transactionTypesArrow, @NonNull TextView transactionTypesHeader,
      @NonNull ConstraintLayout transactionTypesLayout, @NonNull View transactionTypesSeparator,
      @NonNull ToggleLayout voidToggle) {
    this.rootView = rootView;
    this.autoSmsToggle = autoSmsToggle;
    this.bottomNavigation = bottomNavigation;
    this.cardAndQrRadio = cardAndQrRadio;
    this.cardRadio = cardRadio;
    this.cardTerminalMachineRadio = cardTerminalMachineRadio;
    this.defaultPaymentExpandableLayout = defaultPaymentExpandableLayout;
    this.defaultPaymentSeparator = defaultPaymentSeparator;
    this.defaultPaymentsMethodsArrow = defaultPaymentsMethodsArrow;
    this.defaultPaymentsMethodsHeader = defaultPaymentsMethodsHeader;
    this.defaultPaymentsMethodsLayout = defaultPaymentsMethodsLayout;
    this.deviceModeLayout = deviceModeLayout;
    this.deviceModelBottomSeparator = deviceModelBottomSeparator;
    this.deviceModelSeparator = deviceModelSeparator;
    this.deviceModelText = deviceModelText;
    this.emailToggle = emailToggle;
    this.forcePrintToggle = forcePrintToggle;
    this.generalArrow = generalArrow;
    this.generalExpandableLayout = generalExpandableLayout;
    this.generalHeader = generalHeader;
    this.generalLayout = generalLayout;
    this.generalSeparator = generalSeparator;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.integratedModeToggle = integratedModeToggle;
    this.mobileMoneyRadio = mobileMoneyRadio;
    this.noneRadio = noneRadio;
    this.paymentMethodsArrow = paymentMethodsArrow;
    this.paymentMethodsCard = paymentMethodsCard;
    this.paymentMethodsCash = paymentMethodsCash;
    this.paymentMethodsExtendableLayout = paymentMethodsExtendableLayout;
    this.paymentMethodsGiftCard = paymentMethodsGiftCard;
    this.paymentMethodsHeader = paymentMethodsHeader;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.paymentMethodsMobileMoney = paymentMethodsMobileMoney;
    this.paymentMethodsQr = paymentMethodsQr;
    this.paymentMethodsSeparator = paymentMethodsSeparator;
    this.paymentMethodsVoucher = paymentMethodsVoucher;
    this.printToggle = printToggle;
    this.qrRadio = qrRadio;
    this.qrToggle = qrToggle;
    this.radioGroup = radioGroup;
    this.receiptArrow = receiptArrow;
    this.receiptExpandableLayout = receiptExpandableLayout;
    this.receiptHeader = receiptHeader;
    this.receiptLayout = receiptLayout;
    this.receiptSeparator = receiptSeparator;
    this.refreshButton = refreshButton;
    this.refundToggle = refundToggle;
    this.saleToggle = saleToggle;
    this.saleWithCashbackToggle = saleWithCashbackToggle;
    this.saleWithLinkToggle = saleWithLinkToggle;
    this.sendLocationToggle = sendLocationToggle;
    this.settingsArrow = settingsArrow;
    this.settingsExpandableLayout = settingsExpandableLayout;
    this.settingsHeader = settingsHeader;
    this.settingsLayout = settingsLayout;
    this.settingsSeparator = settingsSeparator;
    this.smsToggle = smsToggle;
    this.softPosRadio = softPosRadio;
    this.tipsToggle = tipsToggle;
    this.titleWithNetwork = titleWithNetwork;
    this.toolbar = toolbar;
    this.transactionTypeExpandableLayout = transactionTypeExpandableLayout;
    this.transactionTypesArrow = transactionTypesArrow;
    this.transactionTypesHeader = transactionTypesHeader;
    this.transactionTypesLayout = transactionTypesLayout;
    this.transactionTypesSeparator = transactionTypesSeparator;
    this.voidToggle = voidToggle;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use constraint
   * APIs on the root without a cast; it returns the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no layout params from
   * a parent and stays detached until the caller adds it to a view tree.
   */
  @NonNull
  public static ConfigurationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; with false, parent may be null.
   */
  @NonNull
  public static ConfigurationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with true would return parent instead
    // of the layout's root and bind would then wrap the wrong view; passing parent still lets the
    // inflater build the root's layout params from parent's type.
    View root = inflater.inflate(R.layout.configuration_screen, parent, false);
    if (attachToParent) {
      // addView with one argument appends root as the last child and keeps the layout params it
      // got during inflation.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root already inflated from configuration_screen and checks every required view up
   * front, so a layout that lacks one fails here with the ID's name, not later at first use.
   * rootView must also be a ConstraintLayout, or the cast at construction throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static ConfigurationScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, skipping the return; id is declared before the block so it is still readable
    // afterwards. Lookups run in a fixed order, so only the first absent ID is reported: if both
    // sms_toggle and void_toggle are absent, the message names sms_toggle.
    missingId: {
      id = R.id.auto_sms_toggle;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // this ID; its generic result is cast to the variable's type, so a view of another class
      // under this ID throws ClassCastException here instead of returning null.
      ToggleLayout autoSmsToggle = ViewBindings.findChildViewById(rootView, id);
      if (autoSmsToggle == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.card_and_qr_radio;
      RadioButton cardAndQrRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardAndQrRadio == null) {
        break missingId;
      }

      id = R.id.card_radio;
      RadioButton cardRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardRadio == null) {
        break missingId;
      }

      id = R.id.card_terminal_machine_radio;
      ToggleLayout cardTerminalMachineRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardTerminalMachineRadio == null) {
        break missingId;
      }

      id = R.id.default_payment_expandable_layout;
      ExpandableLayout defaultPaymentExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentExpandableLayout == null) {
        break missingId;
      }

      id = R.id.default_payment_separator;
      View defaultPaymentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentSeparator == null) {
        break missingId;
      }

      id = R.id.default_payments_methods_arrow;
      ImageView defaultPaymentsMethodsArrow = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentsMethodsArrow == null) {
        break missingId;
      }

      id = R.id.default_payments_methods_header;
      TextView defaultPaymentsMethodsHeader = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentsMethodsHeader == null) {
        break missingId;
      }

      id = R.id.default_payments_methods_layout;
      ConstraintLayout defaultPaymentsMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentsMethodsLayout == null) {
        break missingId;
      }

      id = R.id.device_mode_layout;
      ConstraintLayout deviceModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceModeLayout == null) {
        break missingId;
      }

      id = R.id.device_model_bottom_separator;
      View deviceModelBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelBottomSeparator == null) {
        break missingId;
      }

      id = R.id.device_model_separator;
      View deviceModelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelSeparator == null) {
        break missingId;
      }

      id = R.id.device_model_text;
      TextView deviceModelText = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelText == null) {
        break missingId;
      }

      id = R.id.email_toggle;
      ToggleLayout emailToggle = ViewBindings.findChildViewById(rootView, id);
      if (emailToggle == null) {
        break missingId;
      }

      id = R.id.force_print_toggle;
      ToggleLayout forcePrintToggle = ViewBindings.findChildViewById(rootView, id);
      if (forcePrintToggle == null) {
        break missingId;
      }

      id = R.id.general_arrow;
      ImageView generalArrow = ViewBindings.findChildViewById(rootView, id);
      if (generalArrow == null) {
        break missingId;
      }

      id = R.id.general_expandable_layout;
      ExpandableLayout generalExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalExpandableLayout == null) {
        break missingId;
      }

      id = R.id.general_header;
      TextView generalHeader = ViewBindings.findChildViewById(rootView, id);
      if (generalHeader == null) {
        break missingId;
      }

      id = R.id.general_layout;
      ConstraintLayout generalLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalLayout == null) {
        break missingId;
      }

      id = R.id.general_separator;
      View generalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (generalSeparator == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      // Guidelines are looked up and null-checked the same way as visible views, since Guideline
      // is a View subclass.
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

      id = R.id.integrated_mode_toggle;
      ToggleLayout integratedModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (integratedModeToggle == null) {
        break missingId;
      }

      id = R.id.mobile_money_radio;
      RadioButton mobileMoneyRadio = ViewBindings.findChildViewById(rootView, id);
      if (mobileMoneyRadio == null) {
        break missingId;
      }

      id = R.id.none_radio;
      RadioButton noneRadio = ViewBindings.findChildViewById(rootView, id);
      if (noneRadio == null) {
        break missingId;
      }

      id = R.id.payment_methods_arrow;
      ImageView paymentMethodsArrow = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsArrow == null) {
        break missingId;
      }

      id = R.id.payment_methods_card;
      ToggleLayout paymentMethodsCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsCard == null) {
        break missingId;
      }

      id = R.id.payment_methods_cash;
      ToggleLayout paymentMethodsCash = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsCash == null) {
        break missingId;
      }

      id = R.id.payment_methods_extendable_layout;
      ExpandableLayout paymentMethodsExtendableLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsExtendableLayout == null) {
        break missingId;
      }

      id = R.id.payment_methods_gift_card;
      ToggleLayout paymentMethodsGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsGiftCard == null) {
        break missingId;
      }

      id = R.id.payment_methods_header;
      TextView paymentMethodsHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsHeader == null) {
        break missingId;
      }

      id = R.id.payment_methods_layout;
      ConstraintLayout paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }

      id = R.id.payment_methods_mobile_money;
      ToggleLayout paymentMethodsMobileMoney = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsMobileMoney == null) {
        break missingId;
      }

      id = R.id.payment_methods_qr;
      ToggleLayout paymentMethodsQr = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsQr == null) {
        break missingId;
      }

      id = R.id.payment_methods_separator;
      View paymentMethodsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsSeparator == null) {
        break missingId;
      }

      id = R.id.payment_methods_voucher;
      ToggleLayout paymentMethodsVoucher = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsVoucher == null) {
        break missingId;
      }

      id = R.id.print_toggle;
      ToggleLayout printToggle = ViewBindings.findChildViewById(rootView, id);
      if (printToggle == null) {
        break missingId;
      }

      id = R.id.qr_radio;
      RadioButton qrRadio = ViewBindings.findChildViewById(rootView, id);
      if (qrRadio == null) {
        break missingId;
      }

      id = R.id.qr_toggle;
      ToggleLayout qrToggle = ViewBindings.findChildViewById(rootView, id);
      if (qrToggle == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // radioGroup is found on its own by ID; nothing in this chain checks which buttons it
      // contains.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.receipt_arrow;
      ImageView receiptArrow = ViewBindings.findChildViewById(rootView, id);
      if (receiptArrow == null) {
        break missingId;
      }

      id = R.id.receipt_expandable_layout;
      ExpandableLayout receiptExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptExpandableLayout == null) {
        break missingId;
      }

      id = R.id.receipt_header;
      TextView receiptHeader = ViewBindings.findChildViewById(rootView, id);
      if (receiptHeader == null) {
        break missingId;
      }

      id = R.id.receipt_layout;
      ConstraintLayout receiptLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptLayout == null) {
        break missingId;
      }

      id = R.id.receipt_separator;
      View receiptSeparator = ViewBindings.findChildViewById(rootView, id);
      if (receiptSeparator == null) {
        break missingId;
      }

      // The only camelCase ID constant in the chain; the lookup and null check work exactly like
      // the others.
      id = R.id.refreshButton;
      RoundedButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refund_toggle;
      ToggleLayout refundToggle = ViewBindings.findChildViewById(rootView, id);
      if (refundToggle == null) {
        break missingId;
      }

      id = R.id.sale_toggle;
      ToggleLayout saleToggle = ViewBindings.findChildViewById(rootView, id);
      if (saleToggle == null) {
        break missingId;
      }

      id = R.id.sale_with_cashback_toggle;
      ToggleLayout saleWithCashbackToggle = ViewBindings.findChildViewById(rootView, id);
      if (saleWithCashbackToggle == null) {
        break missingId;
      }

      id = R.id.sale_with_link_toggle;
      ToggleLayout saleWithLinkToggle = ViewBindings.findChildViewById(rootView, id);
      if (saleWithLinkToggle == null) {
        break missingId;
      }

      id = R.id.send_location_toggle;
      ToggleLayout sendLocationToggle = ViewBindings.findChildViewById(rootView, id);
      if (sendLocationToggle == null) {
        break missingId;
      }

      id = R.id.settings_arrow;
      ImageView settingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsArrow == null) {
        break missingId;
      }

      id = R.id.settings_expandable_layout;
      ExpandableLayout settingsExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsExpandableLayout == null) {
        break missingId;
      }

      id = R.id.settings_header;
      TextView settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_separator;
      View settingsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsSeparator == null) {
        break missingId;
      }

      id = R.id.sms_toggle;
      ToggleLayout smsToggle = ViewBindings.findChildViewById(rootView, id);
      if (smsToggle == null) {
        break missingId;
      }

      id = R.id.soft_pos_radio;
      ToggleLayout softPosRadio = ViewBindings.findChildViewById(rootView, id);
      if (softPosRadio == null) {
        break missingId;
      }

      id = R.id.tips_toggle;
      ToggleLayout tipsToggle = ViewBindings.findChildViewById(rootView, id);
      if (tipsToggle == null) {
        break missingId;
      }

      id = R.id.title_with_network;
      TitleWithNetworkStatus titleWithNetwork = ViewBindings.findChildViewById(rootView, id);
      if (titleWithNetwork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transaction_type_expandable_layout;
      ExpandableLayout transactionTypeExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeExpandableLayout == null) {
        break missingId;
      }

      id = R.id.transaction_types_arrow;
      ImageView transactionTypesArrow = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypesArrow == null) {
        break missingId;
      }

      id = R.id.transaction_types_header;
      TextView transactionTypesHeader = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypesHeader == null) {
        break missingId;
      }

      id = R.id.transaction_types_layout;
      ConstraintLayout transactionTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypesLayout == null) {
        break missingId;
      }

      id = R.id.transaction_types_separator;
      View transactionTypesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypesSeparator == null) {
        break missingId;
      }

      id = R.id.void_toggle;
      // The last required view; once this check passes, the block ends with the return, so the
      // code after it runs only on a failed lookup.
      ToggleLayout voidToggle = ViewBindings.findChildViewById(rootView, id);
      if (voidToggle == null) {
        break missingId;
      }

      // Arguments must stay in constructor order; the cast of rootView is the one check the
      // labeled block does not cover, so a root of another type fails here with
      // ClassCastException.
      return new ConfigurationScreenBinding((ConstraintLayout) rootView, autoSmsToggle,
          bottomNavigation, cardAndQrRadio, cardRadio, cardTerminalMachineRadio,
          defaultPaymentExpandableLayout, defaultPaymentSeparator, defaultPaymentsMethodsArrow,
          defaultPaymentsMethodsHeader, defaultPaymentsMethodsLayout, deviceModeLayout,
          deviceModelBottomSeparator, deviceModelSeparator, deviceModelText, emailToggle,
          forcePrintToggle, generalArrow, generalExpandableLayout, generalHeader, generalLayout,
          generalSeparator, guidelineBottom, guidelineLeft, guidelineRight, integratedModeToggle,
          mobileMoneyRadio, noneRadio, paymentMethodsArrow, paymentMethodsCard, paymentMethodsCash,
          paymentMethodsExtendableLayout, paymentMethodsGiftCard, paymentMethodsHeader,
          paymentMethodsLayout, paymentMethodsMobileMoney, paymentMethodsQr, paymentMethodsSeparator,
          paymentMethodsVoucher, printToggle, qrRadio, qrToggle, radioGroup, receiptArrow,
          receiptExpandableLayout, receiptHeader, receiptLayout, receiptSeparator, refreshButton,
          refundToggle, saleToggle, saleWithCashbackToggle, saleWithLinkToggle, sendLocationToggle,
          settingsArrow, settingsExpandableLayout, settingsHeader, settingsLayout, settingsSeparator,
          smsToggle, softPosRadio, tipsToggle, titleWithNetwork, toolbar,
          transactionTypeExpandableLayout, transactionTypesArrow, transactionTypesHeader,
          transactionTypesLayout, transactionTypesSeparator, voidToggle);
    }
    // getResourceName gives the full "package:type/entry" form. For example, it gives
    // "com.callabex.commonuilib:id/auto_sms_toggle" when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing after the block means no instance is ever built with a missing view; the message is
    // the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
