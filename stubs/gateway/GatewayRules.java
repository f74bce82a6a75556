// Stand-in for the payment gateway server: the rules by which it approves or declines a card payment, read from the card data the terminal encrypted.
package gateway;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;

/**
 * Rules for a sale (EMV 9C 00 goods and services, 09 with cashback), checked in this order; the first
 * that applies decides:
 * <ol>
 * <li>no PAN (5A, or 57 before the separator), or a PAN failing the Luhn check: 14 invalid card number;</li>
 * <li>expiry (5F24, or 57 after the separator) before the current month: 54 expired card;</li>
 * <li>the card is in the data file's "cards" with "blocked": true: 62 restricted card;</li>
 * <li>amount (9F02) zero, cashback (9F03) above the amount, or a transaction type other than 00/09:
 * 13 invalid amount / 12 invalid transaction;</li>
 * <li>amount above the merchant's "limits.transactionLimit": 61 exceeds amount limit;</li>
 * <li>a PIN block was sent and the card is in "cards" with a "pin" that differs: 55 incorrect PIN;</li>
 * <li>the card is in "cards" with a "balance" (minor units) and the amount is above what is left of it
 * (balance less the approved sales on that card, plus its approved refunds): 51 insufficient funds;</li>
 * <li>a contactless read (9F39 07) above the merchant's "limits.contactlessPinLimit" with no PIN block:
 * 65, with DFCF50 in the issuer data, so the terminal asks for the PIN ("single tap and PIN");</li>
 * <li>otherwise 00 approved.</li>
 * </ol>
 * A card-present refund (9C 20) checks rules 1 to 3, then: the PAN must be the one of the original sale
 * (else 14), and the amount must be above zero (else 13) and within the sale's refund balance (its
 * amount less its approved refunds; else 13 invalid amount). A refund without the card may not exceed
 * the balance either.
 */
final class GatewayRules {
    private GatewayRules() {
    }

    /** Response codes: description, then the text for the terminal and the receipt. */
    static final Map<String, String[]> CODES = Map.ofEntries(
            Map.entry("00", new String[]{"Approved", "APPROVED"}),
            Map.entry("05", new String[]{"Do not honour", "DECLINED"}),
            Map.entry("12", new String[]{"Invalid transaction", "DECLINED"}),
            Map.entry("13", new String[]{"Invalid amount", "DECLINED"}),
            Map.entry("14", new String[]{"Invalid card number", "DECLINED"}),
            Map.entry("51", new String[]{"Insufficient funds", "DECLINED"}),
            Map.entry("54", new String[]{"Expired card", "CARD EXPIRED"}),
            Map.entry("55", new String[]{"Incorrect PIN", "INCORRECT PIN"}),
            Map.entry("61", new String[]{"Exceeds amount limit", "DECLINED"}),
            Map.entry("62", new String[]{"Restricted card", "DECLINED"}),
            Map.entry("65", new String[]{"PIN required", "INSERT CARD / ENTER PIN"}),
            Map.entry("68", new String[]{"Response received too late", "NO RESPONSE"}));

    /** What the card data says. */
    static final class Card {
        String pan;
        String expiry;          // YYMM
        long amount;
        long otherAmount;
        String type = "00";     // 9C
        String entryMode = "05"; // 9F39
        Map<String, String> tags;
    }

    static Card read(Map<String, String> tags) {
        Card c = new Card();
        c.tags = tags;
        String t2 = tags.get("57");
        if (tags.get("5A") != null) c.pan = tags.get("5A").replace("F", "");
        if (t2 != null) {
            int sep = t2.indexOf('D');
            if (sep > 0) {
                if (c.pan == null) c.pan = t2.substring(0, sep);
                if (t2.length() >= sep + 5) c.expiry = t2.substring(sep + 1, sep + 5);
            }
        }
        if (tags.get("5F24") != null && tags.get("5F24").length() >= 4) c.expiry = tags.get("5F24").substring(0, 4);
        c.amount = bcd(tags.get("9F02"));
        c.otherAmount = bcd(tags.get("9F03"));
        if (tags.get("9C") != null) c.type = tags.get("9C");
        if (tags.get("9F39") != null) c.entryMode = tags.get("9F39");
        return c;
    }

    private static long bcd(String hex) {
        if (hex == null || hex.isEmpty()) return 0;
        try {
            return Long.parseLong(hex);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean luhn(String pan) {
        if (pan == null || pan.length() < 12 || !pan.chars().allMatch(Character::isDigit)) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean expired(String yymm) {
        if (yymm == null || yymm.length() != 4) return false;
        LocalDate now = LocalDate.now(ZoneOffset.UTC);
        int ym = 2000 + Integer.parseInt(yymm.substring(0, 2));
        int mm = Integer.parseInt(yymm.substring(2, 4));
        return ym < now.getYear() || (ym == now.getYear() && mm < now.getMonthValue());
    }

    /** Rules 1 to 3: the card itself, or null when it may be used. */
    static String checkCard(Card c, Map<String, Object> cardEntry) {
        if (!luhn(c.pan)) return "14";
        if (expired(c.expiry)) return "54";
        if (cardEntry != null && Boolean.TRUE.equals(cardEntry.get("blocked"))) return "62";
        return null;
    }

    /**
     * The code for a sale. pin is the PIN from the PIN block (null when none was sent), spendable what is
     * left of the card's balance (null when the card has none).
     */
    static String sale(Card c, Map<String, Object> cardEntry, Map<String, Object> limits, String pin, Long spendable) {
        String code = checkCard(c, cardEntry);
        if (code != null) return code;
        if (!c.type.equals("00") && !c.type.equals("09")) return "12";
        if (c.amount <= 0 || c.otherAmount < 0 || c.otherAmount > c.amount) return "13";
        if (limits.get("transactionLimit") != null && c.amount > ((Number) limits.get("transactionLimit")).longValue()) {
            return "61";
        }
        if (pin != null && cardEntry != null && cardEntry.get("pin") != null && !pin.equals(cardEntry.get("pin"))) return "55";
        if (spendable != null && c.amount > spendable) return "51";
        if (pin == null && c.entryMode.equals("07") && limits.get("contactlessPinLimit") != null
                && c.amount > ((Number) limits.get("contactlessPinLimit")).longValue()) {
            return "65";
        }
        return "00";
    }

    /** The code for a card-present refund of a sale made with originalPan, with balance left to refund. */
    static String refund(Card c, Map<String, Object> cardEntry, String originalPan, long balance) {
        String code = checkCard(c, cardEntry);
        if (code != null) return code;
        if (!c.pan.equals(originalPan)) return "14";
        if (c.amount <= 0 || c.amount > balance) return "13";
        return "00";
    }
}
