// Stand-in for the terminal's payment SDK: the EMV kernel; it runs a transaction with the presented card on a worker thread and calls the project's EMVListenerV2 in order.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import sunmi.paylib.StandInCard;
import sunmi.paylib.StandInCrypto;

/**
 * transactProcessEx starts one transaction on its own thread. Each step calls the listener and waits
 * (up to 180 s) for the project's matching import; abortTransactProcess, a non-zero status or a
 * timeout ends the transaction without a further callback. Steps:
 * <ol>
 * <li>onWaitAppSelect(candidates, true) when the card has several AIDs, then importAppSelect(position);</li>
 * <li>onAppFinalSelect(aid), then importAppFinalSelectStatus;</li>
 * <li>onConfirmCardNo(pan), then importCardNoStatus;</li>
 * <li>contactless only: onCardDataExchangeComplete();</li>
 * <li>cardholder verification by stub.card.cvm: pin = onRequestShowPinPad(0, 3) then importPinInputStatus,
 * signature = onRequestSignature() then importSignatureStatus, none = nothing;</li>
 * <li>onOnlineProc(), then importOnlineProcStatus: status 0 gives onTransResult(0, ...), any other
 * status onTransResult(1, ...).</li>
 * </ol>
 * TLV data (getTlvList / getTlv, any op code): the amounts and type from the Bundle and setTlv, date and
 * time, the terminal parameters (9F1A 9F33 9F40 9F35, 9F66 for contactless), the application (4F 84
 * 9F06 50, 9F09 from a matching AID configuration), the card (5A 5F24 57 5F34 5F20 82 9F10), 95 9B
 * 9F37 9F36 9F41 9F39 9F34 9F27, 8A 91 89 from the online response, and 9F26: the last 8 bytes of
 * 3DES-CBC (zero IV) under the card key 404142434445464748494A4B4C4D4E4F over the values of 9F02 9F03
 * 9F1A 95 5F2A 9A 9C 9F37 82 9F36 that are present, padded with 80 00...
 */
public class EMVOptV2 {
    private static final String TAG = "StandInEmvKernel";
    private static final long WAIT_MS = 180_000;
    private static final byte[] CARD_KEY = StandInCrypto.unhex("404142434445464748494A4B4C4D4E4F");
    private static final AtomicInteger ATC = new AtomicInteger();
    private static final int ABORT = 0, APP_SELECT = 1, FINAL_SELECT = 2, CARD_NO = 3, PIN = 4, SIGNATURE = 5,
            ONLINE = 6;

    private final List<AidV2> aids = new CopyOnWriteArrayList<>();
    private final List<CapkV2> capks = new CopyOnWriteArrayList<>();
    private volatile EmvTermParamV2 termParam;
    private final Map<String, String> tlv = Collections.synchronizedMap(new LinkedHashMap<>());
    private final SecureRandom random = new SecureRandom();
    private volatile Flow flow;

    public void initEmvProcess() throws RemoteException {
        abort();
        tlv.clear();
    }

    public void abortTransactProcess() throws RemoteException {
        abort();
    }

    public void transactProcessEx(Bundle bundle, EMVListenerV2 listener) throws RemoteException {
        abort();
        tlv.clear();
        Flow f = new Flow(bundle == null ? new Bundle() : bundle, listener);
        flow = f;
        Thread t = new Thread(f, "stand-in EMV kernel");
        t.setDaemon(true);
        t.start();
    }

    /**
     * The bundle is ignored in this stub, so account data security settings change nothing; in the
     * SDK this AIDL call passes them to the payment service.
     */
    public void setAccountDataSecParam(Bundle bundle) throws RemoteException {
    }

    public int setTlv(int opCode, String tag, String hexValue) throws RemoteException {
        if (tag == null || hexValue == null) return -1;
        tlv.put(tag.toUpperCase(Locale.ROOT), hexValue.toUpperCase(Locale.ROOT));
        return 0;
    }

