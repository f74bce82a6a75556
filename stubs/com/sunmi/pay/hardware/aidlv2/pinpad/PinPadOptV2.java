// Stand-in for the terminal's payment SDK: the PIN pad; the cardholder "types" the PIN of the system property stub.card.pin.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import sunmi.paylib.StandInCard;
import sunmi.paylib.StandInCrypto;
import sunmi.paylib.StandInKeys;

/**
 * initPinPad returns the key order ("1234567890" when ordered) and, 500 ms later (real time), posts to
 * the main looper onPinLength(1..n) and then onConfirm(pinType, block). The block is 16 bytes: the ISO
 * 9564 format 0 block of the PIN and the 12 PAN digits of the config, encrypted (ECB) with the PIN key
 * (key system 1: DUKPT PIN variant of the pinKeyIndex slot at its current KSN; 0: the stored key),
 * then 8 zero bytes. An empty stub.card.pin confirms with a null block; a missing key reports onError(-1).
 */
public class PinPadOptV2 {
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in PIN pad");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> pending;
    private volatile Object current;

    public void setPinPadMode(Bundle bundle) throws RemoteException {
    }

    public void setPinPadText(PinPadTextConfigV2 config) throws RemoteException {
    }

    public synchronized String initPinPad(PinPadConfigV2 config, PinPadListenerV2 listener) throws RemoteException {
        cancel();
        List<String> digits = new ArrayList<>();
        for (char c : "1234567890".toCharArray()) digits.add(String.valueOf(c));
        if (!config.getOrderNumKey()) Collections.shuffle(digits);
        final Object token = new Object();
        current = token;
        final Handler main = new Handler(Looper.getMainLooper());
        final String pin = StandInCard.presented().pin;
        pending = timer.schedule(() -> main.post(() -> {
            if (current != token) return;
            current = null;
            try {
                if (pin.isEmpty()) {
                    listener.onConfirm(config.getPinType(), null);
                    return;
                }
                byte[] key = StandInKeys.pinKey(config.getKeySystem(), config.getPinKeyIndex());
                if (key == null) {
                    listener.onError(-1);
                    return;
                }
                for (int i = 1; i <= pin.length(); i++) listener.onPinLength(i);
                byte[] block = StandInCrypto.crypt(true, key, false, null, iso0(pin, config.getPan()));
                byte[] out = new byte[16];
                System.arraycopy(block, 0, out, 0, 8);
                listener.onConfirm(config.getPinType(), out);
            } catch (Throwable t) {
                Log.e("StandInPinPad", "PIN pad callback threw", t);
            }
        }), 500, TimeUnit.MILLISECONDS);
        return String.join("", digits);
    }

    public void importPinPadData(PinPadDataV2 data) throws RemoteException {
    }

    /** Stops a pending entry; no callback follows. */
    public synchronized void cancelInputPin() throws RemoteException {
        cancel();
    }

    private void cancel() {
        current = null;
        if (pending != null) pending.cancel(false);
        pending = null;
    }

    /** ISO 9564 format 0: (0, length, PIN, F...) XOR (0000, 12 PAN digits as ASCII bytes in the config). */
    private static byte[] iso0(String pin, byte[] pan12) {
        StringBuilder p = new StringBuilder("0").append(Integer.toHexString(pin.length()).toUpperCase()).append(pin);
        while (p.length() < 16) p.append('F');
        String pan = pan12 == null ? "" : new String(pan12, java.nio.charset.StandardCharsets.US_ASCII);
        StringBuilder a = new StringBuilder("0000").append(pan);
        while (a.length() < 16) a.insert(4, '0');
        return StandInCrypto.xor(StandInCrypto.unhex(p.toString()), StandInCrypto.unhex(a.substring(0, 16)));
    }
}
