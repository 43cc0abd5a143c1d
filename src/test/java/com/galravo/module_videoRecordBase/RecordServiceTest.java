package com.galravo.module_videoRecordBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StMd5Util;
import com.galravo.module_base.entity.AiOrderFileInfo;
import com.galravo.module_base.entity.BigPhase;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Video;
import com.galravo.module_base.helper.StFileListDownloadHelper;
import com.galravo.module_base.listener.IStFileListDownloadListener;
import com.galravo.module_videoRecordBase.entity.AiOrderFile;
import com.galravo.module_videoRecordBase.helper.AiOrderFileListQueryHelper;
import com.galravo.module_videoRecordBase.helper.AiOrderInsuranceClauseQueryHelper;
import com.galravo.module_videoRecordBase.helper.AiOrderTtsQueryHelper;
import com.galravo.module_videoRecordBase.helper.FacePairHelper;
import com.galravo.module_videoRecordBase.listener.IAiOrderFileListListener;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseQueryListener;
import com.galravo.module_videoRecordBase.listener.IAiOrderTtsQueryListener;
import com.galravo.module_videoRecordBase.listener.IFacePairListener;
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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/** Phase content, TTS, order files and face pairing of the local recording, against the backend stand-in. */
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
    public void orderFilesDownloadWithTheListedMd5() {
        List<AiOrderFile> list = new ArrayList<>();
        boolean[] done = {false};
        AiOrderFileListQueryHelper.config(context).addListener(new IAiOrderFileListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<AiOrderFile> aiOrderFileList) {
                list.addAll(aiOrderFileList);
                done[0] = true;
            }

            @Override
            public void onLoginTimeout() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                done[0] = true;
            }
        }).queryAiOrderFileList(10001);
        Backend.await(() -> done[0]);
        assertEquals(1, list.size());
        AiOrderFile file = list.get(0);
        assertEquals("投保提示书.pdf", file.getFileName());

        File local = new File(tmp.getRoot(), file.getFileName());
        assertEquals(null, downloadAll(Arrays.asList(new AiOrderFileInfo().setFile(local).setDownloadLink(file.getOssUrl()))));
        assertEquals(file.getFileMd5(), StMd5Util.getFileMd5(local));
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

    // ---------------------------------------------------------------- face pair

    private File picture(String name, boolean faceLike) throws Exception {
        BufferedImage image = new BufferedImage(200, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(faceLike ? Color.WHITE : Color.BLACK);
        g.fillRect(0, 0, 200, 240);
        g.setColor(faceLike ? new Color(230, 180, 150) : Color.YELLOW);
        g.fillOval(40, 40, 120, 160);
        g.dispose();
        File file = tmp.newFile(name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** [pass, similarity, failure code] */
    private Object[] facePair(File idCard, File face) {
        Object[] out = new Object[3];
        boolean[] done = {false};
        FacePairHelper.config(context).addListener(new IFacePairListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean isPass, String similarity, String message) {
                out[0] = isPass;
                out[1] = similarity;
                done[0] = true;
            }

            @Override
            public void onLoginTimeout() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                out[2] = code;
                done[0] = true;
            }
        }).facePair(idCard.getAbsolutePath(), face.getAbsolutePath(), 10001);
        Backend.await(() -> done[0]);
        return out;
    }

    @Test
    public void samePicturePassesAndADifferentOneFails() throws Exception {
        File face = picture("face.jpg", true);
        Object[] same = facePair(face, face);
        assertEquals(true, same[0]);
        Object[] different = facePair(face, picture("other.jpg", false));
        assertEquals(false, different[0]);
        assertTrue(Integer.parseInt((String) different[1]) < 80);
    }
}
