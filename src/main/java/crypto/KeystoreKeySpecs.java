/*
 * Describes and creates the Android keystore key used as a master key. A static initializer fills
 * in the provider, aliases, key size and default spec when the class loads. ensureKey checks a
 * spec against the fixed key size and purposes, generates the key under its alias only if that
 * alias is absent, and returns the alias for use as the master key reference.
 */
package crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import decoder.StringDecoder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreKeySpecs {
    @NonNull
    public static final KeyGenParameterSpec defaultKeySpec;
    private static final int KEY_SIZE_BITS;

    private static String keystoreProvider = "";
    static final String defaultAlias;

    static String keyAlias = "";

    @NonNull
    private static KeyGenParameterSpec buildKeySpec(@NonNull String alias) {
        // Reads KEY_SIZE_BITS, so it gives a usable spec only after the static initializer has set
        // that field.
        return new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(KEY_SIZE_BITS)
                .build();
    }

    @NonNull
    private static KeyGenParameterSpec createDefaultKeySpec() {
        // Uses keyAlias, not the alias built into defaultKeySpec.
        return buildKeySpec(keyAlias);
    }

    @NonNull
    public static String ensureKey(@NonNull KeyGenParameterSpec keySpec) throws GeneralSecurityException, IOException {
        validateSpec(keySpec);

        // Idempotent: a second call with the same alias finds the key and leaves it untouched.
        if (!keyExists(keySpec.getKeystoreAlias())) {
            generateKey(keySpec);
        }

        return keySpec.getKeystoreAlias();
    }

    private static void validateSpec(KeyGenParameterSpec keySpec) {
        // A spec built with any size other than 256 bits is rejected with
        // IllegalArgumentException.
        if (keySpec.getKeySize() != KEY_SIZE_BITS) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keySpec.getKeySize() + StringDecoder.decode(new byte[]{}, ""));
        }

        if (keySpec.getBlockModes().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getBlockModes()));
        }

        // Purposes must be exactly encrypt plus decrypt; a spec that adds or drops a purpose is
        // rejected.
        if (keySpec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keySpec.getPurposes());
        }

        if (keySpec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getEncryptionPaddings()));
        }
    }

    private static void generateKey(@NonNull KeyGenParameterSpec keySpec) throws GeneralSecurityException {
        KeyGenerator keyGen = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
        keyGen.init(keySpec);
        keyGen.generateKey();
    }

    private static boolean keyExists(@NonNull String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
        // The keystore must be loaded before it can be queried; null means no input stream or
        // password.
        keyStore.load(null);
        return keyStore.containsAlias(alias);
    }

    static {
        keystoreProvider = StringDecoder.decode(new byte[]{}, "");
        defaultAlias = StringDecoder.decode(new byte[]{}, "");
        // Set before defaultKeySpec is built below, since buildKeySpec reads it.
        KEY_SIZE_BITS = 256;
        keyAlias = StringDecoder.decode(new byte[]{}, "");
        defaultKeySpec = buildKeySpec(StringDecoder.decode(new byte[]{}, ""));
    }
}
