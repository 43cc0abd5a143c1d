package com.galravo.module_orderShow.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Video;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;
import com.galravo.module_orderShow.upload.helper.AliCloudOssVideoUploadHelper;
import com.galravo.module_orderShow.upload.helper.OrderUploadHelper;
import com.galravo.module_orderShow.upload.listener.ALiCloudOssVideoUploadListener;
import com.galravo.module_orderShow.upload.listener.OrderUploadListener;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A recorded video goes to OSS by resumable upload (STS from the backend, the real OSS SDK against the
 * stand-in's bucket), then its pictures are zipped and the order is submitted, as the wait-to-upload list does.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderUploadTest {
    private static final String USR = "agent01";

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken(USR));
        SharedPreferenceUtil.getInstance(context).setUsr(USR);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A recorded video of the order on the phone (video, video.txt, one picture) and its upload entry. */
    private VideoUploadInformationBean recorded(long orderRecordId, byte[] videoBytes) throws Exception {
        AiOrderFileManager files = AiOrderFileManager.getInstance();
        String id = String.valueOf(orderRecordId);
        Video video = new Video().setOrderRecordId(orderRecordId).setVideoIndex(1);
        File videoFile = files.addAiOrderVideoFile(USR, id, 1);
        Files.write(videoFile.toPath(), videoBytes);
        files.write2AiOrderVideoTxtFile(USR, id, 1, video);
        Files.write(files.addPicFileInAiOrderPicDir(USR, id, 1, "face_1.jpg").toPath(), new byte[]{1, 2, 3});
        return new VideoUploadInformationBean().setInterrupted(false).setCustomerName("客户").setProgress(0)
                .setOrderRecordId(orderRecordId).setVideoIndex(1).setRemoteVideo(false).setRciId(0)
                .setAStartTime(0).setBStartTime(0).setVideoDuration(12).setSrcFile(videoFile)
                .setLastVideo(video).setVideoSize("0M");
    }

    private static byte[] randomBytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    @Test
    public void videoIsUploadedAndTheOrderSubmitted() throws Exception {
        byte[] videoBytes = randomBytes(600 * 1024, 1); // more than one part
        VideoUploadInformationBean bean = recorded(10003, videoBytes);
        server.state().orders.get(10003L).status = ServerState.WAIT2UPLOAD; // as the recording's end reported it
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        OrderUploadHelper.config(context).addListener(new OrderUploadListener() {
            @Override
            public void onUploadInfoUpdate(VideoUploadInformationBean b) {
            }

            @Override
            public void onUploadCompletion(VideoUploadInformationBean b) {
                events.add("completion " + b.getProgress());
            }

            @Override
            public void onUploadFinished() {
                events.add("finished");
            }

            @Override
            public void onLoginTimeout() {
                events.add("timeout");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(long errorCode, String errorMsg) {
                events.add("failure " + errorCode + " " + errorMsg);
            }

            @Override
            public void onCancelSuccess() {
                events.add("cancel");
            }
        }).upload(Collections.singletonMap(10003L, bean));
        Backend.await(() -> events.contains("finished") || events.stream().anyMatch(e -> !e.startsWith("completion")));
        assertEquals(List.of("completion 100", "finished"), events);

        ServerState.OrderRecord record = server.state().orders.get(10003L);
        assertEquals(ServerState.WAIT2AUDIT, record.status);
        assertEquals(1, record.videoIndex);
        JsonObject submission = record.submissions.get(0);
        String objectKey = submission.get("videoUrl").getAsString().replaceFirst("^/", "");
        assertArrayEquals(videoBytes, server.state().ossObjects.get(objectKey));
        assertTrue(submission.has("zipFile"));
        assertTrue(submission.has("videoTxtFile"));
        // the order's local files go once it is submitted
        assertNull(AiOrderFileManager.getInstance().queryAiOrderVideoFile(USR, "10003", 1));
    }

    @Test
    public void aStsReplyWithTooFewPathsFailsWithoutUploading() throws Exception {
        // Two batches on one helper before either STS reply is handled: the first reply carries one
        // path for what is by then two videos, and must be refused; the second carries two.
        Map<Long, VideoUploadInformationBean> first = Collections.singletonMap(10001L, recorded(10001, randomBytes(1000, 2)));
        Map<Long, VideoUploadInformationBean> second = Collections.singletonMap(10004L, recorded(10004, randomBytes(1000, 3)));
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AliCloudOssVideoUploadHelper helper = AliCloudOssVideoUploadHelper.config(context).addListener(new ALiCloudOssVideoUploadListener() {
            @Override
            public void onUploadProgress(VideoUploadInformationBean b) {
            }

            @Override
            public void onUploadStart(VideoUploadInformationBean b) {
            }

            @Override
            public void onUploadSuccess(VideoUploadInformationBean b) {
                events.add("uploaded " + b.getOrderRecordId());
            }

            @Override
            public void onUploadFailure(VideoUploadInformationBean b) {
                events.add("upload failure " + b.getOrderRecordId());
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onCancelSuccess() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(long code, String msg) {
                events.add(code + " " + msg);
            }
        });
        helper.uploadVideos(first);
        helper.uploadVideos(second);
        Backend.await(() -> events.size() >= 3);
        assertEquals(1, Collections.frequency(events, "-1 阿里云返回信息有误，请重新尝试"));
        assertTrue(events.toString(), events.contains("uploaded 10001") && events.contains("uploaded 10004"));
        assertEquals(2, server.state().ossObjects.size());
    }
}
