// Stand-in for the card issuer's key system (not available): the MACs the citizen card's purse
// checks and produces for a load, computed the same way by the card stand-in (SimCard) and by the
// stand-in backend (server.NfcHandlers). Each card's key is the issuer key diversified by the
// card's div_factor (digits 5-12 of its number, as ASCII hex); a MAC is the first 4 bytes of an
// HMAC-SHA256 over the purpose and the values, as 8 upper-case hex digits.
package card;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;

public final class CardMac {

    private static final byte[] ISSUER_KEY = "citizen-card issuer load key 01".getBytes(StandardCharsets.US_ASCII);

    private CardMac() {
    }

    /** The div_factor of a 12-digit card number: its digits 5 to 12 as ASCII hex, e.g. "100100477955" gives "3030343737393535". */
    public static String divFactor(String cardNo) {
        return ascii(cardNo.substring(4, 12));
    }

    /** MAC1 of INITIALIZE FOR LOAD: the card proves itself for the load it was asked for. */
    public static String mac1(String div, String random, String counter, long balance, long amount) {
        return mac("MAC1", div, random, counter, hex(balance, 8), hex(amount, 8), "02");
    }

    /** MAC2 of CREDIT FOR LOAD: the issuer allows this load at txnDt (yyyyMMddHHmmss). */
    public static String mac2(String div, String random, String counter, long amount, String txnDt) {
        return mac("MAC2", div, random, counter, hex(amount, 8), "02", txnDt);
    }

    /** TAC the card returns after a load, over the counter before it and the new balance. */
    public static String tac(String div, String counter, long amount, String txnDt, long balanceAfter) {
        return mac("TAC", div, counter, hex(amount, 8), "02", txnDt, hex(balanceAfter, 8));
    }

    /** MAC of the validity-date update (04D6951808 + date + mac), over the card's last challenge. */
    public static String validMac(String div, String challenge, String date) {
        return mac("VALID", div, challenge, date);
    }

    /** Upper-case hex of value, left-padded with zeros to digits. */
    public static String hex(long value, int digits) {
        String h = Long.toHexString(value).toUpperCase();
        return h.length() >= digits ? h : "0000000000000000".substring(0, digits - h.length()) + h;
    }

    /** The ASCII bytes of text as upper-case hex. */
    public static String ascii(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String mac(String purpose, String div, String... parts) {
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(ISSUER_KEY, "HmacSHA256"));
            StringBuilder data = new StringBuilder(purpose).append('|').append(div.toUpperCase());
            for (String p : parts) {
                data.append('|').append(p.toUpperCase());
            }
            byte[] out = hmac.doFinal(data.toString().getBytes(StandardCharsets.US_ASCII));
            return String.format("%02X%02X%02X%02X", out[0], out[1], out[2], out[3]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
