// Stand-in for the terminal's payment SDK: one terminal AID configuration (the limits are 6-byte n12 BCD fields).
package com.sunmi.pay.hardware.aidlv2.bean;

/**
 * A plain field holder in this stub, not Parcelable like the SDK bean that addAid carries across
 * AIDL.
 */
public class AidV2 {
    public byte[] aid = new byte[0];
    public byte[] cvmLmt = new byte[6];
    public byte[] termClssLmt = new byte[6];
    public byte[] termClssOfflineFloorLmt = new byte[6];
    public byte[] termOfflineFloorLmt = new byte[6];
    public byte[] floorLimit = new byte[6];
    public byte[] threshold = new byte[6];
    public byte[] TACDenial = new byte[5];
    public byte[] TACOnline = new byte[5];
    public byte[] TACDefault = new byte[5];
    public byte[] AcquierId = new byte[0];
    public byte[] dDOL = new byte[0];
    public byte[] tDOL = new byte[0];
    public byte[] version = new byte[0];
    public byte[] riskManData = new byte[0];
    public byte[] merchName = new byte[0];
    public byte[] merchId = new byte[0];
    public byte[] termId = new byte[0];
    public byte[] merchCateCode = new byte[0];
    public byte[] referCurrCode = new byte[0];
    public byte selFlag;
    public byte targetPer;
    public byte maxTargetPer;
    public byte rMDLen;
    public byte randTransSel;
    public byte velocityCheck;
    public byte referCurrExp;
}
