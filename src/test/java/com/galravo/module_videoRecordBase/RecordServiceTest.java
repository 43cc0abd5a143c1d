package com.galravo.module_videoRecordBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.AiOrderFileInfo;
import com.galravo.module_base.entity.BigPhase;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Video;
import com.galravo.module_base.helper.StFileListDownloadHelper;
import com.galravo.module_base.listener.IStFileListDownloadListener;
import com.galravo.module_videoRecordBase.helper.AiOrderInsuranceClauseQueryHelper;
import com.galravo.module_videoRecordBase.helper.AiOrderTtsQueryHelper;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseQueryListener;
import com.galravo.module_videoRecordBase.listener.IAiOrderTtsQueryListener;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** Phase content, TTS and the file-list download of the local recording, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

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

    /** [video, failure code, failure message] of the screen's phase-content query. */
    private Object[] queryPhases(long orderRecordId) {
        Object[] out = new Object[3];
        boolean[] done = {false};
        AiOrderInsuranceClauseQueryHelper.config(context).addListener(new IAiOrderInsuranceClauseQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Video video) {
                out[0] = video;
                done[0] = true;
            }

            @Override
            public void onLoginTimeout() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                out[1] = code;
                out[2] = msg;
                done[0] = true;
            }
        }).queryAiOrderInsuranceClause(orderRecordId, System.currentTimeMillis());
        Backend.await(() -> done[0]);
        return out;
    }

    /** Downloads the list the way the screens do; returns the failure message or null on success. */
    private String downloadAll(List<AiOrderFileInfo> files) {
        String[] failure = {null};
        boolean[] done = {false};
        StFileListDownloadHelper.config(context).addListener(new IStFileListDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int currentIndex, int fileTotal) {
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                failure[0] = msg;
                done[0] = true;
            }
        }).download(files);
        Backend.await(() -> done[0]);
        return failure[0];
    }

    @Test
    public void phaseContentGivesBigAndLittlePhasesNumberedThroughTheVideo() {
        Video video = (Video) queryPhases(10001)[0];
        assertNotNull(video);
        assertEquals(10001, video.getOrderRecordId());
        assertEquals(2, video.getBigPhaseList().size());
        BigPhase second = video.getBigPhaseList().get(1);
        assertTrue(second.isLastOne());
        LittlePhase showDocument = video.getBigPhaseList().get(0).getLittlePhaseList().get(2);
        assertEquals("投保提示书.pdf", showDocument.getPdfFileName());
        assertEquals(2, showDocument.getRemoteFileInfo().getTotalPages());
        // identity numbers run on across big phases: 1..3, then 4..6
        assertEquals(4, second.getLittlePhaseList().get(0).getIdentityNum());
        assertEquals("赵一", second.getLittlePhaseList().get(0).getName());
    }

    @Test
    public void phaseContentOfAnOrderAwaitingAuditIsRefusedWithTheServerMessage() {
        Object[] r = queryPhases(10004);
        assertEquals(null, r[0]);
        assertEquals(1103L, r[1]);
        assertEquals("订单当前状态不可录制", r[2]);
    }

    @Test
    public void ttsSentencesGiveOneAudioPerPhaseThatDownloads() throws Exception {
        String[] sentences = {null};
        AiOrderTtsQueryHelper.config(context).addListener(new IAiOrderTtsQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String sentenceJson) {
                sentences[0] = sentenceJson;
            }

            @Override
            public void onFailure(long code, String msg) {
                sentences[0] = "failure " + code;
            }
        }).queryAndDownloadTts(10001, System.currentTimeMillis(), 100);
        Backend.await(() -> sentences[0] != null);

        // as the recording screen: each key is an mp3 name whose audio_address is stored as name + "_0"
        JSONObject res = new JSONObject(sentences[0]);
        List<AiOrderFileInfo> files = new ArrayList<>();
        for (Iterator<String> it = res.keys(); it.hasNext(); ) {
            String name = it.next();
            files.add(new AiOrderFileInfo().setFile(new File(tmp.getRoot(), name + "_0"))
                    .setDownloadLink(new JSONObject(res.optString(name)).optString("audio_address")));
        }
        assertEquals(6, files.size());
        assertEquals(null, downloadAll(files));
        for (AiOrderFileInfo file : files) {
            byte[] data = Files.readAllBytes(file.getFile().toPath());
            assertEquals("RIFF", new String(data, 0, 4, "US-ASCII"));
        }
    }

    @Test
    public void fileListDownloadStopsAtTheFirstFailure() {
        File missing = new File(tmp.getRoot(), "missing");
        File after = new File(tmp.getRoot(), "after");
        String failure = downloadAll(Arrays.asList(
                new AiOrderFileInfo().setFile(missing).setDownloadLink(server.baseUrl() + "files/no-such-file"),
                new AiOrderFileInfo().setFile(after).setDownloadLink(server.baseUrl() + "files/resource.zip")));
        assertEquals("文件下载失败,请重试", failure);
        assertFalse(after.exists());
    }
}
