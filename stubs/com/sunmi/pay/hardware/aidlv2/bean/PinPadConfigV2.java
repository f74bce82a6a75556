// Stand-in for the terminal's payment SDK: the settings of one PIN entry (the project sets them through setters).
package com.sunmi.pay.hardware.aidlv2.bean;

/**
 * A plain holder in this stub, not Parcelable like the SDK bean the PIN pad service receives over
 * AIDL; its setters store values without any checks.
 */
public class PinPadConfigV2 {
    private int pinPadType;
    private int pinType;
    private boolean orderNumKey;
    private byte[] pan;
    private int timeout;
    private int pinKeyIndex;
    private int maxInput;
    private int minInput;
    private int pinblockFormat;
    private int algorithmType;
    private int keySystem;
    private boolean supportbypass;

    public void setPinPadType(int pinPadType) { this.pinPadType = pinPadType; }
    public void setPinType(int pinType) { this.pinType = pinType; }
    public void setOrderNumKey(boolean orderNumKey) { this.orderNumKey = orderNumKey; }
    public void setPan(byte[] pan) { this.pan = pan; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setPinKeyIndex(int pinKeyIndex) { this.pinKeyIndex = pinKeyIndex; }
    public void setMaxInput(int maxInput) { this.maxInput = maxInput; }
    public void setMinInput(int minInput) { this.minInput = minInput; }
    public void setPinblockFormat(int pinblockFormat) { this.pinblockFormat = pinblockFormat; }
    public void setAlgorithmType(int algorithmType) { this.algorithmType = algorithmType; }
    public void setKeySystem(int keySystem) { this.keySystem = keySystem; }
    public void setSupportbypass(boolean supportbypass) { this.supportbypass = supportbypass; }

    public int getPinType() { return pinType; }
    public boolean getOrderNumKey() { return orderNumKey; }
    public byte[] getPan() { return pan; }
    public int getPinKeyIndex() { return pinKeyIndex; }
    public int getKeySystem() { return keySystem; }
}
