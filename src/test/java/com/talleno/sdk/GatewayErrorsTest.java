package com.talleno.sdk;

import static org.junit.Assert.assertEquals;

import com.talleno.sdk.AppHarness.Result;
import com.talleno.sdk.http.CoreHttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.util.Collections;

/**
 * CoreHttpHelper's answers when the gateway can't be used (a refusal is in XgSdkTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayErrorsTest {

    @Test
    public void anHttpErrorAndNoServerReachTheCallbackAsTheirMessages() throws Exception {
        AppHarness.reset();
        Result<Object> result = new Result<>();
        CoreHttpHelper.getInstance().init(Collections.singletonMap("method", "init"), result);
        assertEquals("服务器出错了～", result.await().error);

        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves a port
        // that nothing listens on, so a connection there is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String gateway = System.getProperty("xg.gateway.url");
        System.setProperty("xg.gateway.url", "http://127.0.0.1:" + closedPort + "/");
        Constructor<CoreHttpHelper> constructor = CoreHttpHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        CoreHttpHelper noServer = constructor.newInstance();
        // Restored straight after construction, before the assertion, so a failing check can't
        // leave later tests pointed at the closed port.
        System.setProperty("xg.gateway.url", gateway);
        result = new Result<>();
        noServer.init(Collections.singletonMap("method", "init"), result);
        assertEquals("网络错误～", result.await().error);
    }
}
