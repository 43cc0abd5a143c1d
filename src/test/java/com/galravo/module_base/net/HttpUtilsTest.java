/*
 * Tests HttpUtils against a JDK HttpServer on a loopback port. /echo records the method,
 * X-Auth-Token, Content-Type and body of each request and answers with a fixed JSON reply; /broken
 * answers 500 with no body; /file.bin serves a 300,000-byte patterned payload. postJsonRequest
 * must send the token saved through SharedPreferenceUtil and return the body, and must give null
 * on an error status or when no server is listening. downloadFile must write the exact bytes with
 * strictly rising progress ending at 100, or return false and leave no file on a 500.
 */
package com.galravo.module_base.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galravo.base.util.SharedPreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transport every server call goes through: a JSON POST with the token, and a GET download. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<>();
    private final byte[] payload = new byte[300_000];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < payload.length; i++) {
            // The byte value follows the index, truncated to a byte, so a misplaced or missing
            // chunk changes the content the test compares.
            payload[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getFirst gives null for a header that is absent, which would appear as "null" in the
            // recorded line.
            seen.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Auth-Token")
                    + " " + ex.getRequestHeaders().getFirst("Content-Type") + " " + body);
            byte[] out = "{\"code\":0,\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/broken", ex -> {
            // A length of -1 tells HttpServer that the response has no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.createContext("/file.bin", ex -> {
            ex.sendResponseHeaders(200, payload.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(payload);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsJsonWithStoredTokenAndReturnsBody() {
        Context context = RuntimeEnvironment.getApplication();
        // The token is stored before HttpUtils is created; the echo handler shows whether it
        // arrives as X-Auth-Token.
        SharedPreferenceUtil.getInstance(context).setToken("tk-1");

        String reply = new HttpUtils(context).postJsonRequest(base + "echo", "{\"orderRecordId\":7}");

        assertEquals("{\"code\":0,\"msg\":\"成功\"}", reply);
        // Method, token, content type and body, separated by single spaces, in the order the
        // handler records them.
        assertEquals("POST tk-1 application/json {\"orderRecordId\":7}", seen.get(0));
    }

    @Test
    public void postGivesNullOnErrorStatusAndOnNoServer() {
        HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
        assertNull(http.postJsonRequest(base + "broken", "{}"));
        // Stopping the server mid-test turns the second call into a connection failure; stopServer
        // stops it again afterwards.
        server.stop(0);
        assertNull(http.postJsonRequest(base + "echo", "{}"));
    }

    @Test
    public void downloadWritesFileAndReportsRisingProgress() throws Exception {
        File out = new File(tmp.getRoot(), "f.bin");
        List<Integer> progress = new ArrayList<>();

        assertTrue(new HttpUtils(RuntimeEnvironment.getApplication())
                .downloadFile(out, base + "file.bin", progress::add));

        assertArrayEquals(payload, java.nio.file.Files.readAllBytes(out.toPath()));
        // The last report must be exactly 100, and each report must exceed the one before, so a
        // repeated percentage also fails.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
    }

    @Test
    public void downloadFailsWithoutFileOnErrorStatus() {
        File out = new File(tmp.getRoot(), "none.bin");
        // The progress callback is null here, so downloadFile must work without a listener.
        assertFalse(new HttpUtils(RuntimeEnvironment.getApplication())
                .downloadFile(out, base + "broken", null));
        // No partial or empty file may be left behind after a failed download.
        assertFalse(out.exists());
    }
}
