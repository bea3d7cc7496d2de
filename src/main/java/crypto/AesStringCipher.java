/*
 * Encrypts and decrypts strings with a symmetric cipher keyed by a caller-supplied string,
 * exchanging ciphertext as Base64 text. Both methods normalise the key to 16 characters the same
 * way, turn it into bytes and a SecretKeySpec, and build the Cipher from the same transformation
 * and provider strings. Text from encrypt therefore decrypts only with a key that is equal after
 * that normalisation. Errors are swallowed and reported as null.
 */
package crypto;

import android.text.TextUtils;

import com.google.crypto.tink.subtle.Base64;

import decoder.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher {
    public static String encrypt(String strNeedEncrypt, String key) {
        try {
            // Null or empty keys are rejected with null before any cipher work.
            if (TextUtils.isEmpty(key)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            // Truncate or pad the key to 16 characters
            int length = key.length();
            // A 20-character key keeps its first 16 characters, and a 10-character key gets the
            // pad string appended 6 times. Keys that differ only past the 16th character therefore
            // encrypt identically.
            if (length != 16) {
                if (length > 16) {
                    key = key.substring(0, 16);
                } else if (length < 16) {
                    int count = 16 - length;
                    StringBuilder keyBuilder = new StringBuilder(key);
                    for (int i = 0; i < count; i++) {
                        keyBuilder.append(StringDecoder.decode(new byte[]{}, ""));
                    }
                    key = keyBuilder.toString();
                }
            }

            byte[] raw = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] cipherText = cipher.doFinal(strNeedEncrypt.getBytes(StringDecoder.decode(new byte[]{}, "")));
            return Base64.encode(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null key throws inside the try and ends in null, while an empty key is padded like any
     * short key.
     */
    public static String decrypt(String strNeedDecrypt, String key) {
        try {
            // Truncate or pad the key to 16 characters
            int length = key.length();
            if (length != 16) {
                if (length > 16) {
                    key = key.substring(0, 16);
                } else if (length < 16) {
                    int count = 16 - length;
                    StringBuilder keyBuilder = new StringBuilder(key);
                    for (int i = 0; i < count; i++) {
                        keyBuilder.append(StringDecoder.decode(new byte[]{}, ""));
                    }
                    key = keyBuilder.toString();
                }
            }
            byte[] raw = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] cipherByte = Base64.decode(strNeedDecrypt);
            byte[] result;
            // A wrong key or corrupted ciphertext makes doFinal throw; the exception is printed
            // and the method falls through to return null.
            try {
                result = cipher.doFinal(cipherByte);
                return new String(result, StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
