/*
 * Reversible in-place XOR chaining: each byte is XORed with its predecessor and the first byte
 * with 0x20. Both methods modify and return the same array.
 */
package app.image;

/**
 * Xor加/解码
 */
public class XorCodec {

    public static byte[] xorEncode(byte[] bData) {
        if (bData == null) {
            return null;
        }
        // The loop runs from the end so that each XOR uses the predecessor before it changes: [a,
        // b] becomes [a^0x20, b^a], and xorDecode's running XOR restores a, then b.
        for (int i = bData.length - 1; i > 0; i--) {
            bData[i] ^= bData[i - 1];
        }
        bData[0] ^= 0x20;
        return bData;
    }

    public static byte[] xorDecode(byte[] bData) {
        if (bData == null) {
            return null;
        }
        byte val = 0x20;
        for (int i = 0, len = bData.length; i < len; ++i) {
            val ^= bData[i];
            bData[i] = val;
        }
        return bData;
    }
}
