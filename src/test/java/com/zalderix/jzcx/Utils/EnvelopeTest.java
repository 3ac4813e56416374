package com.zalderix.jzcx.Utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.server.Envelope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The envelope between app and server: a request sealed as the app seals it, opened with the
 * server's private key; a reply sealed with the private key, opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    @Test
    public void requestOpensOnTheServerAndReplyOpensInTheApp() {
        String request = "{\"wxid\":\"o1\",\"baseStation\":\"6150,123456789\",\"address\":\"北京市东城区\"}";
        List<String> list = Utils.commitDataEncode(RuntimeEnvironment.getApplication(), request);
        String sep = System.getProperty("line.separator");
        assertEquals(request, Envelope.open(list.get(1).replaceAll(sep, ""), list.get(0).replaceAll(sep, "")));

        String reply = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"lon\":116.397128,\"lat\":39.916527}}";
        JSONObject sealed = Envelope.seal(reply);
        String key = Rsautils.decryptByPublicKey(sealed.getString("a").trim().replaceAll(sep, ""));
        assertEquals(reply, Aes.desEncrypt(sealed.getString("b").trim().replaceAll(sep, ""), key).trim());
    }
}
