// Stand-in for the terminal's payment SDK: the on-screen PIN keypad geometry and key map.
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadDataV2 {
    public int numX;
    public int numY;
    public int numW;
    public int numH;
    public int lineW;
    public int rows;
    public int clos;
    public byte[] keyMap;
}
