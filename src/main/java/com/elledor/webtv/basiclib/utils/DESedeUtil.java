package com.elledor.webtv.basiclib.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) encoding of the gateway requests. The key is the caller's string,
 * its UTF-8 bytes cut or zero-padded to the 24 bytes DESede needs; the cipher text travels as
 * Base64 text. Replies to encrypted requests come back encoded the same way with the same key.
 */
public class DESedeUtil {
    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final int KEY_LENGTH = 24;

    /** The gateway key is the request timestamp wrapped in this prefix and suffix. */
    private static final String KEY_PREFIX = "Z5";
    private static final String KEY_SUFFIX = "I2863";

    /** Encrypts {@code data} (UTF-8) with {@code key} and returns the cipher text as Base64. */
    public static String encrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("3DES encryption failed", e);
        }
    }

    /** Decrypts Base64 cipher text made by {@link #encrypt} with the same key. */
    public static String decrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("3DES decryption failed", e);
        }
    }

    /**
     * For a gateway address gives the address to call ("url": the address with
     * {@code ?timestamp=yyyyMMddHHmmssSSS}) and the key that belongs to that timestamp ("codeKey").
     */
    public static Map<String, String> getUrlAndKey(String url) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "?timestamp=" + timestamp);
        map.put("codeKey", KEY_PREFIX + timestamp + KEY_SUFFIX);
        return map;
    }

    private static SecretKeySpec buildKey(String key) {
        byte[] keyBytes = new byte[KEY_LENGTH];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, KEY_LENGTH));
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }
}
