/*
 * Standard Base64 with '=' padding and no line breaks. encode packs each 3 input bytes into a
 * 24-bit value and emits four 6-bit indices from ENCODE_TABLE. decode reverses this through
 * DECODE_TABLE, which the static block fills from the same alphabet. Both return null for null
 * input.
 */
package com.ellato.util;

/**
 * Base64编码与解码
 */
public final class Base64 {
    /**
     * Index is the 6-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62 '+', 63 '/'.
     */
    private static final byte[] ENCODE_TABLE = new byte[] {

        (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G',
        (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N',
        (byte)'O', (byte)'P', (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U',
        (byte)'V', (byte)'W', (byte)'X', (byte)'Y', (byte)'Z', (byte)'a', (byte)'b',
        (byte)'c', (byte)'d', (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i',
        (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
        (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v', (byte)'w',
        (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1', (byte)'2', (byte)'3',
        (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9', (byte)'+', (byte)'/' };
    /**
     * Indexed by character code; characters outside the alphabet, including '=', read as 0.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    static {
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
		for (char c = '0', i = 52; c <= '9'; i++, c++)
			DECODE_TABLE[c] = (byte) i;
		for (char c = 'A', i = 0; c <= 'Z'; i++, c++)
			DECODE_TABLE[c] = (byte) i;
		for (char c = 'a', i = 26; c <= 'z'; i++, c++)
			DECODE_TABLE[c] = (byte) i;
		for (int i = 0; i < ENCODE_TABLE.length; i++) {
			DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
		}
    }
    private Base64() {
    	
    }
    public static String encode(byte[] data) {
    	if(data== null)
    		return null;
		// Output is always a multiple of 4. For example, 5 bytes give groups 1 and remainder 2, so
		// 8 characters.
		int groups = data.length / 3;
		int remainder = data.length % 3;
		byte[] encode = remainder == 0 ? new byte[groups * 4] : new byte[(groups + 1) * 4];
		int i = 0, j = 0;
		for (int n = 0; n < groups; n++) { 
		    int src = ((data[i++] & 0xff) << 16) | ((data[i++] & 0xff) << 8) | (data[i++] & 0xff);
			encode[j++] = ENCODE_TABLE[(src >> 18) & 0x3f];
			encode[j++] = ENCODE_TABLE[(src >> 12) & 0x3f];
			encode[j++] = ENCODE_TABLE[(src >> 6) & 0x3f];
			encode[j++] = ENCODE_TABLE[src & 0x3f];
		}
		// Folds the 0 to 2 leftover bytes into src for the padded final group.
		int src = 0;
		for (int m = i; m < data.length; m++) {
			src = (src << 8) | (data[m] & 0xff);
		}
		switch (remainder) {
		case 2:
			// Two bytes fill 16 bits; shifting by 8 aligns them to the top of 24 bits, giving 3
			// characters plus one '='.
			src <<= 8;
			encode[j++] = ENCODE_TABLE[(src >> 18) & 0x3f];
			encode[j++] = ENCODE_TABLE[(src >> 12) & 0x3f];
			encode[j++] = ENCODE_TABLE[(src >> 6) & 0x3f];
			encode[j++] = '=';
			break;
		case 1:
			// One byte is shifted by 16, giving 2 characters plus "==".
			src <<= 16;
			encode[j++] = ENCODE_TABLE[(src >> 18) & 0x3f];
			encode[j++] = ENCODE_TABLE[(src >> 12) & 0x3f];
			encode[j++] = '=';
			encode[j++] = '=';
			break;
		}
		return new String(encode);
	}

	/**
	 * 解密字节数组
	 * 
	 * @param encode
	 *            base64数据
	 * @return byte [] 返回解密后的数组
	 */
	public static byte[] decode(byte[] encode) {
		if (encode == null) {
			return null;
		}

		if (encode.length == 0) {
			return new byte[0];
		}

		if (encode.length % 4 != 0) {
			throw new IllegalArgumentException("\ufffd\ufffd\ufffd\u0772\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd" + encode.length);
		}
		int groupCount = encode.length / 4;
		int dataLength = encode.length;
		// Strips trailing '=' to count real characters; input made only of '=' yields an empty
		// array.
		while (encode[dataLength - 1] == '=') {
			if (--dataLength == 0) {
				return new byte[0];
			}
		}
		// Each group of 4 characters carries one more character than bytes. For example, "TWE="
		// gives dataLength 3 and groupCount 1, so 2 bytes.
		byte[] data = new byte[dataLength - groupCount];
		int c = 0, bytes = 0, x = 0;
		// The test c + 4 < length leaves the last group, the only one that may hold padding, for
		// the code below.
		for (; c + 4 < encode.length; bytes += 3) {
			x = (((((DECODE_TABLE[encode[c++]] << 6) + DECODE_TABLE[encode[c++]]) << 6)
					+ DECODE_TABLE[encode[c++]]) << 6) + DECODE_TABLE[encode[c++]];
			data[bytes] = (byte) ((x >> 16) & 0xff);
			data[bytes + 1] = (byte) ((x >> 8) & 0xff);
			data[bytes + 2] = (byte) (x & 0xff);
		}
		x = 0;
		// Folds the last four characters; '=' contributes 0 bits.
		for (int i = 0; c < encode.length; i++, c++) {
			x = (x << 6) + DECODE_TABLE[encode[c]];
		}
		for (int i = 4 - (c - bytes * 4 / 3); i > 0; i--) {
			x = x << 6;
		}
		// The first byte of the last group is always written. The second and third are written
		// only when the matching character is not '='; for "TWE=", 'E' gives the second byte and
		// '=' skips the third.
		data[bytes++] = (byte) ((x >> 16) & 0xff);
		if (encode[c - 2] != '=') {
			data[bytes++] = (byte) ((x >> 8) & 0xff);
		}
		if (encode[c - 1] != '=') {
			data[bytes++] = (byte) (x & 0xff);
		}
		return data;
	}  
}
