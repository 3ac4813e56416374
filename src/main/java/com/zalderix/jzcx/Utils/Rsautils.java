package com.zalderix.jzcx.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The key half of the envelope: RSA/ECB/PKCS1Padding with the server's public key (X.509,
 * Base64). Neither method throws; on bad input they return "".
 */
public final class Rsautils {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCALGkyw2C8OGXNeln0hosSy62rxb8yIFrzCPwJQnjx1AmKtlxJW+8u20quve61Km46NrljMT6jffFCGKCZempgu801rgse3FTt8elAWN3L0xqI8Y9KI4jvkWGMUlTEFIxab/YZrb8cid0g9YLZmI63I3Wk8eQvLxcj5+CQTKOH8wIDAQAB";

    /**
     * Encrypts text (the request's AES key) for the server, which opens it with its private key.
     */
    public static String encrypto(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens what the server encrypted with its private key (the reply's AES key).
     */
    public static String decryptByPublicKey(String data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey());
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static PublicKey publicKey() throws Exception {
        byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
