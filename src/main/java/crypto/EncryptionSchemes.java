/*
 * Maps each value encryption scheme to a Tink key template; DEFAULT uses AES-256 GCM from
 * AesGcmKeyManager.
 */
package crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public final class EncryptionSchemes {
    public enum ValueScheme {
        DEFAULT;

        public KeyTemplate getKeyTemplate() {
            return AesGcmKeyManager.aes256GcmTemplate();
        }
    }
}
