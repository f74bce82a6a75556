// Stand-in for the terminal's payment SDK: the EMV terminal parameters.
package com.sunmi.pay.hardware.aidlv2.bean;

public class EmvTermParamV2 {
    public String terminalType;
    public String countryCode;
    public String capability;
    public String addCapability;
    public String TTQ;
    public boolean forceOnline;
    public boolean scriptMode;
    public boolean bypassPin;
}
