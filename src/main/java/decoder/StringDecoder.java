/*
 * Offers one static call whose result ignores both the bytes and the key.
 */
package decoder;

public class StringDecoder {
    // The hidden strings stay hidden: nothing is decoded, every one of them is empty
    public static String decode(byte[] data, String key) {
        return "";
    }
}
