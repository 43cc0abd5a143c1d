/*
 * Runs three request helpers of the remote room module against a server from Backend.start() and
 * checks each reports a failure. Each private wrapper registers a listener that writes its outcome
 * into a one-element array, starts the request, and polls with Backend.await until the slot
 * changes. An array is used because anonymous listeners can only capture effectively final locals.
 * setUp stores only a token for agent01.
 */
package com.galravo.module_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_remote.extension.TextToSpeechDownloadListener;
import com.galravo.module_remote.helper.RoomInfoQueryHelper;
import com.galravo.module_remote.helper.StartRecordHelper;
import com.galravo.module_remote.helper.TextToSpeechHelper;
import com.galravo.module_remote.listener.IRoomInfoQueryListener;
import com.galravo.module_remote.listener.IStartRecordListener;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The remote room's refusals (no scene yet, an unknown room, another agent's order), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRoomTest {

    /**
     * Gives each test its own directory for the speech zip, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A fresh server for each test, stopped in tearDown.
        server = Backend.start();
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The room's rciId, or the failure code. */
    private Object roomInfo(long orderRecordId) {
        // Null means no callback yet; success stores the rciId as an Integer, failures store a
        // Long, so callers compare against long literals such as 1403L.
        Object[] out = {null};
        RoomInfoQueryHelper.config(context).addListener(new IRoomInfoQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String roomId, String userId, String userSig, String privateMapKey, int rciId, String weChatUrl) {
                out[0] = rciId;
            }

            @Override
            public void onLoginTimeout() {
                // A login timeout is mapped to 2909L so it shows up as a distinct code.
                out[0] = 2909L;
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = code;
            }
        }).queryRoomInfo(orderRecordId);
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void roomInfoBeforeChoosingASceneFails() {
        // Order 10002 has no scene chosen yet, so the room query fails with 1403.
        assertEquals(1403L, roomInfo(10002));
    }

    /** The failure code, or 0 on success. */
    private long startRecord(int rciId) {
        // -100 marks "no callback yet"; success writes 0 and failures write their code.
        long[] code = {-100};
        StartRecordHelper.config(context).addListener(new IStartRecordListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean comeFromApp) {
                code[0] = 0;
            }

            @Override
            public void onLoginTimeout() {
                code[0] = 2909;
            }

            @Override
            public void onFailure(long errorCode, String msg) {
                code[0] = errorCode;
            }
        }).startRecord(rciId);
        Backend.await(() -> code[0] != -100);
        return code[0];
    }

    @Test
    public void recordingInAnUnknownRoomFails() {
        // Room 9999 is unknown to the server, so starting a recording fails with 1401.
        assertEquals(1401, startRecord(9999));
    }

    /** true on onDownloadSuccess, false on onDownloadFailure. */
    private boolean textToSpeech(long orderRecordId, File zip) {
        // Null until a download callback runs; the other callbacks leave it unchanged.
        Boolean[] ok = {null};
        TextToSpeechHelper.config(context).addListener(new TextToSpeechDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                ok[0] = true;
            }

            @Override
            public void onDownloadFailure(long code, String msg) {
                ok[0] = false;
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(long code, String msg) {
            }
        }).textToSpeech(orderRecordId, System.currentTimeMillis(), 100, zip);
        Backend.await(() -> ok[0] != null);
        return ok[0];
    }

    @Test
    public void speechOfAnotherAgentsOrderIsNotDownloaded() {
        File zip = new File(tmp.getRoot(), "tts.zip");
        // Order 10008 belongs to another agent, so the download fails and the zip file is never
        // created.
        assertFalse(textToSpeech(10008, zip));
        assertFalse(zip.exists());
    }
}
