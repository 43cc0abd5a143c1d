package com.galravo.module_orderCreateQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_orderCreateBase.helper.AiOrderCoverOrCancelCreateHelper;
import com.galravo.module_orderCreateBase.listener.IAiOrderCoverOrCancelCreateListener;
import com.galravo.module_orderCreateQrCode.helper.QrCodeAiOrderCreateHelper;
import com.galravo.module_orderCreateQrCode.helper.QrCodeOrderInfoQueryHelper;
import com.galravo.module_orderCreateQrCode.listener.IQrCodeAiOrderCreateListener;
import com.galravo.module_orderCreateQrCode.listener.IQrCodeOrderInfoQueryListener;
import com.galravo.module_orderCreateQrCode.result.QrCodeScannerResult;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan → order info → create, and covering an order that already exists, as the QR order screen does. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeOrderCreateTest {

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

    /** The info the screen shows and later sends back, for a scanned QR data string. */
    private String queryInfo(String data) throws Exception {
        String scan = new Gson().toJson(new QrCodeScannerResult().setAgentNo("A0001").setSystemSource("1")
                .setOrderSource("4").setData(data));
        String[] out = new String[1];
        QrCodeOrderInfoQueryHelper.config(context).addListener(new IQrCodeOrderInfoQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String qrCodeOrderInfo) {
                out[0] = qrCodeOrderInfo;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = "failure " + code;
            }
        }).queryQrCodeOrderInfo(scan);
        Backend.await(() -> out[0] != null);
        // the screen renders orderDetails and posts the whole object back on confirm
        return new JSONObject(out[0]).toString();
    }

    /** [existed, order] */
    private Object[] create(String info) {
        Object[] out = new Object[2];
        QrCodeAiOrderCreateHelper.config(context).addListener(new IQrCodeAiOrderCreateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean existed, Order order) {
                out[1] = order;
                out[0] = existed;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = "failure " + code;
            }
        }).createQrCodeAiOrder(info);
        Backend.await(() -> out[0] != null);
        return out;
    }

    @Test
    public void scannedOrderInfoCreatesANewOrder() throws Exception {
        String info = queryInfo("QR202401001");
        assertEquals(2, new JSONObject(info).getJSONArray("orderDetails").length());

        Object[] r = create(info);
        assertEquals(false, r[0]);
        Order order = (Order) r[1];
        assertEquals("QR202401001", order.getOrderId());
        assertEquals("陈十", order.getCustomerName());
        ServerState.OrderRecord record = server.state().order("agent01", order.getOrderRecordId());
        assertEquals(ServerState.WAIT2RECORD, record.status);
        assertEquals(2, record.roles.size());
    }

    @Test
    public void anExistingOrderIsReplacedWhenTheUserCovers() throws Exception {
        // QR202401002 carries order number DD202401001, still open as 10001
        Object[] r = create(queryInfo("QR202401002"));
        assertEquals(true, r[0]);
        long newId = ((Order) r[1]).getOrderRecordId();
        assertNotEquals(10001L, newId);
        assertTrue(server.state().orders.containsKey(10001L));

        Order[] covered = new Order[1];
        AiOrderCoverOrCancelCreateHelper.config(context).addListener(new IAiOrderCoverOrCancelCreateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Order order) {
                covered[0] = order;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
            }
        }).coverOrCancelCreateAiOrder(newId, 1);
        Backend.await(() -> covered[0] != null);
        assertEquals(newId, covered[0].getOrderRecordId());
        assertEquals("DD202401001", covered[0].getOrderId());
        assertFalse(server.state().orders.containsKey(10001L));
        assertTrue(server.state().orders.containsKey(newId));
    }
}