    /** Writes the BER-TLVs of the requested tags that are present; returns their length. */
    public int getTlvList(int opCode, String[] tags, byte[] out) throws RemoteException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (tags != null) {
            for (String tag : tags) {
                byte[] one = encode(tag);
                if (one != null) b.write(one, 0, one.length);
            }
        }
        if (out == null || b.size() > out.length) return -1;
        System.arraycopy(b.toByteArray(), 0, out, 0, b.size());
        return b.size();
    }

    /** Writes the BER-TLV of one tag; returns its length, 0 when the tag is absent. */
    public int getTlv(int opCode, String tag, byte[] out) throws RemoteException {
        byte[] one = encode(tag);
        if (one == null) return 0;
        if (out == null || one.length > out.length) return -1;
        System.arraycopy(one, 0, out, 0, one.length);
        return one.length;
    }

    public void importAppSelect(int selectIndex) throws RemoteException {
        post(APP_SELECT, selectIndex);
    }

    public void importAppFinalSelectStatus(int status) throws RemoteException {
        post(FINAL_SELECT, status);
    }

    public void importCardNoStatus(int status) throws RemoteException {
        post(CARD_NO, status);
    }

    public void importPinInputStatus(int pinType, int status) throws RemoteException {
        post(PIN, status);
    }

    public void importSignatureStatus(int status) throws RemoteException {
        post(SIGNATURE, status);
    }

    /** Keeps 8A, 91 and 89 of the response (null values skipped) and lets the transaction finish. */
    public int importOnlineProcStatus(int status, String[] tags, String[] values, byte[] out) throws RemoteException {
        // Only 8A, 91 and 89 are kept, so issuer script templates 71 and 72 are dropped; this stub
        // runs no issuer scripts and sends no second GENERATE AC to a card.
        if (tags != null && values != null) {
            for (int i = 0; i < Math.min(tags.length, values.length); i++) {
                if (tags[i] != null && values[i] != null && Arrays.asList("8A", "91", "89").contains(tags[i])) {
                    putHex(tags[i], values[i]);
                }
            }
        }
        post(ONLINE, status);
        return 0;
    }

    public void addAid(AidV2 aid) throws RemoteException {
        if (aid != null) aids.add(aid);
    }

    /** null deletes every AID. */
    public void deleteAid(String aid) throws RemoteException {
        if (aid == null) aids.clear();
        else aids.removeIf(a -> StandInCrypto.hex(a.aid).equalsIgnoreCase(aid));
    }

    public void addCapk(CapkV2 capk) throws RemoteException {
        if (capk != null) capks.add(capk);
    }

    /** A null rid deletes every key. */
    public void deleteCapk(String rid, String index) throws RemoteException {
        if (rid == null) capks.clear();
        else capks.removeIf(c -> StandInCrypto.hex(c.rid).equalsIgnoreCase(rid)
                && (index == null || String.format("%02X", c.index & 0xFF).equalsIgnoreCase(index)));
    }

    public void setTerminalParam(EmvTermParamV2 param) throws RemoteException {
        termParam = param;
    }

    // ---- the stand-in kernel -----------------------------------------------------------------

    private void abort() {
        Flow f = flow;
        flow = null;
        if (f != null) f.abort();
    }

    private void post(int kind, int value) {
        Flow f = flow;
        if (f != null) f.imports.offer(new int[]{kind, value});
    }

    private byte[] encode(String tag) {
        if (tag == null) return null;
        String value = tlv.get(tag.toUpperCase(Locale.ROOT));
        if (value == null) return null;
        try {
            return StandInCrypto.tlv(tag, value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void put(String tag, String hex) {
        tlv.put(tag, hex);
    }

    /** Puts a hex value (left-padded to whole bytes); null or non-hex values are skipped. */
    private void putHex(String tag, String value) {
        if (value == null) return;
        String v = value.trim().toUpperCase(Locale.ROOT);
        if (!v.matches("[0-9A-F]*")) return;
        tlv.put(tag, v.length() % 2 == 0 ? v : "0" + v);
    }

    /**
     * Here the kernel computes 9F26 itself under the fixed CARD_KEY; in EMV the application
     * cryptogram is produced by the card in its GENERATE AC response, not by the terminal.
     */
    private String cryptogram() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (String tag : new String[]{"9F02", "9F03", "9F1A", "95", "5F2A", "9A", "9C", "9F37", "82", "9F36"}) {
            String v = tlv.get(tag);
            if (v != null) {
                byte[] bytes = StandInCrypto.unhex(v);
                b.write(bytes, 0, bytes.length);
            }
        }
        b.write(0x80);
        while (b.size() % 8 != 0) b.write(0);
        byte[] mac = StandInCrypto.crypt(true, CARD_KEY, false, new byte[8], b.toByteArray());
        return StandInCrypto.hex(Arrays.copyOfRange(mac, mac.length - 8, mac.length));
    }

    private interface Call {
        void run() throws Exception;
    }

    private final class Flow implements Runnable {
        final Bundle in;
        final EMVListenerV2 listener;
        final BlockingQueue<int[]> imports = new LinkedBlockingQueue<>();
        volatile boolean aborted;

        Flow(Bundle in, EMVListenerV2 listener) {
            this.in = in;
            this.listener = listener;
        }

        void abort() {
            aborted = true;
            imports.offer(new int[]{ABORT, 0});
        }

        @Override
        public void run() {
            try {
                transact();
            } catch (Throwable t) {
                Log.e(TAG, "stand-in kernel stopped", t);
            } finally {
                if (flow == this) flow = null;
            }
        }

        private void transact() {
            final EMVListenerV2 l = listener;
            final StandInCard card = StandInCard.presented();
            final boolean tap = in.getInt("cardType") == AidlConstants.CardType.NFC.getValue();
            putTransactionData(tap);

            List<String> apps = candidates(card);
            String aid = apps.get(0);
            if (apps.size() > 1) {
                final List<EMVCandidateV2> list = new ArrayList<>();
                for (int i = 0; i < apps.size(); i++) {
                    EMVCandidateV2 c = new EMVCandidateV2();
                    c.index = i + 1;
                    c.aid = apps.get(i);
                    c.appName = StandInCard.label(c.aid);
                    c.appLabel = c.appName;
                    c.appPreName = "";
                    list.add(c);
                }
                if (!call(() -> l.onWaitAppSelect(list, true))) return;
                Integer selected = await(APP_SELECT);
                if (selected == null || selected < 0 || selected >= apps.size()) return;
                aid = apps.get(selected);
            }
            putApplication(aid);
            final String finalAid = aid;
            if (!call(() -> l.onAppFinalSelect(finalAid)) || !ok(await(FINAL_SELECT))) return;

            putCard(card);
            if (!call(() -> l.onConfirmCardNo(card.pan)) || !ok(await(CARD_NO))) return;
            if (tap && !call(l::onCardDataExchangeComplete)) return;

            // The verification method follows the presented card's cvm setting, and any value
            // other than pin or signature gets no CVM; an EMV kernel chooses it by matching the
            // card's CVM list (8E) against the terminal capabilities, which this stub does not
            // consult.
            switch (card.cvm) {
                case "pin":
                    put("9F34", "420300");
                    if (!call(() -> l.onRequestShowPinPad(0, 3)) || !ok(await(PIN))) return;
                    break;
                case "signature":
                    put("9F34", "1E0300");
                    if (!call(l::onRequestSignature) || !ok(await(SIGNATURE))) return;
                    break;
                default:
                    put("9F34", "1F0302");
            }

            put("9F27", "80");
            put("9F26", cryptogram());
            if (!call(l::onOnlineProc)) return;
            Integer status = await(ONLINE);
            if (status == null) return;
            final boolean approved = status == 0;
            // The online result is reflected by recomputing the cryptogram with 9F27 40 (TC) when
            // approved or 00 (AAC) otherwise, where in EMV the card returns these from a second
            // GENERATE AC.
            put("9F27", approved ? "40" : "00");
            put("9F26", cryptogram());
            final String desc = approved ? "approved" : status == 2 ? "declined: no host response" : "declined";
            call(() -> l.onTransResult(approved ? 0 : 1, desc));
        }

        private boolean call(Call c) {
            if (aborted) return false;
            try {
                c.run();
            } catch (Throwable t) {
                Log.e(TAG, "EMV listener threw; transaction ended", t);
                return false;
            }
            return !aborted;
        }

        private boolean ok(Integer status) {
            return status != null && status == 0;
        }

        private Integer await(int kind) {
            long deadline = System.currentTimeMillis() + WAIT_MS;
            try {
                while (true) {
                    long left = deadline - System.currentTimeMillis();
                    int[] m = left > 0 ? imports.poll(left, TimeUnit.MILLISECONDS) : null;
                    if (m == null) {
                        Log.w(TAG, "no import " + kind + " from the app; transaction ended");
                        return null;
                    }
                    if (m[0] == ABORT) return null;
                    if (m[0] == kind) return m[1];
                }
            } catch (InterruptedException e) {
                return null;
            }
        }

        private void putTransactionData(boolean tap) {
            long amount = parse(in.getString("amount"));
            long cashback = parse(in.getString("cashbackAmount"));
            put("9F02", String.format("%012d", amount));
            put("9F03", String.format("%012d", cashback));
            put("81", String.format("%08X", amount));
            putHex("9C", in.getString("transType", "00"));
            Date now = new Date();
            put("9A", new SimpleDateFormat("yyMMdd", Locale.ROOT).format(now));
            put("9F21", new SimpleDateFormat("HHmmss", Locale.ROOT).format(now));
            EmvTermParamV2 p = termParam;
            if (p != null) {
                putHex("9F1A", p.countryCode);
                putHex("9F33", p.capability);
                putHex("9F40", p.addCapability);
                putHex("9F35", p.terminalType);
                if (tap) putHex("9F66", p.TTQ);
            }
            // TVR stays all zeros and TSI stays E800 whatever the transaction does; an EMV kernel
            // sets their bits from the checks it actually performs.
            put("95", "0000000000");
            put("9B", "E800");
            byte[] un = new byte[4];
            random.nextBytes(un);
            put("9F37", StandInCrypto.hex(un));
            // One static counter serves every card and every kernel instance, wrapping at 16 bits
            // (65536 gives 0000); in EMV each card keeps its own ATC.
            int atc = ATC.incrementAndGet() & 0xFFFF;
            put("9F36", String.format("%04X", atc));
            put("9F41", String.format("%08d", atc));
            put("9F39", tap ? "07" : "05");
        }

        private long parse(String s) {
            try {
                return s == null ? 0 : Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The card's AIDs the terminal supports (by AID prefix); all of them when none matches. */
        private List<String> candidates(StandInCard card) {
            List<String> out = new ArrayList<>();
            for (String a : card.aids) {
                if (config(a) != null) out.add(a);
            }
            return out.isEmpty() ? card.aids : out;
        }

        private void putApplication(String aid) {
            put("4F", aid);
            put("84", aid);
            put("9F06", aid);
            put("50", StandInCard.asciiHex(StandInCard.label(aid)));
            AidV2 c = config(aid);
            if (c != null && c.version != null && c.version.length > 0) put("9F09", StandInCrypto.hex(c.version));
        }

        private void putCard(StandInCard card) {
            put("5A", card.panHex());
            put("5F24", card.expiryDate());
            put("57", card.track2Hex());
            put("5F34", "01");
            put("5F20", StandInCard.asciiHex(StandInCard.NAME));
            put("82", "3900");
            put("9F10", "06010A03A00000");
        }
    }

    private AidV2 config(String aid) {
        for (AidV2 c : aids) {
            if (c.aid != null && c.aid.length > 0 && aid.startsWith(StandInCrypto.hex(c.aid))) return c;
        }
        return null;
    }
}
