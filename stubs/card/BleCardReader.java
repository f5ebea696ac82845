// Stand-in for the Bluetooth air card's reader side (no device can be had here): the packet
// protocol that com.evvaLin.bluetoothlesdk.FeiFanBleService speaks over GATT (service FFE0, the
// app writes FFE1, the device notifies FFE2). A request is a first packet [packets that follow,
// command, up to 18 bytes] plus packets [C0|index, up to 19 bytes]; the reply is framed the same
// way with command + 1 and starts with the status 90 00. Commands: 98 power on (reply: ATR),
// 111 APDU (reply: the card's answer), 110 power off, 67 battery, 118 device info, 119 pairing.
// The card (a SimCard, normally SimCard.secureElement(seid)) answers the APDUs; with no card or a
// removed one the reader answers 6E 81. Feed every value the app writes to FFE1 into write() and
// notify each returned packet on FFE2 (in a Robolectric test: a ShadowBluetoothDevice
// connection interceptor that wraps the GATT callback).
package card;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BleCardReader {

    public SimCard card;
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private int following = -1;
    private byte command;

    public BleCardReader(SimCard card) {
        this.card = card;
    }

    /** One packet written by the app; the reply packets once the request is complete, else none. */
    public synchronized List<byte[]> write(byte[] packet) {
        if (following < 0) {
            following = packet[0] & 0x0F;
            command = packet[1];
            request.reset();
            request.write(packet, 2, packet.length - 2);
        } else {
            request.write(packet, 1, packet.length - 1);
            following--;
        }
        if (following > 0) {
            return new ArrayList<>();
        }
        following = -1;
        return frame((byte) (command + 1), answer(command, request.toByteArray()));
    }

    /** Status + data for one complete request. */
    private byte[] answer(byte cmd, byte[] data) {
        try {
            switch (cmd) {
                case 98:
                    return hex(card == null || !card.present ? "6E81" : "9000" + card.reset());
                case 111:
                    return hex("9000" + card.transmit(toHex(data)));
                case 67:
                    return hex("90000280");
                case 118:
                    return hex("9000" + "46466E436172640000000000" + "01" + "010203" + "00000000");
                default:
                    return hex("9000");
            }
        } catch (Exception e) {
            return hex("6E81");
        }
    }

    private static byte[] hex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** The reply in packets: [following, cmd, 18 bytes] then [C0|i, 19 bytes]. */
    private static List<byte[]> frame(byte cmd, byte[] data) {
        int rest = Math.max(0, data.length - 18);
        int following = (rest + 18) / 19;
        List<byte[]> out = new ArrayList<>();
        int first = Math.min(18, data.length);
        byte[] p = new byte[first + 2];
        p[0] = (byte) following;
        p[1] = cmd;
        System.arraycopy(data, 0, p, 2, first);
        out.add(p);
        for (int i = 1, off = first; i <= following; i++, off += 19) {
            int n = Math.min(19, data.length - off);
            p = new byte[n + 1];
            p[0] = (byte) (0xC0 | i);
            System.arraycopy(data, off, p, 1, n);
            out.add(p);
        }
        return out;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
