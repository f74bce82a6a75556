// Stand-in for the terminal's payment SDK: the card reader; it presents the card that the stub.card.* system properties describe.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.pay.hardware.aidl.AidlConstants;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import sunmi.paylib.StandInCard;

/**
 * checkCardEnc reads the properties and, 300 ms later on a reader thread, reports the card through
 * the callback. When the configured entry is not in the requested mask, the cardholder follows the
 * prompt: the card is inserted, tapped or swiped (in that order of preference) as the mask allows.
 * Entry "none" presents nothing; the reader then reports -30005 (timeout) after the given seconds.
 */
public class ReadCardOptV2 {
    private final ScheduledExecutorService reader = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in card reader");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> pending;

    public synchronized void checkCardEnc(Bundle bundle, CheckCardCallbackV2 callback, int timeoutSeconds)
            throws RemoteException {
        cancel();
        int mask = bundle == null ? 0 : bundle.getInt("cardType");
        StandInCard card = StandInCard.fromProperties();
        String entry = card.entry;
        if (!entry.equals("none") && !allowed(entry, mask)) {
            entry = allowed("chip", mask) ? "chip" : allowed("tap", mask) ? "tap" : allowed("swipe", mask) ? "swipe" : "none";
        }
        final StandInCard presented = card.withEntry(entry);
        if (entry.equals("none")) {
            pending = reader.schedule(() -> deliver(() -> callback.onError(-30005, "check card timeout")),
                    timeoutSeconds, TimeUnit.SECONDS);
            return;
        }
        pending = reader.schedule(() -> {
            StandInCard.present(presented);
            deliver(() -> {
                switch (presented.entry) {
                    case "tap":
                        callback.findRFCard("04A1B2C3D4E5F6");
                        break;
                    case "swipe":
                        callback.findMagCard(magBundle(presented));
                        break;
                    default:
                        callback.findICCard("3B6800000073C84013009000");
                }
            });
        }, 300, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelCheckCard() throws RemoteException {
        cancel();
    }

    public void cardOff(int cardType) throws RemoteException {
    }

    /** 1: no card in the reader (the cardholder takes the card out at once). */
    public int getCardExistStatus(int cardType) throws RemoteException {
        return 1;
    }

    private void cancel() {
        if (pending != null) pending.cancel(false);
        pending = null;
    }

    private static boolean allowed(String entry, int mask) {
        AidlConstants.CardType t = entry.equals("tap") ? AidlConstants.CardType.NFC
                : entry.equals("swipe") ? AidlConstants.CardType.MAGNETIC : AidlConstants.CardType.IC;
        return (mask & t.getValue()) != 0;
    }

    private static Bundle magBundle(StandInCard card) {
        Bundle b = new Bundle();
        b.putString("TRACK1", card.track1());
        b.putString("TRACK2", card.track2);
        b.putString("TRACK3", "");
        b.putInt("cardType", AidlConstants.CardType.MAGNETIC.getValue());
        b.putString("pan", card.pan);
        b.putString("name", StandInCard.NAME);
        b.putString("servicecode", card.serviceCode());
        b.putString("expire", card.expiry);
        b.putInt("track1ErrorCode", 0);
        b.putInt("track2ErrorCode", 0);
        b.putInt("track3ErrorCode", 0);
        return b;
    }

    private interface Call {
        void run() throws Exception;
    }

    private static void deliver(Call call) {
        try {
            call.run();
        } catch (Throwable t) {
            Log.e("StandInCardReader", "card reader callback threw", t);
        }
    }
}
