package com.zalderix.jzcx.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app opens replies outside any try: text that is not a sealed reply gives "" and no throw.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeBadInputTest {

    @Test
    public void foreignTextOpensToEmpty() {
        // sealed with the public key, so not something the public key opens
        assertEquals("", Rsautils.decryptByPublicKey(Rsautils.encrypto("E31640DE4DBD88F4")));
        assertEquals("", Rsautils.decryptByPublicKey("not base64 at all!"));
        assertEquals("", Rsautils.decryptByPublicKey(null));

        String data = Aes.encrypt("{\"code\":200,\"msg\":\"ok\"}", "0123456789abcdef");
        assertEquals("", Aes.desEncrypt(data, "fedcba9876543210"));
        assertEquals("", Aes.desEncrypt(data, ""));
        assertEquals("", Aes.desEncrypt("QUJD", "0123456789abcdef"));
        assertEquals("", Aes.desEncrypt(null, null));
    }
}
