/*
 * Drives the dashboard and each order list under Robolectric the way a user would, against a
 * server that Backend.signedIn starts with agent01 signed in. The static helpers find shown views
 * by id across the whole decor view, including RecyclerView rows, and read their text, so the
 * assertions match what is on screen and in what order. Waits go through Backend.await because
 * rows, counts and dialogs arrive from worker threads. Two tests switch private flags on the
 * global config by reflection and reset them in finally blocks.
 */
package com.galravo.module_orderShow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravo.app.R;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.google.gson.JsonObject;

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

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The dashboard and the server-side order lists, driven through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderListScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        // signedIn starts the server and leaves a token for agent01, so every screen opens already
        // signed in.
        server = Backend.signedIn("agent01");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // region screen helpers
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Returns once the activity is not finishing, as polled by Backend.await.
        Backend.await(() -> !activity.isFinishing());
        return activity;
    }

    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // Only shown views count, so hidden ones, such as a tile switched off by config, are left
        // out.
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        // The search goes depth-first in child order, so the results come in tree order, which for
        // the list's rows is top to bottom.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView(), id)) {
            // Every matched view must be a TextView for this cast to hold.
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Waits until the list shows rows and the loading dialog is gone. */
    static void awaitRows(Activity activity) {
        // A latest dialog that is null and one that is no longer showing both count as the loading
        // dialog being gone.
        Backend.await(() -> !texts(activity, R.id.tv_customerName).isEmpty()
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The list's footer once scrolled to the end. */
    static String footer(Activity activity) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The footer is only on screen once the list is scrolled to its last adapter position.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.await(() -> !texts(activity, R.id.tv_footer).isEmpty());
        String text = texts(activity, R.id.tv_footer).get(0);
        // Scrolled back to the top, so later lookups by row index find the first rows again.
        list.scrollToPosition(0);
        Backend.await(() -> true);
        return text;
    }

    static View parentLongClickable(View v) {
        // The long-press handler sits on an ancestor of the given view, so the loop climbs parents
        // until one is long-clickable.
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View confirmOf(Dialog dialog) {
        return dialog.findViewById(R.id.btn_confirm);
    }

    private static void setConfig(String field, boolean value) throws Exception {
        // The field is private, so it is looked up on the config's runtime class and opened by
        // reflection; because the global config outlives a test, callers reset it in finally.
        Field f = MainApplication.getGlobalConfig().getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.setBoolean(MainApplication.getGlobalConfig(), value);
    }
    // endregion

    /** Five counts from the stand-in and 待上传's from the phone's recordings, the free storage, pull to refresh, and a tile opening its list. */
    @Test
    public void dashboardShowsCountsAndStorageAndOpensTheLists() throws Exception {
        // With Robolectric's 4096-byte blocks, 256,000 available blocks is 1,048,576,000 bytes,
        // which is 1000 MB at 1,048,576 bytes each.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 256_000); // 1000 MB free of 3906
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Backend.await(() -> "4".equals(texts(main, R.id.tv_wait2RecordListCount).get(0)));
        assertEquals("0", texts(main, R.id.tv_wait2UploadListCount).get(0)); // no recording on this phone
        assertEquals("1", texts(main, R.id.tv_rejectedListCount).get(0));
        assertEquals("1", texts(main, R.id.tv_completedListCount).get(0));
        assertEquals("剩余空间1000MB", texts(main, R.id.tv_availableStorage).get(0));
        assertEquals("可录制125分钟", texts(main, R.id.tv_availableTime).get(0));

        ServerState state = server.state();
        // One more order for agent01 should raise the wait-to-record count from 4 to 5 once the
        // refresh runs.
        state.addOrder(state.newOrder("agent01", new JsonObject()));
        // recordings on the phone: 10001's kept (video and video.txt), 10002's left (video only)
        AiOrderFileManager files = AiOrderFileManager.getInstance();
        // For both 10001 and 10002, the order text file and a one-byte video file are written
        // under agent01.
        for (long id = 10001; id <= 10002; id++) {
            files.write2AiOrderTxtFile("agent01", "" + id, Order.json2Order(state.orderJson(state.orders.get(id)).toString()));
            Files.write(files.addAiOrderVideoFile("agent01", "" + id, id).toPath(), new byte[1]);
        }
        // Only 10001 gets a video text entry marked complete, and the upload count of 1 afterwards
        // is checked against that.
        files.write2AiOrderVideoTxtFile("agent01", "10001", 10001, new Video().setOrderRecordId(10001).setVideoIndex(10001).setVideoCompleted(true));
        SwipeRefreshLayout pull = main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener, which is called by
        // reflection in place of the pull gesture; setRefreshing(true) comes first, so the wait
        // for isRefreshing() being false shows the refresh has ended.
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(pull)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend.await(() -> "5".equals(texts(main, R.id.tv_wait2RecordListCount).get(0)) && !pull.isRefreshing());
        assertEquals("1", texts(main, R.id.tv_wait2UploadListCount).get(0));
        AiOrderListWaitToUploadActivity upload = open(AiOrderListWaitToUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListWaitToUploadActivity.class));
        awaitRows(upload);
        assertEquals(List.of("赵一"), texts(upload, R.id.tv_customerName)); // the tile's one row

        // Each tile is paired by index with the list screen it should start.
        int[][] tiles = {{R.id.cl_wait2Record}, {R.id.cl_wait2Upload}, {R.id.cl_wait2Audit}, {R.id.cl_rejected}, {R.id.cl_completed}};
        Class<?>[] lists = {AiOrderListWait2RecordActivity.class, AiOrderListWaitToUploadActivity.class,
                AiOrderListWait2AuditActivity.class, AiOrderListRejectedActivity.class, AiOrderListCompletedActivity.class};
        // One second of looper time passes before each click, so the click guard does not ignore
        // it.
        for (int i = 0; i < tiles.length; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // no double click
            main.findViewById(tiles[i][0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(lists[i].getName(), next.getComponent().getClassName());
        }
        // revoked is off in config.json: its tile stays hidden
        assertTrue(views(main.getWindow().getDecorView(), R.id.cl_revoked).isEmpty());
    }

    /** The list, an order's detail, deleting by long press and starting the recording. */
    @Test
    public void wait2RecordListShowsDetailDeletesAndStartsRecording() {
        AiOrderListWait2RecordActivity list = open(AiOrderListWait2RecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListWait2RecordActivity.class));
        awaitRows(list);
        assertEquals(List.of("赵一", "钱二"), texts(list, R.id.tv_customerName));
        assertEquals("~已经到底了哦~", footer(list));

        // The first row's detail button starts AiOrderDetailActivity with that order's record id.
        views(list.getWindow().getDecorView(), R.id.tv_detail).get(0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(10001L, detailIntent.getLongExtra("orderRecordId", -1));
        AiOrderDetailActivity detail = open(AiOrderDetailActivity.class, detailIntent);
        // The detail is filled from a server query, so the test waits for the order number to
        // show.
        Backend.await(() -> texts(detail, R.id.et_value).contains("DD202401001"));
        assertTrue(texts(detail, R.id.tv_title).contains("投保人信息"));

        // Long-pressing the second row, 钱二's, asks for confirmation of the delete.
        parentLongClickable(views(list.getWindow().getDecorView(), R.id.tv_customerName).get(1)).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_content)).getText().toString().contains("确定要删除该双录任务吗？"));
        confirmOf(confirm).performClick();
        // Success shows a toast and removes the row, without the screen being opened again.
        Backend.await(() -> "订单删除成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(list, R.id.tv_customerName).contains("钱二"));
        assertFalse(server.state().orders.containsKey(10002L));

        views(list.getWindow().getDecorView(), R.id.iv_record).get(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AiOrderPrepareRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 10 and the two flags mark a first recording; isRejected2ReRecord is read
        // with a default of true, so false shows the extra was put as false.
        assertEquals(10, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("isFirstRecord", false));
        assertFalse(started.intent.getBooleanExtra("isRejected2ReRecord", true));
    }

    /** The session ended on the server: opening 待录制 ends at the timeout dialog, whose confirm opens the login screen. */
    @Test
    public void anEndedSessionTimesOutFromTheListToTheLoginScreen() {
        // Every issued token is forgotten, so the list's first query is refused as a timeout.
        server.state().tokens.clear();
        AiOrderListWait2RecordActivity list = open(AiOrderListWait2RecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListWait2RecordActivity.class));
        // btn_confirm tells the timeout dialog apart from the loading dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertEquals("登录超时,请重新登录", ((TextView) timeout.findViewById(R.id.tv_content)).getText().toString());
        confirmOf(timeout).performClick();
        assertEquals(com.galravo.module_login.activity.LoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Confirming also finishes the list screen.
        assertTrue(list.isFinishing());
    }

    /** With disabled items on, an order created on another day is refused with its alert and nothing starts. */
    @Test
    public void anOrderFromAnotherDayIsRefusedWhenConfigDisablesIt() throws Exception {
        // Turns on the check that refuses an order created on another day.
        setConfig("isSupportDisableWaitToUploadItem", true);
        try {
            AiOrderListWait2RecordActivity list = open(AiOrderListWait2RecordActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AiOrderListWait2RecordActivity.class));
            awaitRows(list);
            views(list.getWindow().getDecorView(), R.id.iv_record).get(1).performClick(); // 钱二, two days old
            Dialog alert = ShadowDialog.getLatestDialog();
            assertNotNull(alert);
            assertTrue(((TextView) alert.findViewById(R.id.tv_content)).getText().toString()
                    .contains("该任务创建日期与当前日期不为同一日，请重新生成投保单。"));
            // No activity is started, so the refusal happens before the recording screen could
            // open.
            assertEquals(null, shadowOf(list).getNextStartedActivity());
        } finally {
            setConfig("isSupportDisableWaitToUploadItem", false);
        }
    }

    /** The wait-audit and completed lists each page the stand-in's orders of their status. */
    @Test
    public void auditAndCompletedListsShowTheirStatus() {
        AiOrderListWait2AuditActivity audit = open(AiOrderListWait2AuditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListWait2AuditActivity.class));
        awaitRows(audit);
        assertEquals(List.of("孙四", "周五"), texts(audit, R.id.tv_customerName));
        AiOrderListCompletedActivity completed = open(AiOrderListCompletedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListCompletedActivity.class));
        awaitRows(completed);
        assertEquals(List.of("郑七"), texts(completed, R.id.tv_customerName));
    }

    /** The revoked tile and list appear only where config.json enables them. */
    @Test
    public void revokedListOpensWhenConfigEnablesIt() throws Exception {
        // MainActivity reads the storage figures too, so they are set as in the dashboard test.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 256_000);
        // The revoked tile stays hidden unless isNeedRevoked is on.
        setConfig("isNeedRevoked", true);
        try {
            MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            Backend.await(() -> "1".equals(texts(main, R.id.tv_revokedListCount).get(0)));
            main.findViewById(R.id.cl_revoked).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(AiOrderListRevokedActivity.class.getName(), next.getComponent().getClassName());
            AiOrderListRevokedActivity revoked = open(AiOrderListRevokedActivity.class, next);
            awaitRows(revoked);
            assertEquals(List.of("王八"), texts(revoked, R.id.tv_customerName));
        } finally {
            setConfig("isNeedRevoked", false);
        }
    }

    /** A failed rejected-detail query offers back or retry: retry reloads it, back closes the screen. */
    @Test
    public void aFailedRejectedDetailQueryOffersBackOrRetry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiOrderRejectedDetailActivity.class);
        // The order passed carries only orderRecordId 10005.
        intent.putExtra("order", com.galravo.module_base.entity.Order.json2Order("{\"orderRecordId\":10005}"));
        com.galravo.module_base.helper.EnvironmentHelper.setUrl("http://127.0.0.1:1/"); // no network
        AiOrderRejectedDetailActivity detail = Robolectric.buildActivity(AiOrderRejectedDetailActivity.class, intent).setup().get();
        // The failure dialog is told apart from the loading dialog by its cancel button.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("返回上一页", ((TextView) failed.findViewById(R.id.btn_cancel)).getText().toString());
        // Re-recording stays disabled until the details have loaded.
        assertFalse(detail.findViewById(R.id.btn_record).isEnabled());

        // The address points back at the server before the retry, so the reload started by confirm
        // can succeed.
        com.galravo.module_base.helper.EnvironmentHelper.setUrl(server.baseUrl());
        confirmOf(failed).performClick();
        Backend.await(() -> texts(detail, R.id.tv_rejectedReasonContent).get(0).contains("投保人未明确回答"));
        assertTrue(detail.findViewById(R.id.btn_record).isEnabled());

        // The server is stopped and the unreachable address is set again, so the second screen
        // fails too.
        server.stop();
        com.galravo.module_base.helper.EnvironmentHelper.setUrl("http://127.0.0.1:1/");
        AiOrderRejectedDetailActivity again = Robolectric.buildActivity(AiOrderRejectedDetailActivity.class, intent).setup().get();
        // The wait ends on a new dialog, not on the one left from the first screen.
        Backend.await(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        // One second of looper time passes, so the cancel click is not dropped as a double click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancel is the go-back choice, and it finishes the screen.
        assertTrue(again.isFinishing());
        // A fresh server is started so that tearDown has one to stop.
        server = Backend.start();
    }

    /** The rejected list, its detail with reasons per big phase and advice, and the re-record button. */
    @Test
    public void rejectedDetailShowsReasonsAndStartsReRecording() {
        AiOrderListRejectedActivity list = open(AiOrderListRejectedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOrderListRejectedActivity.class));
        awaitRows(list);
        assertEquals(List.of("吴六"), texts(list, R.id.tv_customerName));
        views(list.getWindow().getDecorView(), R.id.tv_detail).get(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toDetail = shadowOf(list).getNextStartedActivityForResult();
        // The rejected list opens the detail for a result, with request code 90.
        assertEquals(90, toDetail.requestCode);

        AiOrderRejectedDetailActivity detail = open(AiOrderRejectedDetailActivity.class, toDetail.intent);
        Backend.await(() -> texts(detail, R.id.tv_rejectedReasonContent).get(0).contains("投保人未明确回答"));
        // Reasons are grouped by big phase, and the signature reason shows its phase name as a
        // prefix.
        assertTrue(texts(detail, R.id.tv_rejectedReasonContent).get(0).contains("投保人签字: 签字画面不清晰"));
        assertEquals("*视频整段重录", texts(detail, R.id.tv_auditAdviceContent).get(0));
        detail.findViewById(R.id.btn_record).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AiOrderPrepareRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 13 with isRejected2ReRecord true (read with a default of false) marks the
        // re-recording of a rejected order.
        assertEquals(13, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("isRejected2ReRecord", false));
    }
}
