package com.galravo.module_remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.rtc2.RemoteRoom;
import com.galravo.sdk.screen.service.ScreenRecordService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The remote room screens (J24, J25), from the intent the preparation screen sends, against the backend and room stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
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
    }

    @After
    public void tearDown() {
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();   // the room manager is one per screen
        }
        RemoteRoom.reset();
        server.stop();
    }

    /** The choose-situation screen, opened as the preparation screen's remote button opens it for order 10002. */
    private void openChooseSituation() {
        Order order = Order.json2Order(server.state().orders.get(10002L).order.toString());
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
        room = server.state().room(10002);
        Backend.await(() -> room.agentJoined);
        return roomScreen;
    }

    /** The applicant joins from a phone; in the preselected scene that phone also answers for the insured (roles "2,3"). */
    private void participantsJoin() {
        RemoteRoom.join(server.state().joinParticipant(10002, 2), 2, "钱二", "北京市");
        idle(4000);   // the role-info request goes out with the next message poll (3 s)
    }

    /** Taps record, allows the screen capture, and waits for the first phase. */
    private void startRecording(RemoteVideoRoomActivity a) {
        click(a, R.id.tv_record);
        awaitTimed(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(a).peekNextStartedActivityForResult().intent.toString(), room.recording);
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        Intent allowed = new Intent();
        File screen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen-test.mp4");
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class).create().get();
        IBinder binder = service.onBind(ScreenRecordService.newScreenRecordService(service, Activity.RESULT_OK, allowed, screen.getPath(), true));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ScreenRecordService.class), binder);
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, allowed);
        idle(5000);
    }

    @Test
    public void aSceneOpensTheRoomWhereTheRecordingTakesTheApplicantsIdCardOnToTheFilePhase() {
        openChooseSituation();
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        assertEquals(2 + 1, room.scene);   // the preselected second tile
        participantsJoin();
        startRecording(rvra.get());
        // the participants' phones were asked for their roles and told the recording and the first phase began
        String sent = String.join("\n", RemoteRoom.sentMessages());
        assertTrue(sent, sent.contains("msgRoleInfo") && sent.contains("msgStartRecord") && sent.contains("msgPhase"));
        assertTrue(((TextView) rvra.get().findViewById(R.id.tv_timer)).getText().toString().startsWith("00:0"));
        // the first phase asks the applicant for the ID card's portrait side
        assertEquals("请投保人出示身份证人像面。",
                ((TextView) rvra.get().findViewById(R.id.tv_cardShowLittlePhaseTtsContent)).getText().toString());
        // the applicant holds the card up to the phone's camera: three passes, "识别通过", then the file phase
        RemoteRoom.showPicture(room.participants.get(2), qrPicture("{\"cardFront\":{\"name\":\"钱二\",\"cardId\":\"110101198001011128\"}}"));
        awaitTimed(() -> {
            View filePrompt = rvra.get().findViewById(R.id.tv_fileShowLittlePhaseTtsContent);
            return filePrompt != null && filePrompt.isShown();
        });
    }

    private static android.graphics.Bitmap qrPicture(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 600, 600,
                    java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[600 * 600];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = m.get(i % 600, i / 600) ? 0xff000000 : 0xffffffff;
            }
            return android.graphics.Bitmap.createBitmap(pixels, 600, 600, android.graphics.Bitmap.Config.ARGB_8888);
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

    @Test
    public void aRoomClosedFromTheOtherSideEndsOnTheNextHeartbeat() {
        openChooseSituation();
        ActivityController<RemoteVideoRoomActivity> rvra = confirmAndEnter();
        server.state().closeRoom(10002);
        awaitTimed(() -> rvra.get().isFinishing());
    }

    /** J25 */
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
