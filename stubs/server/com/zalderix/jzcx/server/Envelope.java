// Stand-in for the app server's envelope: opens requests sealed by Utils.commitDataEncode and seals replies
// for Rsautils.decryptByPublicKey + Aes.desEncrypt. Holds the project's private key (test code only).
package com.zalderix.jzcx.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Envelope {

    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAIAsaTLDYLw4Zc16WfSGixLLravFvzIgWvMI/AlCePHUCYq2XElb7y7bSq697rUqbjo2uWMxPqN98UIYoJl6amC7zTWuCx7cVO3x6UBY3cvTGojxj0ojiO+RYYxSVMQUjFpv9hmtvxyJ3SD1gtmYjrcjdaTx5C8vFyPn4JBMo4fzAgMBAAECgYAQ5Mmg1Tuk01InuR6uKiWefpYPc+r1cmpKaj6+AbLrPOVdERgs2x81b9XyHjqeSk9pANmCh3UYG3t3GMPiNs5abIj4qpD9alA0lSfB7qoujyRGsJ9+KG2jtJIkeKnut6nvFx8OLA+OorjwGOK7Mjm4PTI4UBiMSGFNyhEF/HydQQJBAI62MI+YqG5dGLVIx/B4qudNNr8LoHBYXt+KKVCmg5o6YVBMKeQ6+zPCJdZFJBFKx4Bq7HRXEMUBvTLVwwdpTOMCQQDl68Y+dvfIqsBkRTeM9oxYAn5ylT5rD3yneRygKiaWZXOcEs+/JsEv8jxyMtwWNGSOKggGgW5Jb7prV3/f2lWxAkBGswVdriALBL3f2V2LyQvJqNvtS0JBRdZCYfzTwppBxpg9Im5CbeHSo2UBQKF8m5I4EUBw5k0dfB4R2ApVWppHAkBo9OlpiGtyaigrXcGPEtlcL79DVUfKHaa82LetkbBNxYAyBhBZ5ToZRg4732XCqSYiE6PYPGt5EIzcBXR1XrjxAkANWmFLf4sRyRu/0vE72+Twa1vAt0HGF2H7j2p5mbuoQ/Hjgk0GyKHTAsrHgoIvxuiNZfNJTJx5W+Mv9FYaiDgS";

    private static PrivateKey privateKey() throws Exception {
        byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** Request fields a (RSA-encrypted AES key) and b (AES-encrypted JSON) -> JSON text, "" if unreadable. */
    public static String open(String a, String b) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            String key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(a.trim())), StandardCharsets.UTF_8);
            byte[] plain = aes(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(b.trim()));
            int n = plain.length;
            while (n > 0 && plain[n - 1] == 0) n--;
            return new String(plain, 0, n, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** Reply {"a": fresh AES key encrypted with the private key, "b": json AES-encrypted with it}. */
    public static JSONObject seal(String json) {
        try {
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, privateKey());
            byte[] text = json.getBytes(StandardCharsets.UTF_8);
            byte[] padded = new byte[(text.length + 15) / 16 * 16];
            System.arraycopy(text, 0, padded, 0, text.length);
            JSONObject reply = new JSONObject();
            reply.put("a", Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8))));
            reply.put("b", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, padded)));
            return reply;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return c.doFinal(data);
    }
}
