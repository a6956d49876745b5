/*
 * Symmetric encryption of request and reply text: encrypt turns UTF-8 text into Base64 cipher text
 * and decrypt reverses it, both through a Cipher that cipher() builds for the requested mode.
 */
package com.dorravio.app.common.d.config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters and decrypts encrypted replies: AES/ECB/PKCS5Padding with the 16
 * ASCII bytes of AesKeyProvider's key, the cipher text as Base64 without line breaks.
 */
public final class ParamEncryptor {
    private ParamEncryptor() {
    }

    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a key of the wrong length, surfaces as an unchecked
            // IllegalStateException that keeps the cause.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String cipherText) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    /**
     * A new Cipher and a fresh read of the key on each call, so no cipher state is shared between
     * calls or threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        byte[] key = AesKeyProvider.getAesKey().getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
