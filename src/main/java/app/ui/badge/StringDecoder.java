package app.ui.badge;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the text of a payment QR code ("number^name[^amount[^...]]") that the platform encrypted with a key phrase.
 * Same format as {@link CryptoHelper}: Base64(IV || AES/CBC/PKCS5Padding ciphertext); the AES-128 key is the first
 * 16 bytes of the SHA-256 digest of the UTF-8 key phrase. A text that is not such a ciphertext is returned as it is.
 */
public class StringDecoder {

    private final SecretKeySpec key;

    public StringDecoder(String keyPhrase) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyPhrase.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decode(String text) {
        try {
            return CryptoHelper.decrypt(text, key);
        } catch (Exception e) {
            Log.d("StringDecoder", "not an encrypted payload: " + e.getMessage());
            return text;
        }
    }
}
