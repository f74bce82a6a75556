package com.callabex.sunmi;

/**
 * Convenience class that aggregates all other resource classes.
 * <p>
 * Prefer to use the individual classes directly.
 */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int actionCharSize = 2130968592;

    public static final int backgroundColor = 2130968656;

    public static final int borderColor = 2130968703;

    public static final int borderSize = 2130968706;

    public static final int cancelTextColor = 2130968746;

    public static final int correctionTextColor = 2130968988;

    public static final int letterCharSize = 2130969374;

    public static final int numCharSize = 2130969563;

    public static final int padTextColor = 2130969576;

    public static final int separatorColor = 2130969690;

    public static final int separatorSize = 2130969691;

    public static final int submitTextColor = 2130969777;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099687;

    public static final int emv_green = 2131099763;

    public static final int emv_red = 2131099764;

    public static final int emv_white = 2131099765;

    public static final int emv_yellow = 2131099766;

    public static final int line_color = 2131099788;

    public static final int pin_cancel_bg = 2131100449;

    public static final int pin_circle = 2131100450;

    public static final int pin_clear_bg = 2131100451;

    public static final int pin_done_bg = 2131100452;

    public static final int white = 2131100503;
  }

  public static final class dimen {
    private dimen() {}

    public static final int dimen_10dp = 2131166290;

    public static final int dimen_12dp = 2131166291;

    public static final int dimen_15dp = 2131166292;

    public static final int dimen_16dp = 2131166293;

    public static final int dimen_20dp = 2131166294;

    public static final int dimen_25dp = 2131166295;

    public static final int dimen_2dp = 2131166296;

    public static final int dimen_30dp = 2131166297;

    public static final int dimen_32dp = 2131166298;

    public static final int dimen_34dp = 2131166299;

    public static final int dimen_4dp = 2131166300;

    public static final int dimen_5dp = 2131166301;

    public static final int dimen_8dp = 2131166302;
  }

  public static final class drawable {
    private drawable() {}

    public static final int clear_ic = 2131230879;

    public static final int cross_ic = 2131230881;

    public static final int ic_clear = 2131231199;

    public static final int pin_btn_bg = 2131231360;

    public static final int pin_circle = 2131231361;

    public static final int pin_entry_bg = 2131231365;

    public static final int tick_ic = 2131231436;
  }

  public static final class font {
    private font() {}

    public static final int montserrat_medium = 2131296257;

    public static final int montserrat_semi_bold = 2131296258;
  }

  public static final class id {
    private id() {}

    public static final int amountValue = 2131362038;

    public static final int bottom_guide = 2131362087;

    public static final int bottom_guide_action_buttons = 2131362088;

    public static final int btnCancel = 2131362098;

    public static final int btnCorrection = 2131362099;

    public static final int btnPAD0 = 2131362100;

    public static final int btnPAD1 = 2131362101;

    public static final int btnPAD2 = 2131362102;

    public static final int btnPAD3 = 2131362103;

    public static final int btnPAD4 = 2131362104;

    public static final int btnPAD5 = 2131362105;

    public static final int btnPAD6 = 2131362106;

    public static final int btnPAD7 = 2131362107;

    public static final int btnPAD8 = 2131362108;

    public static final int btnPAD9 = 2131362109;

    public static final int btnSubmit = 2131362110;

    public static final int etPin = 2131362382;

    public static final int gl_top_bar_left = 2131362443;

    public static final int layout_pin = 2131362547;

    public static final int top_guide_action_num_pad_buttons = 2131363133;

    public static final int tvMessage = 2131363166;

    public static final int tvTitle = 2131363168;

    public static final int vwBorderBottom = 2131363301;

    public static final int vwBorderEnd = 2131363302;

    public static final int vwBorderStart = 2131363303;

    public static final int vwBorderTop = 2131363304;

    public static final int vwHorSepBot = 2131363305;

    public static final int vwHorSepMid1 = 2131363306;

    public static final int vwHorSepMid2 = 2131363307;

    public static final int vwHorSepTop = 2131363308;

    public static final int vwVertSepLeft = 2131363309;

    public static final int vwVertSepRight = 2131363310;
  }

  public static final class layout {
    private layout() {}

    public static final int layout_sunmi_pin_dialog = 2131558577;

    public static final int layout_sunmi_pin_keyboard = 2131558578;
  }

  public static final class raw {
    private raw() {}

    public static final int p2_mini_chip_pay = 2131951654;

    public static final int p2_mini_chip_swipe_pay = 2131951655;

    public static final int p2_mini_chip_swipe_tap_pay = 2131951656;

    public static final int p2_mini_swipe_pay = 2131951657;

    public static final int p2_mini_tap_pay = 2131951658;

    public static final int p2_pro_chip_pay = 2131951659;

    public static final int p2_pro_chip_swipe_pay = 2131951660;

    public static final int p2_pro_chip_swipe_tap_pay = 2131951661;

    public static final int p2_pro_swipe_pay = 2131951662;

    public static final int p2_pro_tap_pay = 2131951663;
  }

  public static final class string {
    private string() {}

    public static final int btn_cal_0 = 2132017235;

    public static final int btn_cal_00 = 2132017236;

    public static final int btn_cal_1 = 2132017237;

    public static final int btn_cal_2 = 2132017238;

    public static final int btn_cal_3 = 2132017239;

    public static final int btn_cal_4 = 2132017240;

    public static final int btn_cal_5 = 2132017241;

    public static final int btn_cal_6 = 2132017242;

    public static final int btn_cal_7 = 2132017243;

    public static final int btn_cal_8 = 2132017244;

    public static final int btn_cal_9 = 2132017245;

    public static final int btn_confirm = 2132017246;

    public static final int btn_esc = 2132017247;

    public static final int cancel_payments = 2132017256;

    public static final int emv_cancel = 2132017340;

    public static final int emv_correction = 2132017344;

    public static final int emv_label = 2132017357;

    public static final int emv_pad_0 = 2132017360;

    public static final int emv_pad_1 = 2132017361;

    public static final int emv_pad_2 = 2132017362;

    public static final int emv_pad_3 = 2132017363;

    public static final int emv_pad_4 = 2132017364;

    public static final int emv_pad_5 = 2132017365;

    public static final int emv_pad_6 = 2132017366;

    public static final int emv_pad_7 = 2132017367;

    public static final int emv_pad_8 = 2132017368;

    public static final int emv_pad_9 = 2132017369;

    public static final int emv_submit = 2132017378;

    public static final int enter_pin = 2132017392;

    public static final int incorrect_attempt = 2132017435;

    public static final int last_attempt = 2132017449;

    public static final int new_payment = 2132017601;

    public static final int print_receipt = 2132017672;

    public static final int r3_00 = 2132017679;

    public static final int total_amount_due = 2132018191;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] PinViewProperties = {
      2130968592, 2130968656, 2130968703, 2130968706,
      2130968746, 2130968988, 2130969374, 2130969563,
      2130969576, 2130969690, 2130969691, 2130969777
    };

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#actionCharSize}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 0 (0x00000000)
     */
    public static final int PinViewProperties_actionCharSize = 0;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#backgroundColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 1 (0x00000001)
     */
    public static final int PinViewProperties_backgroundColor = 1;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#borderColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 2 (0x00000002)
     */
    public static final int PinViewProperties_borderColor = 2;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#borderSize}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 3 (0x00000003)
     */
    public static final int PinViewProperties_borderSize = 3;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#cancelTextColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 4 (0x00000004)
     */
    public static final int PinViewProperties_cancelTextColor = 4;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#correctionTextColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 5 (0x00000005)
     */
    public static final int PinViewProperties_correctionTextColor = 5;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#letterCharSize}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 6 (0x00000006)
     */
    public static final int PinViewProperties_letterCharSize = 6;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#numCharSize}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 7 (0x00000007)
     */
    public static final int PinViewProperties_numCharSize = 7;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#padTextColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 8 (0x00000008)
     */
    public static final int PinViewProperties_padTextColor = 8;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#separatorColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 9 (0x00000009)
     */
    public static final int PinViewProperties_separatorColor = 9;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#separatorSize}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 10 (0x0000000a)
     */
    public static final int PinViewProperties_separatorSize = 10;

    /**
     * <p>This symbol is the offset where the {@link
     * com.callabex.sunmi.R.attr#submitTextColor}
     * attribute's value can be found in the {@link #PinViewProperties} array.
     *
     * <p>Value: 11 (0x0000000b)
     */
    public static final int PinViewProperties_submitTextColor = 11;
  }
}
