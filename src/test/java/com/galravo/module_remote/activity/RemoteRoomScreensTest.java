package com.galravo.module_remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.rtc2.RemoteRoom;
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

import java.time.Duration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The remote room screens, from the preparation screen's remote button, against the backend and room stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRoomScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        RemoteRoom.reset();
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setSalesman(new SalesmanInfo().setName("孙代理").toString());
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(server.state().issueToken("agent01"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // every sound the app plays lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        RemoteRoom.reset();
        server.stop();
    }

    /** The intent the preparation screen sends for order 10002. */
    private Intent chooseIntent() {
        Order order = Order.json2Order(server.state().orders.get(10002L).order.toString());
        Activity prepare = Robolectric.buildActivity(Activity.class).get();
        RemoteAiOrderChooseSituationActivity.startActivityForResult(prepare, order, 1, true, false, 50);
        return shadowOf(prepare).getNextStartedActivityForResult().intent;
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    @Test
    public void aSceneOpensTheRoom() {
        ActivityController<RemoteAiOrderChooseSituationActivity> choose =
                Robolectric.buildActivity(RemoteAiOrderChooseSituationActivity.class, chooseIntent()).setup();
        click(choose.get(), R.id.btn_confirm);
        Backend.await(() -> shadowOf(choose.get()).peekNextStartedActivityForResult() != null || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent room = shadowOf(choose.get()).getNextStartedActivityForResult().intent;
        assertEquals(RemoteVideoRoomActivity.class.getName(), room.getComponent().getClassName());
        ActivityController<RemoteVideoRoomActivity> rvra = Robolectric.buildActivity(RemoteVideoRoomActivity.class, room).setup();
        ServerState.Room stRoom = server.state().room(10002);
        Backend.await(() -> stRoom.agentJoined);
        // the applicant and the insured join from their phones
        RemoteRoom.join(server.state().joinParticipant(10002, 2), 2, "钱二", "北京市");
        RemoteRoom.join(server.state().joinParticipant(10002, 3), 3, "钱小三", "北京市");
        idle(1000);
        View rec = rvra.get().findViewById(R.id.tv_record);
        System.out.println("rec shown=" + rec.isShown() + " enabled=" + rec.isEnabled() + " clickable=" + rec.hasOnClickListeners());
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("dialog " + d + " " + d.isShowing());
        click(rvra.get(), R.id.tv_record);
        idle(2000);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("dialog " + d + " " + d.isShowing());
        System.out.println("msgs " + RemoteRoom.sentMessages());
        System.out.println("toasts " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast() + " rec=" + stRoom.recording + " tvrec=" + rec.isShown());
        Backend.await(() -> stRoom.recording || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Backend.await(() -> shadowOf(rvra.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadowOf(rvra.get()).getNextStartedActivityForResult();
        System.out.println("capture: " + capture.intent);
    }

    /** Runs the main looper and helper threads for ms. */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
