// Stand-in for the terminal's payment SDK: one application the card offers when the cardholder must choose.
package com.sunmi.pay.hardware.aidlv2.bean;

public class EMVCandidateV2 {
    public int index;
    public String aid;
    public String appName;
    public String appPreName;
    public String appLabel;
}
