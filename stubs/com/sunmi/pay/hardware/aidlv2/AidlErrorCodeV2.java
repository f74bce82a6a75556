// Stand-in for the terminal's payment SDK: an error code with its message, as the project logs it.
package com.sunmi.pay.hardware.aidlv2;

public final class AidlErrorCodeV2 {
    public final String msg;

    private AidlErrorCodeV2(String msg) {
        this.msg = msg;
    }

    public static AidlErrorCodeV2 valueOf(int code) {
        switch (code) {
            case -60001: return new AidlErrorCodeV2("PIN input timeout");
            case -30005: return new AidlErrorCodeV2("check card timeout");
            default: return new AidlErrorCodeV2("error " + code);
        }
    }
}
