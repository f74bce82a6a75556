// Stand-in for the terminal's payment SDK: the texts the PIN pad shows.
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadTextConfigV2 {
    public String confirm;
    public String inputPin;
    public String inputOfflinePin;
    public String reinputOfflinePinFormat;
}
