/*
 * Provides one shared AEAD primitive for string encryption. The constructor registers Tink and
 * makes sure the keystore master key exists via KeystoreKeySpecs.ensureKey. It then loads or
 * creates a Tink keyset stored in shared preferences named after the app package and wrapped by
 * that master key. encrypt and decrypt convert strings to UTF-8, run the AEAD and exchange Base64
 * text.
 */
package crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import decoder.StringDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class KeystoreAeadCipher {
    private static KeystoreAeadCipher instance;
    private final Aead aead;

    private static final String prefsName = StringDecoder.decode(new byte[]{}, "");
    private static final String keysetName = StringDecoder.decode(new byte[]{}, "");

    private final String packageName;

    /**
     * Synchronized so that concurrent first calls create one instance. The Context of the first
     * call decides the package name and stored keyset, and later Contexts are ignored.
     */
    public synchronized static KeystoreAeadCipher getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new KeystoreAeadCipher(context);
        }
        return instance;
    }

    private KeystoreAeadCipher(final Context context) throws GeneralSecurityException, IOException {
        // Registration must come before the keyset and primitive are built, because they look up
        // Tink's key managers.
        TinkConfig.register();

        packageName = context.getPackageName();

        String masterKeyUri = KeystoreKeySpecs.ensureKey(KeystoreKeySpecs.defaultKeySpec);

        // The keyset is stored in shared preferences, wrapped by the keystore master key
        KeysetHandle keysetHandle = new AndroidKeysetManager.Builder()
                .withKeyTemplate(EncryptionSchemes.ValueScheme.DEFAULT.getKeyTemplate())
                .withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + masterKeyUri)
                .build()
                .getKeysetHandle();
        aead = AeadFactory.getPrimitive(keysetHandle);
    }


    public String encrypt(String message, String associatedDataString) throws GeneralSecurityException {
        byte[] plainData = message.getBytes(StandardCharsets.UTF_8);
        // Null and empty associated data are treated alike and both passed as null, so decrypt
        // succeeds with either one if encryption used either.
        byte[] associatedData = TextUtils.isEmpty(associatedDataString) ? null : associatedDataString.getBytes(StandardCharsets.UTF_8);
        byte[] encryptedData = aead.encrypt(plainData, associatedData);
        return Base64.encode(encryptedData);
    }


    public String decrypt(String encoded, String associatedDataString) throws GeneralSecurityException {
        byte[] encryptedData = Base64.decode(encoded, Base64.DEFAULT);
        byte[] associatedData = TextUtils.isEmpty(associatedDataString) ? null : associatedDataString.getBytes(StandardCharsets.UTF_8);
        // Throws GeneralSecurityException when the ciphertext or associated data do not match what
        // was used to encrypt.
        ByteBuffer bytes = ByteBuffer.wrap(aead.decrypt(encryptedData, associatedData));
        return StandardCharsets.UTF_8.decode(bytes).toString();
    }
}
