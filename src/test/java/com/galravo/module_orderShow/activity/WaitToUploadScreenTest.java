/*
 * Tests the wait-to-upload list activity under Robolectric against a server started by
 * Backend.start(), after seeding the phone's storage the way a finished local recording would.
 * Each test writes orders, videos and metadata through AiOrderFileManager and opens the list with
 * no extras. It then checks boxes, taps buttons and confirms dialogs, and uses Backend.await until
 * the server's state or the screen has caught up. Before each test the server's token and the user
 * go into SharedPreferenceUtil so requests run as agent01, and the server is stopped after each
 * test. The row helpers are shared with OrderListScreensTest.
 */
package com.galravo.module_orderShow.activity;

import static com.galravo.module_orderShow.activity.OrderListScreensTest.awaitRows;
import static com.galravo.module_orderShow.activity.OrderListScreensTest.parentLongClickable;
import static com.galravo.module_orderShow.activity.OrderListScreensTest.texts;
import static com.galravo.module_orderShow.activity.OrderListScreensTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_orderShow.upload.dialog.VideoUploadDialog;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

/** The wait-to-upload list built from the phone's recordings, and uploading from it, through the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen, so all six rows are laid out
public class WaitToUploadScreenTest {
    /**
     * The user whose folder holds the recordings and for whom the server issues the token; setUp
     * and recorded must use the same value, or the list would find no files for the logged-in
     * user.
     */
    private static final String USR = "agent01";

    private StubServer server;
    /**
     * Taken once from the Robolectric application; tests also use it to plant and read each
     * video's stored upload path and progress keys.
     */
    private final SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // A fresh server for each test, so order statuses, OSS objects and the STS-expiry flag
        // never carry over between tests.
        server = Backend.start();
        // The token comes from the server's own state, so the app's requests carry a token that
        // server accepts for USR.
        prefs.setToken(server.state().issueToken(USR));
        prefs.setUsr(USR);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What tapping record and finishing a local recording leave on the phone; returns the video index. */
    private long recorded(long orderRecordId, String customerName) throws Exception {
        // Order source "3" is the default here; the back-to-app test passes "4" for an order that
        // came in from the host app.
        return recorded(orderRecordId, customerName, "3");
    }

    private long recorded(long orderRecordId, String customerName, String orderSource) throws Exception {
        AiOrderFileManager files = AiOrderFileManager.getInstance();
        String id = String.valueOf(orderRecordId);
        // The order JSON is built by hand; for 10001 it gives orderRecordId 10001 and orderId
        // "DD10001", with the given customer name and source.
        files.write2AiOrderTxtFile(USR, id, Order.json2Order("{\"orderRecordId\":" + orderRecordId
                + ",\"customerName\":\"" + customerName + "\",\"orderId\":\"DD" + orderRecordId + "\",\"systemType\":1"
                + ",\"systemSource\":\"1\",\"orderSource\":\"" + orderSource + "\"}"));
        // Adding the record id keeps indexes distinct and increasing when orders are written in
        // the same millisecond, so in the six-order loop 20006 gets the largest index.
        long videoIndex = System.currentTimeMillis() + orderRecordId;
        byte[] video = new byte[300 * 1024];
        // Seeding with the record id makes each order's bytes reproducible and different from
        // other orders'.
        new Random(orderRecordId).nextBytes(video);
        // 300 KiB is about 0.29 MiB (300 / 1024 = 0.293), the size written into the metadata
        // below.
        Files.write(files.addAiOrderVideoFile(USR, id, videoIndex).toPath(), video);
        // A face picture beside the video, as the recording flow leaves one.
        Files.write(files.addPicFileInAiOrderPicDir(USR, id, videoIndex, "face_1.jpg").toPath(), new byte[]{1, 2, 3});
        // The metadata marks a completed first recording of 12 seconds, which the list shows as
        // "00:12".
        files.write2AiOrderVideoTxtFile(USR, id, videoIndex, new Video().setOrderRecordId(orderRecordId)
                .setVideoIndex(videoIndex).setVideoDuration(12).setVideoCompleted(true).setFirstRecord(true).setVideoSize("0.29"));
        return videoIndex;
    }

    private AiOrderListWaitToUploadActivity openList() {
        // MainActivity's tile opens the list by startActivityForResult(req 2) with no extras
        AiOrderListWaitToUploadActivity list = Robolectric.buildActivity(AiOrderListWaitToUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListWaitToUploadActivity.class)).setup().get();
        // Waits until the rows exist, so tests never read or tap an empty list.
        awaitRows(list);
        return list;
    }

    /**
     * Every tap in these tests goes through here; idling the main looper first also runs any
     * posted main-thread work before the click.
     */
    private static void tapLater(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        v.performClick();
    }

    /**
     * All the app's confirm dialogs used here show their message in tv_content.
     */
    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Select the recording, confirm on a non-WiFi network, upload to OSS and submit; the order goes to audit. */
    @Test
    public void aRecordedOrderIsUploadedAndGoesToAudit() throws Exception {
        // Keeps the index to check afterwards that the local video file was removed.
        long videoIndex = recorded(10001, "赵一");
        AiOrderListWaitToUploadActivity list = openList();
        // Exactly one row, named after the order's customer.
        assertEquals(java.util.List.of("赵一"), texts(list, R.id.tv_customerName));
        assertEquals("00:12", texts(list, R.id.tv_videoDuration).get(0));

        ((CheckBox) views(list.getWindow().getDecorView(), R.id.cb_order).get(0)).setChecked(true);
        // iv_title_right is the upload action; with a row selected and no WiFi in the test
        // environment, it first asks for confirmation.
        tapLater(list.findViewById(R.id.iv_title_right));
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertEquals("检测到当前网络非WIFI，可能会耗费流量，是否继续上传视频？", content(wifi));
        tapLater(wifi.findViewById(R.id.btn_confirm));

        // Waits for both the server moving order 10001 to WAIT2AUDIT and the uploaded row leaving
        // the list.
        Backend.await(() -> ServerState.WAIT2AUDIT.equals(server.state().orders.get(10001L).status)
                && texts(list, R.id.tv_customerName).isEmpty());
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof VideoUploadDialog);
        Backend.await(() -> "上传成功".equals(((TextView) upload.findViewById(R.id.tv_uploadStatus)).getText().toString()));
        // The submitted videoUrl starts with "/"; without it, the value is the key the object was
        // stored under in OSS.
        String objectKey = server.state().orders.get(10001L).submissions.get(0).get("videoUrl").getAsString().replaceFirst("^/", "");
        assertNotNull(server.state().ossObjects.get(objectKey));
        // After a successful upload the local video file is gone from the phone.
        assertNull(AiOrderFileManager.getInstance().queryAiOrderVideoFile(USR, "10001", videoIndex));
    }

    /** Nothing selected, a sixth selection, re-record's confirm and delete by long press. */
    @Test
    public void selectionLimitsReRecordAndDelete() throws Exception {
        // Six orders, one more than the five-video limit per upload.
        for (long id = 20001; id <= 20006; id++) {
            recorded(id, "客户" + id);
        }
        AiOrderListWaitToUploadActivity list = openList();
        assertEquals(6, texts(list, R.id.tv_customerName).size());

        // With nothing checked, upload only shows a toast and opens no dialog.
        tapLater(list.findViewById(R.id.iv_title_right));
        assertEquals("请选择需要上传的视频", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 6; i++) {
            CheckBox box = (CheckBox) views(list.getWindow().getDecorView(), R.id.cb_order).get(i);
            box.setChecked(true);
        }
        // Checking the sixth box is refused with a toast, and the box stays unchecked.
        assertEquals("单次最多上传5个视频", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) views(list.getWindow().getDecorView(), R.id.cb_order).get(5)).isChecked());

        tapLater(views(list.getWindow().getDecorView(), R.id.tv_reRecord).get(0));
        Dialog reRecord = ShadowDialog.getLatestDialog();
        assertEquals("重录完成后会覆盖当前的视频，您确定要重新录制吗？", content(reRecord));
        tapLater(reRecord.findViewById(R.id.btn_confirm));
        // Confirming re-record starts the prepare-record screen for a result with request code 11.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AiOrderPrepareRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.requestCode);

        // the newest recording is first: 20006
        String first = texts(list, R.id.tv_customerName).get(0);
        // Names are "客户" plus the id, so dropping the two-character prefix gives the id, e.g.
        // "客户20006" gives 20006.
        long firstId = Long.parseLong(first.substring(2));
        long firstIndex = AiOrderFileManager.getInstance().queryAiOrderVideoIndexList(USR, String.valueOf(firstId)).get(0);
        // The app keys a video's stored upload path by "<orderRecordId>_<videoIndex>", and its
        // progress by that key plus "_progress"; both are planted to see delete clear them.
        String key = firstId + "_" + firstIndex;
        prefs.setString(key, "video/old.mp4");
        prefs.setInt(key + "_progress", 40);
        // The long-press handler sits on the row's long-clickable parent, not on the name text.
        parentLongClickable(views(list.getWindow().getDecorView(), R.id.tv_customerName).get(0)).performLongClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该双录任务吗？", content(delete));
        tapLater(delete.findViewById(R.id.btn_confirm));
        // Deletion finishes asynchronously, so the test waits for the row count to fall from six
        // to five.
        Backend.await(() -> texts(list, R.id.tv_customerName).size() == 5);
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(list, R.id.tv_customerName).contains(first));
        assertNull(AiOrderFileManager.getInstance().queryAiOrderVideoFile(USR, String.valueOf(firstId), firstIndex));
        // Delete removes the video but keeps the order's text file on the phone.
        assertNotNull(AiOrderFileManager.getInstance().queryAiOrderTxtFile(USR, String.valueOf(firstId)));
        assertEquals("", prefs.getString(key, null));
        assertEquals(0, prefs.getInt(key + "_progress", -1));
    }

    /** OSS refusing the STS token (403): the row shows the failure, its stored path is reset, nothing is submitted; a new upload then goes through. */
    @Test
    public void anOssRefusalResetsTheStoredPathAndSubmitsNothing() throws Exception {
        long videoIndex = recorded(10001, "赵一");
        // Set before opening the list, so the first upload's STS token is refused by OSS with 403.
        server.state().stsTokensExpired = true;
        AiOrderListWaitToUploadActivity list = openList();
        ((CheckBox) views(list.getWindow().getDecorView(), R.id.cb_order).get(0)).setChecked(true);
        tapLater(list.findViewById(R.id.iv_title_right));
        tapLater(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof VideoUploadDialog);
        Dialog upload = ShadowDialog.getLatestDialog();
        // Only the prefix is checked, since the rest of the failure text may vary.
        Backend.await(() -> ((TextView) upload.findViewById(R.id.tv_uploadStatus)).getText().toString().startsWith("上传失败"));
        String key = "10001_" + videoIndex;
        assertEquals("", prefs.getString(key, null));
        // Nothing was submitted, so the order stays WAIT2RECORD and no OSS object exists.
        assertEquals(ServerState.WAIT2RECORD, server.state().orders.get(10001L).status);
        assertTrue(server.state().ossObjects.isEmpty());
        assertNotNull(AiOrderFileManager.getInstance().queryAiOrderVideoFile(USR, "10001", videoIndex));

        // with the stored path cleared, the way back is a new upload from the list: new STS, new path
        server.state().stsTokensExpired = false;
        // Cancel closes the upload dialog and returns to the list.
        tapLater(upload.findViewById(R.id.iv_cancel));
        Backend.await(() -> !upload.isShowing());
        CheckBox box = (CheckBox) views(list.getWindow().getDecorView(), R.id.cb_order).get(0);
        // Checks the box only if it is not still checked, so the test works whether or not the
        // list clears its selection after a failed upload.
        if (!box.isChecked()) {
            box.setChecked(true);
        }
        tapLater(list.findViewById(R.id.iv_title_right));
        tapLater(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Backend.await(() -> ServerState.WAIT2AUDIT.equals(server.state().orders.get(10001L).status));
        // Exactly one object, from the second upload.
        assertEquals(1, server.state().ossObjects.size());
    }

    /** Where config enables it, an uploaded order that came in from the host app offers "back to app" once done. */
    @Test
    public void backToAppAppearsForIncomingOrdersWhenConfigured() throws Exception {
        // The flag is a private field on the application's GlobalConfig instance, so it is set by
        // reflection.
        java.lang.reflect.Field flag = com.galravo.constants.GlobalConfig.class
                .getDeclaredField("isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished");
        flag.setAccessible(true);
        flag.setBoolean(com.galravo.module_launcher.app.MainApplication.getGlobalConfig(), true);
        // Reset in finally, so a failed assertion never leaves the flag on for later tests that
        // share the config object.
        try {
            recorded(10001, "赵一", "4");
            AiOrderListWaitToUploadActivity list = openList();
            ((CheckBox) views(list.getWindow().getDecorView(), R.id.cb_order).get(0)).setChecked(true);
            tapLater(list.findViewById(R.id.iv_title_right));
            tapLater(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof VideoUploadDialog);
            Dialog upload = ShadowDialog.getLatestDialog();
            View back = upload.findViewById(R.id.btn_back_to_app);
            // The back-to-app button becomes visible only once the upload is done.
            Backend.await(() -> back.getVisibility() == View.VISIBLE);
            assertEquals(ServerState.WAIT2AUDIT, server.state().orders.get(10001L).status);
            tapLater(back);
            assertEquals("启动失败，未找到指定页面", ShadowToast.getTextOfLatestToast()); // no host app on this phone
        } finally {
            flag.setBoolean(com.galravo.module_launcher.app.MainApplication.getGlobalConfig(), false);
        }
    }

    /** The row's play button opens the player on the order's recording; a recording gone from the phone is reported and the player closes. */
    @Test
    public void playbackPlaysTheRowsRecording() throws Exception {
        long videoIndex = recorded(10001, "赵一");
        AiOrderListWaitToUploadActivity list = openList();
        // tv_play on the first row starts the player with a plain startActivity.
        tapLater(views(list.getWindow().getDecorView(), R.id.tv_play).get(0));
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(com.galravo.module_videoPlay.activity.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is built from the very intent the list started, so it sees the same extras.
        com.galravo.module_videoPlay.activity.VideoPlayerActivity player =
                Robolectric.buildActivity(com.galravo.module_videoPlay.activity.VideoPlayerActivity.class, play).setup().get();
        org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView_player));
        assertEquals(AiOrderFileManager.getInstance().queryAiOrderVideoFile(USR, "10001", videoIndex).getAbsolutePath(), video.getVideoPath());
        // The player is given the order's file path and starts playing it.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.getCurrentVideoState());

        // Deleting the file and building a second player from the same intent makes it report the
        // missing file in an alert.
        Files.delete(AiOrderFileManager.getInstance().queryAiOrderVideoFile(USR, "10001", videoIndex).toPath());
        com.galravo.module_videoPlay.activity.VideoPlayerActivity gone =
                Robolectric.buildActivity(com.galravo.module_videoPlay.activity.VideoPlayerActivity.class, play).setup().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("视频文件不存在", content(alert));
        tapLater(alert.findViewById(R.id.btn_confirm));
        // Confirming the alert finishes the player.
        assertTrue(gone.isFinishing());
    }
}
