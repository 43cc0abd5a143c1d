package com.galravo.module_remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_finish.activity.AiOrderRemoteFinishActivity;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.rtc2.RemoteRoom;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.galravo.testing.ShadowMjpegMediaExtractor;
import com.galravo.testing.ShadowMjpegMediaMuxer;
import com.galravo.testing.ShadowMjpegMetadataRetriever;
import com.galravo.testing.ShadowNullTextToast;
import com.galravo.testing.ShadowPlayingVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The remote room screens, from the intent the preparation screen sends, against the backend and room stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowNullTextToast.class, ShadowMjpegMetadataRetriever.class, ShadowMjpegMediaExtractor.class, ShadowMjpegMediaMuxer.class,
        ShadowPlayingVideoView.class})
public class RemoteRoomScreensTest {

    private StubServer server;
    private ServerState.Room room;
    private ActivityController<RemoteAiOrderChooseSituationActivity> choose;
    private ActivityController<RemoteVideoRoomActivity> roomScreen;

    @Before
    public void setUp() {
        server = Backend.start();
        RemoteRoom.reset();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSalesman(new SalesmanInfo().setName("孙代理").toString());
        prefs.setToken(server.state().issueToken("agent01"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // every sound the app plays lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // bindService creates the app's own services (the screen recording) as Android does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();   // the room manager is one per screen
        }
        RemoteRoom.reset();
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /** The choose-situation screen, opened as the preparation screen's remote button opens it for order 10002. */
    private void openChooseSituation() {
        openChooseSituation(10002);
    }

    private void openChooseSituation(long orderRecordId) {
        Order order = Order.json2Order(server.state().orders.get(orderRecordId).order.toString());
        Activity prepare = Robolectric.buildActivity(Activity.class).get();
        RemoteAiOrderChooseSituationActivity.startActivityForResult(prepare, order, 1, true, false, 50);
        choose = Robolectric.buildActivity(RemoteAiOrderChooseSituationActivity.class,
                shadowOf(prepare).getNextStartedActivityForResult().intent).setup();
    }

    /** Confirms the preselected scene and opens the room screen it starts, once the agent is in the room. */
    private ActivityController<RemoteVideoRoomActivity> confirmAndEnter() {
        click(choose.get(), R.id.btn_confirm);
        Backend.await(() -> shadowOf(choose.get()).peekNextStartedActivityForResult() != null || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(choose.get()).getNextStartedActivityForResult().intent;
        assertEquals(RemoteVideoRoomActivity.class.getName(), intent.getComponent().getClassName());
        roomScreen = Robolectric.buildActivity(RemoteVideoRoomActivity.class, intent).setup();
        room = server.state().room(((Order) intent.getSerializableExtra("order")).getOrderRecordId());
        Backend.await(() -> room.agentJoined);
        return roomScreen;
    }

    /** The applicant joins from a phone; in the preselected scene that phone also answers for the insured (roles "2,3"). */
    private void participantsJoin() {
        participantsJoin(10002, "钱二");
    }

    private void participantsJoin(long orderRecordId, String name) {
        RemoteRoom.join(server.state().joinParticipant(orderRecordId, 2), 2, name, "北京市");
        idle(4000);   // the role-info request goes out with the next message poll (3 s)
    }

    /** Taps record, allows the screen capture, and waits for the first phase. */
    private void startRecording(RemoteVideoRoomActivity a) {
        click(a, R.id.tv_record);
        awaitTimed(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(a).peekNextStartedActivityForResult().intent.toString(), room.recording);
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle(5000);
    }

    @Test
    public void aSceneOpensTheRoomWhereTheRecordingRunsThroughEveryPhaseToTheFinishScreen() throws Exception {
        openChooseSituation(10014);
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        RemoteVideoRoomActivity a = rvra.get();
        assertEquals(2 + 1, room.scene);   // the preselected second tile
        participantsJoin(10014, "卫十四");
        String applicant = room.participants.get(2);
        startRecording(a);
        // the participants' phones were asked for their roles and told the recording and the first phase began
        String sent = String.join("\n", RemoteRoom.sentMessages());
        assertTrue(sent, sent.contains("msgRoleInfo") && sent.contains("msgStartRecord") && sent.contains("msgPhase"));
        assertTrue(((TextView) a.findViewById(R.id.tv_timer)).getText().toString().startsWith("00:0"));
        // the salesman's statement plays and moves on; the card phase asks the applicant for the ID card's portrait side
        awaitTimed(() -> shown(a, R.id.tv_cardShowLittlePhaseTtsContent));
        assertEquals("请投保人出示身份证人像面。", ((TextView) a.findViewById(R.id.tv_cardShowLittlePhaseTtsContent)).getText().toString());
        // the applicant holds the card up to the phone's camera: three passes, "识别通过", then the file phase
        RemoteRoom.showPicture(applicant, face(800, qrPicture("{\"cardFront\":{\"name\":\"卫十四\",\"cardId\":\"110101198404144144\"}}", 200)));
        awaitTimed(() -> shown(a, R.id.tv_fileShowLittlePhaseTtsContent));
        // the notice's pages on the board: the salesman turns to the last, waits, ticks "read" and confirms
        View board = a.findViewById(R.id.board_view_container);
        awaitTimed(board::isShown);
        while (board.findViewById(R.id.iv_nextPage).isShown()) {
            board.findViewById(R.id.iv_nextPage).performClick();
        }
        awaitTimed(() -> board.findViewById(R.id.tv_read_note).isShown());
        board.findViewById(R.id.tv_read_note).performClick();
        board.findViewById(R.id.btn_read).performClick();
        assertTrue(String.join("\n", RemoteRoom.sentMessages()).contains("阅读完成"));
        // the question: the applicant answers "同意" (the speech stand-in hears it)
        awaitTimed(() -> shown(a, R.id.tv_askLittlePhaseHint));
        assertEquals("请回复“同意”或“不同意”", ((TextView) a.findViewById(R.id.tv_askLittlePhaseHint)).getText().toString());
        com.situdata.asr.AsrHelper.setNextAnswer("同意");
        // the face comparison: the applicant faces the camera; the face matches the ID card's picture
        awaitTimed(() -> shown(a, R.id.cl_facePairLittlePhase));
        RemoteRoom.showPicture(applicant, face(1200, null));
        awaitTimed(() -> shown(a, R.id.wv_remote_ca));
        assertTrue(String.join("\n", RemoteRoom.sentMessages()).contains("msgSignatureParams"));   // only a passed face comparison sends it
        // the applicant signs on the shared sign page, whose script hands the signature over, and passes control back
        Object page = a.findViewById(R.id.wv_remote_ca);
        java.lang.reflect.Constructor<?> handlers = Class.forName(page.getClass().getName() + "$SignSyncInterface").getDeclaredConstructor(page.getClass());
        handlers.setAccessible(true);
        java.lang.reflect.Method signed = handlers.getDeclaringClass().getMethod("onSignatureSuccess", String.class);
        signed.setAccessible(true);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        qrPicture("signed 卫十四", 200).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        signed.invoke(handlers.newInstance(page), "{\"base64\":\"" + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP) + "\"}");
        RemoteRoom.say(applicant, "msgTransferController{\"msg\":\"signed\"}");
        // the sign confirmation: the signed PDF is shown; the applicant confirms it on the phone
        awaitTimed(() -> shown(a, R.id.pdfLocalView));
        RemoteRoom.say(applicant, "msgTransferController{\"msg\":\"confirmed\"}");
        // every phase done: the record button turns into "结束录制"; it stops, leaves the room and opens the finish screen
        awaitTimed(() -> shown(a, R.id.tv_record));
        assertEquals("结束录制", ((TextView) a.findViewById(R.id.tv_record)).getText().toString());
        click(a, R.id.tv_record);
        awaitTimed(a::isFinishing);
        Intent finish = shadowOf(a).getNextStartedActivity();
        StringBuilder started = new StringBuilder();
        while (finish != null && !finish.getComponent().getClassName().endsWith("AiOrderRemoteFinishActivity")) {
            started.append(finish).append('\n');
            finish = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(started.toString(), finish);
        assertTrue(room.left && !room.recording && room.recorded);
        // the room's recording was written when the agent left; the finish screen composes the screen recording and it
        // into the video, checks it and keeps its record
        assertTrue(new File(finish.getStringExtra("audioPath")).length() > 0);
        AiOrderRemoteFinishActivity done = Robolectric.buildActivity(AiOrderRemoteFinishActivity.class, finish).setup().get();
        awaitTimed(() -> "视频保存成功".equals(ShadowToast.getTextOfLatestToast()) || topDialog() != null && topDialog().findViewById(R.id.tv_content) != null);
        assertEquals(topDialog() == null ? null : ((TextView) topDialog().findViewById(R.id.tv_content)).getText().toString(),
                "视频保存成功", ShadowToast.getTextOfLatestToast());
        Video video = (Video) finish.getSerializableExtra("video");
        String usr = SharedPreferenceUtil.getInstance(done).getUsr();
        File composed = AiOrderFileManager.getInstance().queryAiOrderVideoFile(usr, "10014", video.getVideoIndex());
        assertEquals(finish.getStringExtra("videoPath"), composed.getPath());
        assertTrue(AiOrderFileManager.getInstance().queryAiOrderVideoTxtFile(usr, "10014", video.getVideoIndex()) != null);
        assertTrue(!new File(finish.getStringExtra("screenVideoPath")).exists() && !new File(finish.getStringExtra("audioPath")).exists());
    }

    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /** What a camera sees of a face (a skin-coloured oval, 2/3 of the card's width) in a square picture, with a card's QR code beside it. */
    private static android.graphics.Bitmap face(int size, android.graphics.Bitmap qr) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas c = new android.graphics.Canvas(b);
        c.drawColor(0xffffffff);
        android.graphics.Paint skin = new android.graphics.Paint();
        skin.setColor(0xffe0ac8c);
        float r = 800 / 3f;
        c.drawOval(size / 2f - r, size / 2f - r, size / 2f + r, size / 2f + r, skin);
        if (qr != null) {
            c.drawBitmap(qr, size - qr.getWidth(), size - qr.getHeight(), null);
        }
        return b;
    }

    private static android.graphics.Bitmap qrPicture(String text, int size) {
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.EncodeHintType.class);
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = m.get(i % size, i / size) ? 0xff000000 : 0xffffffff;
            }
            return android.graphics.Bitmap.createBitmap(pixels, size, size, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aSceneBeingRecordedElsewhereIsTakenOverOnlyAfterTheConfirm() {
        server.state().occupyScene(10002, 2);
        openChooseSituation();
        click(choose.get(), R.id.btn_confirm);
        Backend.await(() -> topDialog() != null && topDialog().findViewById(R.id.tv_content) != null);
        Dialog confirm = topDialog();
        assertEquals("检测订单在双录录制中，是否强制终止，重新开始双录？",
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(choose.get()).peekNextStartedActivityForResult());
        confirm.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> shadowOf(choose.get()).peekNextStartedActivityForResult() != null);
        assertEquals(3, server.state().room(10002).scene);
    }

    @Test
    public void withoutCameraAndMicrophoneNoSceneIsChosen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openChooseSituation();
        click(choose.get(), R.id.btn_confirm);
        idle(500);
        ShadowActivity.PermissionsRequest request = shadowOf(choose.get()).getLastRequestedPermission();
        assertNotNull(request);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        choose.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle(300);
        assertEquals("请前往打开相机和麦克风权限", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().room(10002));
    }

