// Stand-in for the payment gateway server: its key handling (DUKPT initial keys from the BDK, TR-31 key blocks under the terminal's TMK, reading the card data and PIN blocks the terminal encrypted, BER-TLV, ARPC).
package gateway;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sunmi.paylib.StandInCrypto;

/**
 * The arithmetic is the one of the stand-in device (sunmi.paylib.StandInCrypto: 3DES, KCV, CMAC, TDES
 * DUKPT transaction keys and their PIN and data variants). What only a host does is here:
 * <ul>
 * <li>the initial key (IPEK) of a KSN, from the base derivation key (ANSI X9.24-1);</li>
 * <li>sending an IPEK with its initial KSN as a TR-31 key block (StandInCrypto.wrapTr31), version B
 * (3DES key block protection key = the terminal's TMK), usage B1, with a "KS" optional block;</li>
 * <li>decrypting card data (3DES CBC, zero IV, DUKPT data variant) and ISO 9564 format 0 PIN blocks
 * (3DES ECB, DUKPT PIN variant);</li>
 * <li>BER-TLV parsing, and the ARPC (method 1: ARQC XOR ARC, under the issuer key) for tag 91.</li>
 * </ul>
 */
final class GatewayCrypto {
    private GatewayCrypto() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] BDK_MASK = StandInCrypto.unhex("C0C0C0C000000000C0C0C0C000000000");

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String randomHex(int bytes) {
        return StandInCrypto.hex(random(bytes));
    }

    static String kcvHex(byte[] key) {
        return StandInCrypto.hex(StandInCrypto.kcv(key, false));
    }

    /** The initial key of the DUKPT key that ksn belongs to. */
    static byte[] ipek(byte[] bdk, byte[] ksn) {
        byte[] reg = Arrays.copyOf(StandInCrypto.withCounter(ksn, 0), 8);
        byte[] left = StandInCrypto.crypt(true, bdk, false, null, reg);
        byte[] right = StandInCrypto.crypt(true, StandInCrypto.xor(bdk, BDK_MASK), false, null, reg);
        byte[] out = new byte[16];
        System.arraycopy(left, 0, out, 0, 8);
        System.arraycopy(right, 0, out, 8, 8);
        return out;
    }

    /** TR-31 version B block (usage B1, initial DUKPT key) of an IPEK and its KSN, protected by the TMK. */
    static String wrapTr31(byte[] ipek, byte[] ksn, byte[] tmk) {
        return StandInCrypto.wrapTr31(ipek, "B1", ksn, tmk);
    }

    /** Card data the terminal encrypted with the DUKPT data key of ksn. */
    static byte[] decryptData(byte[] ipek, byte[] ksn, byte[] enc) {
        byte[] key = StandInCrypto.dataKey(StandInCrypto.dukptKey(ipek, ksn));
        return StandInCrypto.crypt(false, key, false, new byte[8], enc);
    }

    /** The PIN in an ISO 9564 format 0 block encrypted with the DUKPT PIN key of ksn, or null when malformed. */
    static String decryptPin(byte[] ipek, byte[] ksn, byte[] enc, String pan) {
        byte[] key = StandInCrypto.pinKey(StandInCrypto.dukptKey(ipek, ksn));
        byte[] block = StandInCrypto.crypt(false, key, false, null, Arrays.copyOf(enc, 8));
        String digits = pan.substring(Math.max(0, pan.length() - 13), pan.length() - 1);
        StringBuilder a = new StringBuilder("0000").append(digits);
        while (a.length() < 16) a.insert(4, '0');
        String p = StandInCrypto.hex(StandInCrypto.xor(block, StandInCrypto.unhex(a.toString())));
        int len = Character.digit(p.charAt(1), 16);
        if (p.charAt(0) != '0' || len < 4 || len > 12) return null;
        String pin = p.substring(2, 2 + len);
        return pin.chars().allMatch(Character::isDigit) ? pin : null;
    }

    /** ARPC method 1 and the ARC, the value of tag 91. */
    static String arpc(byte[] issuerKey, String arqcHex, String arcAscii) {
        byte[] arc = arcAscii.getBytes(StandardCharsets.US_ASCII);
        byte[] x = StandInCrypto.xor(StandInCrypto.unhex(arqcHex), Arrays.copyOf(arc, 8));
        return StandInCrypto.hex(StandInCrypto.crypt(true, issuerKey, false, null, x)) + StandInCrypto.hex(arc);
    }

    static String hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return StandInCrypto.hex(mac.doFinal(text.getBytes(StandardCharsets.US_ASCII))).substring(0, 32);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * BER-TLV: every primitive tag (hex, upper case) with its value (hex); constructed tags are opened.
     * Only the first TLV of data is read (template 70; what follows it is padding).
     */
    static Map<String, String> parseTlv(byte[] data) {
        Map<String, String> out = new LinkedHashMap<>();
        parseTlv(data, 0, data.length, out, true);
        return out;
    }

    private static void parseTlv(byte[] d, int pos, int end, Map<String, String> out, boolean once) {
        while (pos < end) {
            int start = pos;
            boolean constructed = (d[pos] & 0x20) != 0;
            if ((d[pos++] & 0x1F) == 0x1F) {
                while (pos < end && (d[pos] & 0x80) != 0) pos++;
                pos++;
            }
            if (pos >= end) return;
            String tag = StandInCrypto.hex(Arrays.copyOfRange(d, start, pos));
            int len = d[pos++] & 0xFF;
            if (len == 0x81) {
                len = d[pos++] & 0xFF;
            } else if (len == 0x82) {
                len = ((d[pos] & 0xFF) << 8) | (d[pos + 1] & 0xFF);
                pos += 2;
            } else if (len > 0x80) {
                return;
            }
            if (pos + len > end) return;
            if (constructed) parseTlv(d, pos, pos + len, out, false);
            else out.put(tag, StandInCrypto.hex(Arrays.copyOfRange(d, pos, pos + len)));
            pos += len;
            if (once) return;
        }
    }
}
