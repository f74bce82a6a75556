// Stand-in for the terminal's payment SDK: the card that the stand-in device presents, described by Java system properties.
package sunmi.paylib;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The card, read when the project asks the reader for a card (see SunmiPayKernel for the properties).
 */
public final class StandInCard {
    public static final String NAME = "STAND IN/CARD";

    public final String entry;       // chip | tap | swipe | none
    public final String pan;
    public final String expiry;      // YYMM
    public final String track2;      // PAN=YYMM + service code + discretionary data
    public final List<String> aids;
    public final String pin;
    public final String cvm;         // pin | signature | none

    private static volatile StandInCard presented;

    private StandInCard(String entry, String pan, String expiry, String track2, List<String> aids, String pin,
                        String cvm) {
        this.entry = entry;
        this.pan = pan;
        this.expiry = expiry;
        this.track2 = track2;
        this.aids = aids;
        this.pin = pin;
        this.cvm = cvm;
    }

    public static StandInCard fromProperties() {
        String entry = System.getProperty("stub.card.entry", "chip").trim().toLowerCase();
        String pan = System.getProperty("stub.card.pan", "4761739001010010").trim();
        String expiry = System.getProperty("stub.card.expiry", "3012").trim();
        String serviceCode = entry.equals("swipe") ? "101" : "201";
        String track2 = System.getProperty("stub.card.track2", pan + "=" + expiry + serviceCode + "0000000000")
                .trim().replace('D', '=').replace('d', '=');
        List<String> aids = new ArrayList<>();
        for (String a : System.getProperty("stub.card.aid", defaultAid(pan)).split(",")) {
            if (!a.trim().isEmpty()) aids.add(a.trim().toUpperCase());
        }
        if (aids.isEmpty()) aids.add(defaultAid(pan));
        String pin = System.getProperty("stub.card.pin", "1234").trim();
        String cvm = System.getProperty("stub.card.cvm", "pin").trim().toLowerCase();
        return new StandInCard(entry, pan, expiry, track2, Collections.unmodifiableList(aids), pin, cvm);
    }

    public StandInCard withEntry(String newEntry) {
        return new StandInCard(newEntry, pan, expiry, track2, aids, pin, cvm);
    }

    public static void present(StandInCard card) {
        presented = card;
    }

    /** The card last presented to the reader, or the one the properties describe. */
    public static StandInCard presented() {
        StandInCard c = presented;
        return c != null ? c : fromProperties();
    }

    static String defaultAid(String pan) {
        if (pan.startsWith("4")) return "A0000000031010";
        if (pan.startsWith("5") || pan.startsWith("2")) return "A0000000041010";
        if (pan.startsWith("34") || pan.startsWith("37")) return "A00000002501";
        return "A0000000031010";
    }

    public static String label(String aid) {
        if (aid.startsWith("A000000003")) return "VISA";
        if (aid.startsWith("A000000004")) return "MASTERCARD";
        if (aid.startsWith("A000000025")) return "AMERICAN EXPRESS";
        return "CARD " + aid;
    }

    public String serviceCode() {
        int eq = track2.indexOf('=');
        return eq >= 0 && track2.length() >= eq + 8 ? track2.substring(eq + 5, eq + 8) : "";
    }

    /** Track 1 as a reader returns it, without sentinels. */
    public String track1() {
        return "B" + pan + "^" + NAME + "^" + expiry + serviceCode() + "0000000000";
    }

    /** Tag 57: track 2 with D as separator, padded with F to whole bytes. */
    public String track2Hex() {
        String t = track2.replace('=', 'D');
        return t.length() % 2 == 0 ? t : t + "F";
    }

    /** Tag 5A: the PAN padded with F to whole bytes. */
    public String panHex() {
        return pan.length() % 2 == 0 ? pan : pan + "F";
    }

    /** Tag 5F24: YYMMDD, the last day of the expiry month. */
    public String expiryDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + Integer.parseInt(expiry.substring(0, 2)), Integer.parseInt(expiry.substring(2, 4)) - 1, 1);
        return expiry + String.format("%02d", c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static String asciiHex(String s) {
        return StandInCrypto.hex(s.getBytes(StandardCharsets.US_ASCII));
    }
}
