package com.common.lib.core.data;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A reversible keyed encoding of the app's own stored values: AES keyed from the salt, the
 * package name and the device id. The value is stored with the name it is stored under, so a
 * value moved to another name, or encoded with another key, does not decode.
 */
public class a_2 implements Transformer {

    private static final byte[] IV = new byte[16];
    private static final String HEADER = "com.common.lib.core.data|";

    private final SecretKey key;

    public a_2(byte[] salt, String packageName, String deviceId) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec((packageName + deviceId).toCharArray(), salt, 1024, 256);
            key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No AES key", e);
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(IV));
        return cipher;
    }

    /** Encodes primal, stored under the name salt. */
    public String transformChecked(String primal, String salt) {
        try {
            byte[] plain = (HEADER + salt + primal).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No AES cipher", e);
        }
    }

    /** Decodes a value that transformChecked made under the name salt. */
    public String transform(String primal, String salt) throws TransformException {
        try {
            String plain = new String(cipher(Cipher.DECRYPT_MODE)
                    .doFinal(Base64.getDecoder().decode(primal)), StandardCharsets.UTF_8);
            if (!plain.startsWith(HEADER + salt)) {
                throw new TransformException("Value stored under another name: " + salt, null);
            }
            return plain.substring(HEADER.length() + salt.length());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new TransformException("Value does not decode: " + salt, e);
        }
    }
}
