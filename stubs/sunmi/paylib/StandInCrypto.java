// Stand-in for the terminal's payment SDK: the key arithmetic of the stand-in device (JCE DES/3DES/AES, KCV, CMAC, TDES DUKPT, TR-31 key blocks, BER-TLV).
package sunmi.paylib;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pure functions, no state.
 * <ul>
 * <li>Algorithm by key length: 8 bytes DES, 16 or 24 bytes 3DES (16 = K1K2K1), 32 bytes AES; {@code aes}
 * forces AES for a 16- or 24-byte key.</li>
 * <li>KCV: the first 3 bytes of a zero block encrypted under the key.</li>
 * <li>DUKPT: ANSI X9.24-1 TDES DUKPT. PIN key = transaction key XOR 00000000000000FF00000000000000FF;
 * data key = transaction key XOR 0000000000FF00000000000000FF0000, each half then encrypted under that
 * variant key (3DES ECB).</li>
 * <li>TR-31 (ANSI X9.143) key blocks of version B (3DES KBPK) and D (AES KBPK): CMAC key derivation,
 * CBC with the MAC as IV. An optional block "KS" carries the initial KSN of a TDES DUKPT key.</li>
 * </ul>
 * Errors are thrown as IllegalArgumentException.
 */
public final class StandInCrypto {
    private StandInCrypto() {
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    public static byte[] unhex(String s) {
        if (s.length() % 2 != 0) throw new IllegalArgumentException("odd hex length: " + s);
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16), lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex: " + s);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) out[i] = (byte) (a[i] ^ b[i]);
        return out;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    public static int blockSize(byte[] key, boolean aes) {
        return aes || key.length == 32 ? 16 : 8;
    }

    /** Encrypts or decrypts whole blocks (no padding) in ECB, or in CBC when iv is not null. */
    public static byte[] crypt(boolean encrypt, byte[] key, boolean aes, byte[] iv, byte[] data) {
        String alg;
        byte[] k = key;
        if (aes || key.length == 32) {
            alg = "AES";
        } else if (key.length == 8) {
            alg = "DES";
        } else if (key.length == 16 || key.length == 24) {
            alg = "DESede";
            if (key.length == 16) k = concat(key, Arrays.copyOf(key, 8));
        } else {
            throw new IllegalArgumentException("key length " + key.length);
        }
        try {
            Cipher c = Cipher.getInstance(alg + (iv == null ? "/ECB/NoPadding" : "/CBC/NoPadding"));
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (iv == null) c.init(mode, new SecretKeySpec(k, alg));
            else c.init(mode, new SecretKeySpec(k, alg), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] kcv(byte[] key, boolean aes) {
        return Arrays.copyOf(crypt(true, key, aes, null, new byte[blockSize(key, aes)]), 3);
    }

    /** CMAC (NIST SP 800-38B) with 3DES or AES. */
    public static byte[] cmac(byte[] key, boolean aes, byte[] data) {
        int bs = blockSize(key, aes);
        byte[] k1 = dbl(crypt(true, key, aes, null, new byte[bs]));
        byte[] k2 = dbl(k1);
        int n = Math.max(1, (data.length + bs - 1) / bs);
        boolean complete = data.length > 0 && data.length % bs == 0;
        byte[] last = Arrays.copyOfRange(data, (n - 1) * bs, n * bs); // zero-filled past the end
        if (complete) {
            last = xor(last, k1);
        } else {
            last[data.length - (n - 1) * bs] = (byte) 0x80;
            last = xor(last, k2);
        }
        byte[] msg = concat(Arrays.copyOf(data, (n - 1) * bs), last);
        byte[] enc = crypt(true, key, aes, new byte[bs], msg);
        return Arrays.copyOfRange(enc, enc.length - bs, enc.length);
    }

    private static byte[] dbl(byte[] b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = (byte) ((b[i] << 1) | (i + 1 < b.length ? (b[i + 1] & 0xFF) >>> 7 : 0));
        }
        if ((b[0] & 0x80) != 0) out[b.length - 1] ^= (byte) (b.length == 16 ? 0x87 : 0x1B);
        return out;
    }

    // ---- TDES DUKPT -------------------------------------------------------------------------

    private static final byte[] KEY_MASK = unhex("C0C0C0C000000000C0C0C0C000000000");
    private static final byte[] PIN_VARIANT = unhex("00000000000000FF00000000000000FF");
    private static final byte[] DATA_VARIANT = unhex("0000000000FF00000000000000FF0000");

    public static int counter(byte[] ksn) {
        return ((ksn[7] & 0x1F) << 16) | ((ksn[8] & 0xFF) << 8) | (ksn[9] & 0xFF);
    }

    /** The KSN with its 21-bit counter set to value. */
    public static byte[] withCounter(byte[] ksn, int value) {
        byte[] out = ksn.clone();
        out[7] = (byte) ((out[7] & 0xE0) | ((value >>> 16) & 0x1F));
        out[8] = (byte) (value >>> 8);
        out[9] = (byte) value;
        return out;
    }

    /** The transaction key of a KSN, derived from the initial key. */
    public static byte[] dukptKey(byte[] ipek, byte[] ksn) {
        byte[] reg = Arrays.copyOfRange(withCounter(ksn, 0), 2, 10);
        int counter = counter(ksn);
        byte[] key = ipek.clone();
        for (int bit = 0x100000; bit > 0; bit >>>= 1) {
            if ((counter & bit) == 0) continue;
            reg[5] |= (byte) (bit >>> 16);
            reg[6] |= (byte) (bit >>> 8);
            reg[7] |= (byte) bit;
            byte[] right = halfKey(key, reg);
            byte[] left = halfKey(xor(key, KEY_MASK), reg);
            key = concat(left, right);
        }
        return key;
    }

    private static byte[] halfKey(byte[] key, byte[] reg) {
        byte[] kl = Arrays.copyOf(key, 8), kr = Arrays.copyOfRange(key, 8, 16);
        return xor(crypt(true, kl, false, null, xor(reg, kr)), kr);
    }

    public static byte[] pinKey(byte[] transactionKey) {
        return xor(transactionKey, PIN_VARIANT);
    }

    public static byte[] dataKey(byte[] transactionKey) {
        byte[] v = xor(transactionKey, DATA_VARIANT);
        return concat(crypt(true, v, false, null, Arrays.copyOf(v, 8)),
                crypt(true, v, false, null, Arrays.copyOfRange(v, 8, 16)));
    }

    // ---- TR-31 ------------------------------------------------------------------------------

    public static final class KeyBlock {
        public final byte[] key;
        public final String usage;
        public final char algorithm;
        public final byte[] ksn;

        KeyBlock(byte[] key, String usage, char algorithm, byte[] ksn) {
            this.key = key;
            this.usage = usage;
            this.algorithm = algorithm;
            this.ksn = ksn;
        }
    }

    public static KeyBlock unwrapTr31(String block, byte[] kbpk) {
        try {
            char version = block.charAt(0);
            if (Integer.parseInt(block.substring(1, 5)) != block.length()) {
                throw new IllegalArgumentException("TR-31 length field does not match");
            }
            String usage = block.substring(5, 7);
            char algorithm = block.charAt(7);
            int optionalBlocks = Integer.parseInt(block.substring(12, 14));
            int pos = 16;
            byte[] ksn = null;
            for (int i = 0; i < optionalBlocks; i++) {
                String id = block.substring(pos, pos + 2);
                int len = Integer.parseInt(block.substring(pos + 2, pos + 4), 16);
                if (len < 4) throw new IllegalArgumentException("TR-31 optional block length " + len);
                if (id.equals("KS")) ksn = Arrays.copyOf(unhex(block.substring(pos + 4, pos + len)), 10);
                pos += len;
            }
            boolean aes;
            if (version == 'B') aes = false;
            else if (version == 'D') aes = true;
            else throw new IllegalArgumentException("TR-31 version " + version + " not supported");
            int bs = aes ? 16 : 8;
            byte[] header = block.substring(0, pos).getBytes(StandardCharsets.US_ASCII);
            byte[] enc = unhex(block.substring(pos, block.length() - 2 * bs));
            byte[] mac = unhex(block.substring(block.length() - 2 * bs));
            byte[] clear = crypt(false, tr31Key(kbpk, aes, 0), aes, mac, enc);
            if (!Arrays.equals(cmac(tr31Key(kbpk, aes, 1), aes, concat(header, clear)), mac)) {
                throw new IllegalArgumentException("TR-31 MAC does not verify");
            }
            int bits = ((clear[0] & 0xFF) << 8) | (clear[1] & 0xFF);
            return new KeyBlock(Arrays.copyOfRange(clear, 2, 2 + bits / 8), usage, algorithm, ksn);
        } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
            throw new IllegalArgumentException("malformed TR-31 block", e);
        }
    }

    /**
     * Wraps a 3DES key (algorithm T, mode of use E) under kbpk as a key block that unwrapTr31 reads:
     * version B for a 3DES KBPK, D for an AES one; a KS optional block carries the KSN when given.
     * The servers' stand-ins use it to send keys, and a run can use it to load a DUKPT key.
     */
    public static String wrapTr31(byte[] key, String usage, byte[] ksn, byte[] kbpk) {
        boolean aes = kbpk.length == 32;
        int bs = aes ? 16 : 8;
        String optional = ksn == null ? "" : "KS" + String.format("%02X", 4 + ksn.length * 2) + hex(ksn);
        byte[] clear = concat(new byte[]{(byte) (key.length * 8 >>> 8), (byte) (key.length * 8)}, key);
        clear = Arrays.copyOf(clear, (clear.length + bs - 1) / bs * bs);
        int length = 16 + optional.length() + 2 * clear.length + 2 * bs;
        String header = (aes ? "D" : "B") + String.format("%04d", length) + usage + "TE00N"
                + (ksn == null ? "00" : "01") + "00" + optional;
        byte[] mac = cmac(tr31Key(kbpk, aes, 1), aes, concat(header.getBytes(StandardCharsets.US_ASCII), clear));
        return header + hex(crypt(true, tr31Key(kbpk, aes, 0), aes, mac, clear)) + hex(mac);
    }

    /** TR-31 key derivation: usage 0 gives the encryption key, 1 the MAC key. */
    private static byte[] tr31Key(byte[] kbpk, boolean aes, int usage) {
        int bits = kbpk.length * 8;
        int alg = aes ? (kbpk.length == 16 ? 2 : kbpk.length == 24 ? 3 : 4) : (kbpk.length == 16 ? 0 : 1);
        int bs = blockSize(kbpk, aes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; out.size() < kbpk.length; i++) {
            byte[] d = {(byte) i, 0, (byte) usage, 0, 0, (byte) alg, (byte) (bits >>> 8), (byte) bits};
            out.write(cmac(kbpk, aes, d), 0, bs);
        }
        return Arrays.copyOf(out.toByteArray(), kbpk.length);
    }

    // ---- BER-TLV ----------------------------------------------------------------------------

    /** One BER-TLV: tag bytes, definite length (short or 0x81/0x82 long form), value. */
    public static byte[] tlv(String tag, String valueHex) {
        byte[] v = unhex(valueHex);
        byte[] len;
        if (v.length < 0x80) len = new byte[]{(byte) v.length};
        else if (v.length < 0x100) len = new byte[]{(byte) 0x81, (byte) v.length};
        else len = new byte[]{(byte) 0x82, (byte) (v.length >>> 8), (byte) v.length};
        return concat(unhex(tag), len, v);
    }
}
