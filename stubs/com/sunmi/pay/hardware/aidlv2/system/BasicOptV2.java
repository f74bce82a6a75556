// Stand-in for the terminal's payment SDK: the device's system parameters, buzzer and random source.
package com.sunmi.pay.hardware.aidlv2.system;

import android.os.RemoteException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** "SN" comes from the system property stub.device.sn (default STANDIN0001). */
public class BasicOptV2 {
    private final Map<String, String> params = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public BasicOptV2() {
        params.put("EMVVersion", "StandIn EMV 1.0");
        params.put("FirmwareVersion", "StandIn FW 1.0");
        params.put("Reserved", "{}");
    }

    public synchronized String getSysParam(String key) throws RemoteException {
        if ("SN".equals(key) && !params.containsKey("SN")) return System.getProperty("stub.device.sn", "STANDIN0001");
        return params.get(key);
    }

    public synchronized int setSysParam(String key, String value) throws RemoteException {
        params.put(key, value);
        return 0;
    }

    /**
     * Empty body: nothing sounds and the arguments are not checked, whereas the terminal's own
     * buzzer beeps count times.
     */
    public void buzzerOnDevice(int count, int freq, int duration, int interval) throws RemoteException {
    }

    public int sysGetRandom(byte[] out, int len) throws RemoteException {
        if (out == null || len < 0 || len > out.length) return -1;
        byte[] r = new byte[len];
        random.nextBytes(r);
        System.arraycopy(r, 0, out, 0, len);
        return 0;
    }
}
