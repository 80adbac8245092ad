/*
 * Turns a string into Base64 text and back with AES in CBC mode and PKCS5 padding. Both methods
 * use the one fixed 16-byte key, so they must share KEY and TRANSFORMATION.
 */
package br.com.qualaro.rio2016.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored user JSON with the app's fixed AES key. encrypt and decrypt are inverses:
 * the Base64 text holds a random IV followed by the AES/CBC cipher text.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "r2016.app.usr.k1".getBytes(UTF_8);
    /**
     * AES block size, so the IV is one block and fills the first 16 bytes of the output. Example:
     * a 5-byte plain text pads to one 16-byte block, giving 16 + 16 = 32 bytes, which is 44 Base64
     * characters.
     */
    private static final int IV_SIZE = 16;

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_SIZE];
            // A fresh random IV on each call makes the same plain text encrypt to different output
            // every time; decrypt reads the IV back from the front.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            byte[] out = new byte[IV_SIZE + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_SIZE);
            System.arraycopy(encrypted, 0, out, IV_SIZE, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Each checked crypto failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText) {
        try {
            // If the decoded input is shorter than 16 bytes, IvParameterSpec throws
            // IllegalArgumentException. Text that encrypt did not produce fails either here or in
            // doFinal.
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                    new IvParameterSpec(in, 0, IV_SIZE));
            byte[] plain = cipher.doFinal(in, IV_SIZE, in.length - IV_SIZE);
            return new String(plain, UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
