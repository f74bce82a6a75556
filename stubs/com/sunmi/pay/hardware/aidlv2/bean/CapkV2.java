// Stand-in for the terminal's payment SDK: one CA public key of the EMV configuration.
package com.sunmi.pay.hardware.aidlv2.bean;

public class CapkV2 {
    public byte[] rid = new byte[0];
    public byte[] modul = new byte[0];
    public byte[] exponent = new byte[0];
    public byte[] checkSum = new byte[0];
    public byte index;
    public byte arithInd;
    public byte hashInd;
}