    @Test
    public void aParticipantLeavingDuringTheRecordingEndsItWithItsConfirm() {
        openChooseSituation();
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        participantsJoin();
        startRecording(rvra.get());
        RemoteRoom.leave(room.participants.get(2));
        server.state().leaveParticipant(10002, 2);
        awaitTimed(() -> topDialog() != null && topDialog().findViewById(R.id.tv_content) != null
                && ((TextView) topDialog().findViewById(R.id.tv_content)).getText().toString().contains("退出双录"));
        assertTrue(((TextView) topDialog().findViewById(R.id.tv_content)).getText().toString().endsWith("钱二退出双录，双录终止，请重新录制"));
        topDialog().findViewById(R.id.btn_confirm).performClick();
        awaitTimed(() -> rvra.get().isFinishing() && room.left);
    }

    /** A room closed from the other side ends; its participants stay in it: the next order's room offers recording only once its own join. */
    @Test
    public void aRoomClosedFromTheOtherSideEndsOnTheNextHeartbeat() {
        openChooseSituation();
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        participantsJoin();
        assertTrue(shown(rvra.get(), R.id.tv_record));
        server.state().closeRoom(10002);
        awaitTimed(() -> rvra.get().isFinishing());
        rvra.pause().stop().destroy();
        ShadowToast.reset();   // "已退出房间"

        openChooseSituation(10014);
        RemoteVideoRoomActivity next = confirmAndEnter().get();
        idle(4000);
        assertTrue(shown(next, R.id.iv_share) && !shown(next, R.id.tv_record));
        participantsJoin(10014, "卫十四");
        assertTrue(shown(next, R.id.tv_record));
    }

    /** A room screen re-created while a phase shows (a rotation, a process restore) starts again at its prepare state. */
    @Test
    public void aRecreatedRoomScreenStartsAgainAtItsPrepareState() {
        openChooseSituation();
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        participantsJoin();
        startRecording(rvra.get());
        awaitTimed(() -> !rvra.get().getSupportFragmentManager().getFragments().isEmpty());
        rvra.recreate();
        idle(5000);
        assertTrue(rvra.get().getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(shown(rvra.get(), R.id.iv_share) && !rvra.get().isFinishing());
    }

    /** Sharing saves the room's invitation QR code to the pictures folder. */
    @Test
    public void shareSavesTheInvitationQrToThePicturesFolder() {
        openChooseSituation();
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        click(rvra.get(), R.id.iv_share);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CloudSail/云帆场景智能面签.jpg");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("邀请二维码图片保存相册成功，请进入相册分享", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    private static Dialog topDialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    /** As Backend.await, with the device clock running (sounds, countdowns, the heartbeat). */
    private static void awaitTimed(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper and the helpers' threads for ms of device time. */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
