package com.galravo.module_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_remote.extension.TextToSpeechDownloadListener;
import com.galravo.module_remote.helper.RoomInfoQueryHelper;
import com.galravo.module_remote.helper.SelectSceneHelper;
import com.galravo.module_remote.helper.StartRecordHelper;
import com.galravo.module_remote.helper.StopRecordHelper;
import com.galravo.module_remote.helper.TextToSpeechHelper;
import com.galravo.module_remote.listener.IRoomInfoQueryListener;
import com.galravo.module_remote.listener.ISelectSceneListener;
import com.galravo.module_remote.listener.IStartRecordListener;
import com.galravo.module_remote.listener.IStopRecordListener;
import com.galravo.stub.server.ServerState;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/** Scene, room, recording and speech of the remote room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRoomTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The failure code, or 0 on success. */
    private long selectScene(long orderRecordId, int scene, int forceCover) {
        long[] code = {-100};
        SelectSceneHelper.config(context).addListener(new ISelectSceneListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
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
        }).selectScene(orderRecordId, scene, forceCover);
        Backend.await(() -> code[0] != -100);
        return code[0];
    }

    /** [roomId, userId, userSig, rciId] or [failure code] */
    private Object[] roomInfo(long orderRecordId, Integer roomIdForTempUser) {
        List<Object> out = new ArrayList<>();
        boolean[] done = {false};
        RoomInfoQueryHelper helper = RoomInfoQueryHelper.config(context).addListener(new IRoomInfoQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String roomId, String userId, String userSig, String privateMapKey, int rciId, String weChatUrl) {
                Collections.addAll(out, roomId, userId, userSig, rciId);
                done[0] = true;
            }

            @Override
            public void onLoginTimeout() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                out.add(code);
                done[0] = true;
            }
        });
        if (roomIdForTempUser == null) {
            helper.queryRoomInfo(orderRecordId);
        } else {
            helper.getRemoteUserSig(orderRecordId, roomIdForTempUser);
        }
        Backend.await(() -> done[0]);
        return out.toArray();
    }

    @Test
    public void sceneThenRoomInfoThenATempUserOfTheSameRoom() {
        assertEquals(0, selectScene(10002, 2, 0));
        Object[] agent = roomInfo(10002, null);
        ServerState.Room room = server.state().room(10002);
        assertEquals(String.valueOf(room.roomId), agent[0]);
        assertEquals(room.agentUserId, agent[1]);
        assertEquals(room.rciId, agent[3]);

        // as the choose-situation screen: the room id is parsed and asked for a second user
        Object[] temp = roomInfo(10002, Integer.parseInt((String) agent[0]));
        assertEquals(agent[0], temp[0]);
        assertNotEquals(agent[1], temp[1]);
        assertTrue(room.coBrowsingUsers.contains((String) temp[1]));
    }

    @Test
    public void aSceneBeingRecordedElsewhereAnswers2908UntilForced() {
        server.state().occupyScene(10002, 3);
        assertEquals(2908, selectScene(10002, 2, 0));
        assertEquals(3, server.state().room(10002).scene);
        assertEquals(0, selectScene(10002, 2, 1));
        assertEquals(2, server.state().room(10002).scene);
    }

    @Test
    public void roomInfoBeforeChoosingASceneFails() {
        assertEquals(1403L, roomInfo(10002, null)[0]);
    }

    /** The failure code, or 0 on success. */
    private long startRecord(int rciId) {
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
    public void recordingStartsAndStopsInTheRoom() {
        selectScene(10002, 2, 0);
        int rciId = (Integer) roomInfo(10002, null)[3];
        assertEquals(0, startRecord(rciId));
        ServerState.Room room = server.state().room(10002);
        assertTrue(room.recording);

        boolean[] stopped = {false};
        StopRecordHelper.config(context).addListener(new IStopRecordListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                stopped[0] = true;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long errorCode, String msg) {
            }
        }).stopRecord(rciId);
        Backend.await(() -> stopped[0]);
        assertFalse(room.recording);
        assertTrue(room.recorded);
    }

    @Test
    public void recordingInAnUnknownRoomFails() {
        assertEquals(1401, startRecord(9999));
    }

    /** true on onDownloadSuccess, false on onDownloadFailure. */
    private boolean textToSpeech(long orderRecordId, File zip) {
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
    public void speechZipHoldsTheFirstClipOfEveryPhase() throws Exception {
        File zip = new File(tmp.getRoot(), "tts.zip");
        assertTrue(textToSpeech(10002, zip));
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (String phase : new String[]{"p1_1", "p1_2", "p1_3", "p2_1", "p2_2", "p2_3"}) {
                assertTrue(phase, zipFile.getEntry(phase + "_0.mp3") != null);
            }
        }
    }

    @Test
    public void speechOfAnotherAgentsOrderIsNotDownloaded() {
        File zip = new File(tmp.getRoot(), "tts.zip");
        assertFalse(textToSpeech(10008, zip));
        assertFalse(zip.exists());
    }
}
