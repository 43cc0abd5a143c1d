package com.galravo.module_orderShow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_orderShow.constant.AiOrderStatus;
import com.galravo.module_orderShow.helper.AiOrderDeleteHelper;
import com.galravo.module_orderShow.helper.AiOrderListCountQueryHelper;
import com.galravo.module_orderShow.helper.AiOrderListQueryHelper;
import com.galravo.module_orderShow.listener.IAiOrderDeleteListener;
import com.galravo.module_orderShow.listener.IAiOrderListCountQueryListener;
import com.galravo.module_orderShow.listener.IAiOrderListQueryListener;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Order counts, the paged list by status and deleting an order, through the helpers the list screens use. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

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

    @Test
    public void countsComeBackPerStatus() {
        int[] counts = new int[6];
        boolean[] done = {false};
        AiOrderListCountQueryHelper.config(context).addListener(new IAiOrderListCountQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int wait2Record, int wait2Upload, int wait2Audit, int rejected, int completed, int revoked) {
                int[] c = {wait2Record, wait2Upload, wait2Audit, rejected, completed, revoked};
                System.arraycopy(c, 0, counts, 0, 6);
                done[0] = true;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
            }
        }).queryAiOrderListCount();
        Backend.await(() -> done[0]);
        // seed: agent01 has 4 to record, none to upload, 2 in audit, 1 rejected, 1 completed, 1 revoked
        assertArrayEquals(new int[]{4, 0, 2, 1, 1, 1}, counts);
    }

    /** [totalCount, orders] of one page */
    private Object[] page(AiOrderStatus status, int pageNo) {
        Object[] out = new Object[2];
        AiOrderListQueryHelper.config(context).addListener(new IAiOrderListQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int totalCount, List<Order> orderList) {
                out[1] = orderList;
                out[0] = totalCount;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
            }
        }).queryAiOrderList(status.getValue(), pageNo);
        Backend.await(() -> out[0] != null);
        return out;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pagesOfOneStatusEndWithAShortLastPage() {
        ServerState state = server.state();
        for (int i = 0; i < 11; i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("orderId", "PG" + i);
            state.addOrder(state.newOrder("agent01", fields));
        }
        Set<Long> wait2Record = new HashSet<>();
        for (ServerState.OrderRecord r : state.ordersOf("agent01", ServerState.WAIT2RECORD)) {
            wait2Record.add(r.id());
        }
        assertEquals(15, wait2Record.size());

        Object[] first = page(AiOrderStatus.WAIT2RECORD, 1);
        Object[] last = page(AiOrderStatus.WAIT2RECORD, 2);
        List<Long> ids = new ArrayList<>();
        for (Order o : (List<Order>) first[1]) ids.add(o.getOrderRecordId());
        assertEquals(10, ids.size());
        for (Order o : (List<Order>) last[1]) ids.add(o.getOrderRecordId());
        // the list screen stops paging once what it holds reaches totalCount
        assertEquals(15, first[0]);
        assertEquals(ids.size(), (int) (Integer) last[0]);
        assertEquals(wait2Record, new HashSet<>(ids));
    }

    @Test
    public void deleteRemovesOwnOrderOnlyAndReportsTheServerRefusal() {
        Object[] out = new Object[2];
        IAiOrderDeleteListener listener = new IAiOrderDeleteListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                out[0] = "ok";
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = code;
                out[1] = msg;
            }
        };
        AiOrderDeleteHelper.config(context).addListener(listener).deleteOrder(10001);
        Backend.await(() -> out[0] != null);
        assertEquals("ok", out[0]);
        assertFalse(server.state().orders.containsKey(10001L));

        out[0] = null;
        AiOrderDeleteHelper.config(context).addListener(listener).deleteOrder(10008); // agent03's
        Backend.await(() -> out[0] != null);
        assertEquals(1101L, out[0]);
        assertEquals("订单不存在", out[1]);
        assertTrue(server.state().orders.containsKey(10008L));
    }
}
