package com.elnorel.spycatsquad;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-256-CBC with the SHA-256 of a key text; the random IV leads the Base64 text. Null when it fails. */
public final class CipherUtils {
    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(byte[] data, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Throwable t) {
            Logger6.error("encrypt failed", t);
            return null;
        }
    }

    public static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            byte[] iv = new byte[16];
            System.arraycopy(in, 0, iv, 0, 16);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Throwable t) {
            Logger6.error("decrypt failed", t);
            return null;
        }
    }
}
