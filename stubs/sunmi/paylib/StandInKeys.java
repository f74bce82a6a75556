// Stand-in for the terminal's payment SDK: the key store of the stand-in device (in memory, for the life of the process).
package sunmi.paylib;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Two key systems, as SecurityOptV2 addresses them: 0 = master/session keys (savePlaintextKey, or a
 * TR-31 block without a KSN), 1 = TDES DUKPT initial keys (a TR-31 block with a "KS" optional block).
 * A DUKPT key starts at the loaded KSN, with counter 1 when the block carries counter 0.
 * Results: 0 OK, -1 no key in that slot, -2 bad argument, -3 check value mismatch, -4 key block rejected.
 */
public final class StandInKeys {
    private StandInKeys() {
    }

    private static final class Key {
        final byte[] value;
        final boolean aes;

        Key(byte[] value, boolean aes) {
            this.value = value;
            this.aes = aes;
        }
    }

    private static final class Dukpt {
        final byte[] ipek;
        byte[] ksn;

        Dukpt(byte[] ipek, byte[] ksn) {
            this.ipek = ipek;
            this.ksn = ksn;
        }
    }

    private static final Map<Integer, Key> keys = new HashMap<>();
    private static final Map<Integer, Dukpt> dukpt = new HashMap<>();

    public static synchronized int savePlain(int index, byte[] key, byte[] checkValue) {
        if (key == null || (key.length != 8 && key.length != 16 && key.length != 24 && key.length != 32)) return -2;
        if (checkValue != null && checkValue.length > 0) {
            byte[] kcv = StandInCrypto.kcv(key, false);
            if (!Arrays.equals(kcv, Arrays.copyOf(checkValue, Math.min(3, checkValue.length)))) return -3;
        }
        keys.put(index, new Key(key.clone(), false));
        return 0;
    }

    public static synchronized int saveTr31(byte[] block, int kbpkIndex, int index) {
        Key kbpk = keys.get(kbpkIndex);
        if (kbpk == null) return -1;
        if (block == null) return -2;
        StandInCrypto.KeyBlock kb;
        try {
            kb = StandInCrypto.unwrapTr31(new String(block, StandardCharsets.US_ASCII).trim(), kbpk.value);
        } catch (IllegalArgumentException e) {
            return -4;
        }
        if (kb.ksn != null) {
            if (kb.key.length != 16) return -4;
            byte[] ksn = StandInCrypto.counter(kb.ksn) == 0 ? StandInCrypto.withCounter(kb.ksn, 1) : kb.ksn;
            dukpt.put(index, new Dukpt(kb.key, ksn));
        } else {
            keys.put(index, new Key(kb.key, kb.algorithm == 'A'));
        }
        return 0;
    }

    public static synchronized int kcv(int keySystem, int index, byte[] out) {
        byte[] kcv;
        if (keySystem == 1) {
            Dukpt d = dukpt.get(index);
            if (d == null) return -1;
            kcv = StandInCrypto.kcv(d.ipek, false);
        } else {
            Key k = keys.get(index);
            if (k == null) return -1;
            kcv = StandInCrypto.kcv(k.value, k.aes);
        }
        if (out == null) return -2;
        System.arraycopy(kcv, 0, out, 0, Math.min(kcv.length, out.length));
        return 0;
    }

    /** The current KSN of a DUKPT slot, or null. */
    public static synchronized byte[] currentKsn(int index) {
        Dukpt d = dukpt.get(index);
        return d == null ? null : d.ksn.clone();
    }

    public static synchronized int increaseKsn(int index) {
        Dukpt d = dukpt.get(index);
        if (d == null) return -1;
        int c = StandInCrypto.counter(d.ksn);
        do {
            c++;
        } while (Integer.bitCount(c) > 10);
        if (c > 0x1FFFFF) return -2;
        d.ksn = StandInCrypto.withCounter(d.ksn, c);
        return 0;
    }

    /** The PIN key (keySystem 1: DUKPT PIN variant at the current KSN; 0: the stored key), or null. */
    public static synchronized byte[] pinKey(int keySystem, int index) {
        if (keySystem == 1) {
            Dukpt d = dukpt.get(index);
            return d == null ? null : StandInCrypto.pinKey(StandInCrypto.dukptKey(d.ipek, d.ksn));
        }
        Key k = keys.get(index);
        return k == null || k.aes ? null : k.value.clone();
    }

    /** The DUKPT data-encryption key at the current KSN, or null. */
    public static synchronized byte[] dataKey(int index) {
        Dukpt d = dukpt.get(index);
        return d == null ? null : StandInCrypto.dataKey(StandInCrypto.dukptKey(d.ipek, d.ksn));
    }
}
