// Stand-in for the city's citizen card (no card can be had here): a contactless CPU card with an
// electronic purse, answering the APDUs the app sends over NFC (IsoDep), through the Bluetooth
// card reader (PlkBleService.setCard) and inside the Bluetooth air card's secure element. It
// holds the card's state: number, balance, online transaction counter, validity date and the
// transaction records (file SFI 18h), and a load really changes them: INITIALIZE FOR LOAD gives
// MAC1 and CREDIT FOR LOAD takes the MAC2 the backend computed (CardMac), adds the amount, counts
// the transaction, writes a record and returns a TAC.
// Files: MF 3F00 with EF05 (48 bytes: card type at byte 20, the number as ASCII at 34-45), ADF
// 3F01 (AID A00000000386980701) with EF15 (30 bytes: city code at 2-3, validity at 24-27).
// An air card (secureElement) has no purse until the TSM installs and personalises it
// (INSTALL, STORE DATA) and loses it on DELETE. A card "removed" from the reader or the NFC
// field (remove(), removeOn(prefix)) fails every further command until put back (present = true).
package card;

import android.nfc.TagLostException;

import com.plk.bluetoothlesdk.PlkBleService;
import com.plk.bluetoothlesdk.PlkException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SimCard implements PlkBleService.Card {

    /** AID of the citizen-card application ("1PAY.SYS.DDF01") the TSM installs on an air card. */
    public static final String APP_AID = "315041592E5359532E4444463031";
    public static final String PIN = "123456";
    private static final String ATR = "3B6800000073C84000009000";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The card held to the phone's NFC antenna (null = none); see fieldTransceive. */
    public static SimCard field;

    public String number;
    public long balance;
    /** Online transaction counter: loads done so far. */
    public int counter;
    /** Validity end date, yyyyMMdd (EF15 bytes 24-27). */
    public String validDate = "20291231";
    public String cardType = "01", city = "4501";
    /** Transaction records, newest first, each 23 bytes as hex. */
    public final List<String> records = new ArrayList<>();
    /** false while the card is away from the reader or the NFC field. */
    public boolean present = true;
    /** Air card: the secure element's id, and whether the purse application is installed. */
    public final String seid;
    public boolean installed;

    private String removeOn;
    private String challenge = "";
    /** The INITIALIZE FOR LOAD waiting for its CREDIT: amount, terminal, random; null when none. */
    private long loadAmount;
    private String loadTerm, loadRandom;

    /** A citizen card with its purse: a 12-digit number and a balance in fen. */
    public SimCard(String number, long balance) {
        this.number = number;
        this.balance = balance;
        this.seid = null;
        this.installed = true;
    }

    private SimCard(String seid) {
        this.seid = seid;
    }

    /** An air card's secure element (16 hex digits of id) with no application installed yet. */
    public static SimCard secureElement(String seid) {
        return new SimCard(seid);
    }

    /** Adds an older transaction record: type "02" load, "06" purchase; amount in fen; time yyyyMMddHHmmss. */
    public SimCard record(String type, long amount, String time) {
        records.add(record(records.size() + 1, amount, type, "000000000001", time));
        return this;
    }

    /** The card is taken away now. */
    public void remove() {
        present = false;
    }

    /** The card is taken away when a command starting with apduPrefix arrives (before it acts). */
    public void removeOn(String apduPrefix) {
        removeOn = apduPrefix.toUpperCase();
    }

    /** EF05 content for a card number (48 bytes as hex). */
    public static String issuerFile(String number, String cardType) {
        return "4501000000000000000000000000000000000000" + cardType + "00000000000000000000000000"
                + CardMac.ascii(number) + "0000";
    }

    /** EF15 content (30 bytes as hex): city, application serial, start and validity dates. */
    public static String appFile(String number, String city, String validDate) {
        return "0001" + city + "000000000000" + CardMac.ascii(number.substring(2)) + "20190101" + validDate + "0000";
    }

    /** For the NFC path: the APDU to the card in the field; no card there is a lost tag. */
    public static byte[] fieldTransceive(byte[] apdu) throws TagLostException {
        if (field == null) {
            throw new TagLostException("Tag was lost.");
        }
        return field.transceive(apdu);
    }

    /** NFC (IsoDep.transceive): bytes in, bytes out; a removed card is a lost tag. */
    public byte[] transceive(byte[] apdu) throws TagLostException {
        String out = answer(toHex(apdu));
        if (out == null) {
            throw new TagLostException("Tag was lost.");
        }
        byte[] b = new byte[out.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(out.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Override
    public String reset() {
        loadTerm = null;
        challenge = "";
        return ATR;
    }

    @Override
    public String transmit(String hexApdu) throws PlkException {
        String out = answer(hexApdu.toUpperCase());
        if (out == null) {
            throw new PlkException("请放上卡片！");
        }
        return out;
    }

    /** The reply (data + SW1SW2) to one APDU, or null when the card is not there. */
    private synchronized String answer(String a) {
        if (removeOn != null && a.startsWith(removeOn)) {
            removeOn = null;
            present = false;
        }
        if (!present) {
            return null;
        }
        if (seid != null) {
            if (a.equals("00A4040008A000000003000000")) {
                return "9000";
            }
            if (a.startsWith("8050000008")) {
                return "0000" + seid + "2002" + random(16) + random(16) + "9000";
            }
            if (a.startsWith("80E60C00")) {
                if (!a.contains(APP_AID)) {
                    return "6A80";
                }
                installed = true;
                number = null;
                balance = 0;
                counter = 0;
                records.clear();
                return "9000";
            }
            if (a.startsWith("80E4") && a.contains(APP_AID)) {
                if (!installed) {
                    return "6A88";
                }
                installed = false;
                number = null;
                balance = 0;
                records.clear();
                return "9000";
            }
            if (!installed) {
                return "6A82";
            }
            if (a.equals("00A404000E" + APP_AID)) {
                return "9000";
            }
            if (a.startsWith("80E2")) {
                return storeData(a.substring(10));
            }
        }
        if (number == null) {
            return "6985";
        }
        if (a.startsWith("00A4")) {
            return a.equals("00A40000023F00") || a.equals("00A40000023F01") || a.equals("00A4040009A00000000386980701")
                    || a.equals("00A404000E" + APP_AID) ? "9000" : "6A82";
        }
        if (a.startsWith("00B085")) {
            return read(issuerFile(number, cardType), a);
        }
        if (a.startsWith("00B095")) {
            return read(appFile(number, city, validDate), a);
        }
        if (a.startsWith("00B2") && a.length() >= 10 && a.substring(6, 8).equals("C4")) {
            int n = Integer.parseInt(a.substring(4, 6), 16);
            return n >= 1 && n <= records.size() ? records.get(n - 1) + "9000" : "6A83";
        }
        if (a.startsWith("0020000003")) {
            return a.substring(10).equals(PIN) ? "9000" : "63C2";
        }
        if (a.startsWith("805C0002")) {
            return CardMac.hex(balance, 8) + "9000";
        }
        if (a.startsWith("0084000008")) {
            challenge = random(16);
            return challenge + "9000";
        }
        if (a.startsWith("04D6951808") && a.length() >= 26) {
            String date = a.substring(10, 18);
            if (challenge.equals("") || !a.substring(18, 26).equals(CardMac.validMac(div(), challenge, date))) {
                return "6988";
            }
            challenge = "";
            validDate = date;
            return "9000";
        }
        if (a.startsWith("805000020B01") && a.length() >= 32) {
            loadAmount = Long.parseLong(a.substring(12, 20), 16);
            loadTerm = a.substring(20, 32);
            loadRandom = random(8);
            String count = CardMac.hex(counter, 4);
            return CardMac.hex(balance, 8) + count + "0100" + loadRandom
                    + CardMac.mac1(div(), loadRandom, count, balance, loadAmount) + "9000";
        }
        if (a.startsWith("805200000B") && a.length() >= 32) {
            return credit(a.substring(10, 24), a.substring(24, 32));
        }
        return "6D00";
    }

    /** CREDIT FOR LOAD: MAC2 right -> balance + amount, counter + 1, a record, the TAC. */
    private String credit(String txnDt, String mac2) {
        if (loadTerm == null) {
            return "6901";
        }
        String count = CardMac.hex(counter, 4);
        if (!mac2.equals(CardMac.mac2(div(), loadRandom, count, loadAmount, txnDt))) {
            loadTerm = null;
            return "9302";
        }
        balance += loadAmount;
        counter++;
        records.add(0, record(counter, loadAmount, "02", loadTerm, txnDt));
        loadTerm = null;
        return CardMac.tac(div(), count, loadAmount, txnDt, balance) + "9000";
    }

    /** STORE DATA of the TSM's personalisation: DGI 0005 (EF05) or 0015 (EF15). */
    private String storeData(String data) {
        String dgi = data.substring(0, 4), body = data.substring(6);
        if (dgi.equals("0005") && body.length() >= 96) {
            number = asciiText(body.substring(68, 92));
            cardType = body.substring(40, 42);
            return "9000";
        }
        if (dgi.equals("0015") && body.length() >= 60) {
            city = body.substring(4, 8);
            validDate = body.substring(48, 56);
            return "9000";
        }
        return "6A80";
    }

    private String div() {
        return CardMac.divFactor(number);
    }

    /** READ BINARY: offset P2, length Le (00 = to the end). */
    private static String read(String file, String a) {
        int off = Integer.parseInt(a.substring(6, 8), 16) * 2;
        int len = a.length() >= 10 ? Integer.parseInt(a.substring(8, 10), 16) * 2 : 0;
        if (off > file.length() || off + len > file.length()) {
            return "6B00";
        }
        return file.substring(off, len == 0 ? file.length() : off + len) + "9000";
    }

    private static String record(int count, long amount, String type, String term, String time) {
        return CardMac.hex(count, 4) + "000000" + CardMac.hex(amount, 8) + type + term + time;
    }

    private static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < digits) {
            sb.append(String.format("%02X", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static String asciiText(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
