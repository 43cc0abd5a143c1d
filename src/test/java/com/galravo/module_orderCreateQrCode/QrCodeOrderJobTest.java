/*
 * Drives the QR order flow under Robolectric. Each test starts a server with Backend.start(),
 * stores a token that server issued, builds the app's real activities and pumps the main looper
 * with idle() while the app's worker threads talk to the server. scanFromMain chains MainActivity,
 * QrCodeScanActivity and QrCodeAiOrderCreateActivity by building each next activity from the
 * intent the previous one started. The assertions read both the screens and server.state(). The
 * timeout and incoming-information tests start from MainActivity and LoginActivity instead.
 */
package com.galravo.module_orderCreateQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_orderCreateQrCode.activity.QrCodeAiOrderCreateActivity;
import com.galravo.module_orderCreateQrCode.activity.QrCodeScanActivity;
import com.galravo.module_orderShow.activity.MainActivity;
import com.galravo.stub.phone.Phone;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Scanning a QR code on MainActivity (and a login timeout on the dashboard), and incoming order information through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeOrderJobTest {

    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        // Registers sizes for the data partition using Robolectric's 4096-byte blocks: 16<<20
        // blocks is 64 GiB in total, and 5<<20 free and available blocks is 20 GiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 5 << 20, 5 << 20);
    }

    @After
    public void tearDown() {
        server.stop();
        // The global config outlives a single test, so the incoming-information switch that the
        // last test turns on is turned back off here.
        MainApplication.getGlobalConfig().setSupportIncomingInformation(false);
    }

    private void login() {
        // Stores a server-issued token for agent01 where the app reads it, so screens start signed
        // in without passing through LoginActivity.
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    private static String scan(String data) {
        // Builds the JSON text a scanned code carries; data is placed between quotes as is, and
        // the other three fields are the same in every test.
        return "{\"agentNo\":\"A0001\",\"systemSource\":\"1\",\"orderSource\":\"4\",\"data\":\"" + data + "\"}";
    }

    /** Runs the main looper while the helpers' threads talk to the stand-in, until done. */
    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Allows at most 100 rounds of about 100 ms, so a condition that never holds fails after
        // roughly 10 s. The looper runs before each check because results from worker threads
        // arrive as work posted to the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** The confirm dialog on top (the loading dialog has no title). */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Requiring tv_title makes this null while only the loading dialog is up, so a wait on
        // shownDialog() != null goes past it.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_title) != null ? d : null;
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** MainActivity's scan entry → scanner shown a QR → the QR order screen, started as MainActivity starts it. */
    private Activity scanFromMain(String qr) throws Exception {
        login();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_scanInput).performClick();
        // The scan entry starts the scanner for a result, and that same intent builds the scanner
        // so it sees the extras MainActivity gave it.
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(QrCodeScanActivity.class, scanIntent).setup().get();
        Phone.showQrCode(scanner, qr);
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent back to MainActivity as the answer to
        // scanIntent, which makes it start the order screen that is read next.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeAiOrderCreateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(QrCodeAiOrderCreateActivity.class, next).setup().get();
    }

    @Test
    public void scannedQrCreatesTheOrderAndOffersRecording() throws Exception {
        Activity screen = scanFromMain(scan("QR202401001"));
        // The order form is ready once the confirm button is shown and the form container holds at
        // least one child view.
        idle(() -> screen.findViewById(R.id.btn_confirm).isShown() && ((android.view.ViewGroup) screen.findViewById(com.galravo.ai.R.id.content)).getChildCount() > 0);
        // The count is taken before the click, so the check below holds whatever number of waiting
        // orders the server starts with.
        int before = server.state().ordersOf("agent01", ServerState.WAIT2RECORD).size();
        screen.findViewById(R.id.btn_confirm).performClick();
        idle(() -> shownDialog() != null);
        assertEquals("创建成功", dialogText(shownDialog(), R.id.tv_title));
        assertEquals(before + 1, server.state().ordersOf("agent01", ServerState.WAIT2RECORD).size());
    }

    @Test
    public void anExistingOrderCanBeCancelledOrCoveredAndAnUnknownQrShowsItsMessage() throws Exception {
        // Confirming this code leads to the already-exists dialog tied to record 10001, not to a
        // new order.
        Activity screen = scanFromMain(scan("QR202401002"));
        idle(() -> ((android.view.ViewGroup) screen.findViewById(com.galravo.ai.R.id.content)).getChildCount() > 0);
        screen.findViewById(R.id.btn_confirm).performClick();
        idle(() -> shownDialog() != null);
        Dialog exists = shownDialog();
        assertTrue(dialogText(exists, R.id.tv_content).contains("任务已存在"));
        // Cancel keeps the existing order, and the wait ends on the toast that follows it.
        exists.findViewById(R.id.btn_cancel).performClick();
        idle(() -> "已取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().orders.containsKey(10001L));
        // confirmed again and covered: the new order replaces 10001
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The looper clock was moved 1 s ahead just before, so this second click is not dropped as
        // a double click.
        screen.findViewById(R.id.btn_confirm).performClick();
        // Comparing identity with the first dialog makes the wait end on the new dialog and not on
        // the old one.
        idle(() -> shownDialog() != null && shownDialog() != exists);
        // Confirming here covers the old order, after which 10001 must be gone from the server.
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        idle(() -> shownDialog() != null && "创建成功".equals(dialogText(shownDialog(), R.id.tv_title)));
        assertFalse(server.state().orders.containsKey(10001L));

        // Cleared so that an earlier toast cannot end the wait below.
        ShadowToast.reset();
        // Built directly with the qrCodeInfo extra, as MainActivity passes a scan, without going
        // through the scanner.
        Activity unknown = Robolectric.buildActivity(QrCodeAiOrderCreateActivity.class,
                new Intent(context, QrCodeAiOrderCreateActivity.class).putExtra("qrCodeInfo", scan("QR-UNKNOWN"))).setup().get();
        idle(() -> ShadowToast.getTextOfLatestToast() != null || shownDialog() != null);
        assertEquals(0, ((android.view.ViewGroup) unknown.findViewById(com.galravo.ai.R.id.content)).getChildCount());
    }

    /** The session ended on the server: the dashboard's count query is answered 2909, and the timeout's confirm opens the login screen. */
    @Test
    public void anEndedSessionTimesOutFromTheDashboardToTheLoginScreen() throws Exception {
        login();
        // Forgets every issued token, so the token stored by login() is refused and the
        // dashboard's first query ends in the timeout dialog.
        server.state().tokens.clear();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(() -> shownDialog() != null);
        assertEquals("登录超时,请重新登录", dialogText(shownDialog(), R.id.tv_content));
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The timeout's confirm leaves the stored token as the empty string.
        assertEquals("", SharedPreferenceUtil.getInstance(context).getToken());
    }

    /**
     * Builds the extras LoginActivity receives from outside; when complete is false, orderSource
     * is left out, so only three of the four fields are sent.
     */
    private Intent incoming(boolean complete) {
        Intent intent = new Intent(context, LoginActivity.class).putExtra("systemSource", "1")
                .putExtra("data", "QR202401001").putExtra("agentNo", "A0001");
        return complete ? intent.putExtra("orderSource", "4") : intent;
    }

    @Test
    public void incomingInformationLogsInWithTheRememberedAccountAndOpensTheQrOrder() throws Exception {
        MainApplication.getGlobalConfig().setSupportIncomingInformation(true);
        // The remembered account and password let LoginActivity sign in with no user input.
        SharedPreferenceUtil.getInstance(context).setUsr("agent01");
        SharedPreferenceUtil.getInstance(context).setPwd("Passw0rd1");

        long start = System.currentTimeMillis();
        Activity login = Robolectric.buildActivity(LoginActivity.class, incoming(true)).setup().get();
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        long took = System.currentTimeMillis() - start;
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // MainActivity is built from the intent LoginActivity sent and must start the QR order
        // screen at once, with the scan JSON in qrCodeInfo.
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertNotNull(order);
        assertEquals(QrCodeAiOrderCreateActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("qrCodeInfo").contains("QR202401001"));

        // one of the four missing: the login screen waits for the user, for as long as the complete one took to log in
        long end = System.currentTimeMillis() + took;
        Activity stays = Robolectric.buildActivity(LoginActivity.class, incoming(false)).setup().get();
        // Waits at least as long as the complete case took; after that, nothing may have been
        // started.
        idle(() -> System.currentTimeMillis() >= end);
        assertNull(shadowOf(stays).getNextStartedActivity());
    }
}
