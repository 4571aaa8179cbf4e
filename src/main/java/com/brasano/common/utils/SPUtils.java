/*
 * Stores strings in the app's private "config" preferences through the context from Utils, so
 * Utils.init must run first. Plain values go straight in; secret values are encrypted with an AES
 * key created once in AndroidKeyStore and saved as the base64 IV and ciphertext joined by a colon.
 * getSecret reverses that and falls back to the default on any failure.
 */
package com.brasano.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * SharedPreferences 存取
 */
public class SPUtils {
    private static final String NAME = "config";
    private static final String SECRET_KEY_ALIAS = "config_secret";

    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background while the new value is readable at once.
        sp().edit().putString(key, value).apply();
    }

    /**
     * 加密存储敏感值（如密码）：AES/GCM，密钥生成并保存在系统的 AndroidKeyStore 中，不以明文落盘。
     * Android 6.0 以下没有 AES 密钥库，此时存为空串。
     */
    public static void putSecret(String key, String value) {
        String stored = "";
        if (value != null && !value.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // No IV is passed, so the cipher makes a random one per call; it is read back with
                // getIV because decryption needs it.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey());
                byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
                stored = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }
        // Runs even when encryption fails, so the key is then overwritten with an empty value.
        putString(key, stored);
    }

    /**
     * 读出 putSecret 存的值；没有存、或解不开（旧的明文、密钥已失效）时返回 defValue
     */
    public static String getSecret(String key, String defValue) {
        // Base64 never outputs a colon, so a value from putSecret splits into exactly two parts;
        // an empty stored value gives one part and the default.
        String[] parts = getString(key, "").split(":");
        if (parts.length != 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return defValue;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits; a changed ciphertext or a different key fails the tag
            // check and returns defValue.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return defValue;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static SecretKey secretKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before use; after the first call the same alias returns the
        // stored key.
        keyStore.load(null);
        if (keyStore.containsAlias(SECRET_KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(SECRET_KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(SECRET_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
