package com.galravo.module_orderCreatePaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_orderCreatePaper.newOrder.helper.PaperNewAiOrderCreateHelper;
import com.galravo.module_orderCreatePaper.newOrder.listener.IPaperNewAiOrderCreateListener;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating a paper order from the sections the confirm screen builds (createOrderInfoJson, default config keys). */
@RunWith(RobolectricTestRunner.class)
public class PaperOrderCreateTest {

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

    private static String orderInfoJson() throws Exception {
        JSONObject base = new JSONObject().put("订单号", "PP0001").put("销售渠道", "个险").put("机构名称", "北京分公司")
                .put("保单类型", "非自保件").put("双录创建日期", "2024-01-01");
        JSONObject applicant = new JSONObject().put("姓名", "李四").put("性别", "男").put("手机号码", "13800000001")
                .put("出生日期", "1985-06-01").put("居住地址", "北京市").put("证件类型", "身份证")
                .put("证件号码", "110101198506010011");
        JSONObject insured = new JSONObject().put("姓名", "李小四").put("性别", "女").put("出生日期", "2015-03-01")
                .put("证件类型", "身份证").put("证件号码", "110101201503010022").put("监护人名称", "李四")
                .put("被保人是投保人的", "女儿");
        JSONObject main = new JSONObject().put("产品名称", "安康终身寿险").put("产品代码", "P001").put("产品种类", "主险")
                .put("产品类型", "寿险").put("缴费方式", "年缴").put("被保人", new JSONArray().put("李小四"));
        return new JSONObject().put("订单基本信息", base).put("投保人信息", applicant)
                .put("被保人信息", new JSONArray().put(insured)).put("主险信息", new JSONArray().put(main))
                .put("附加险信息", new JSONArray()).toString();
    }

    /** [existed, order] */
    private Object[] create(String json) {
        Object[] out = new Object[2];
        PaperNewAiOrderCreateHelper.config(context).addListener(new IPaperNewAiOrderCreateListener() {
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
                out[0] = "failure " + code + " " + msg;
            }
        }).createPaperNewAiOrder(json);
        Backend.await(() -> out[0] != null);
        return out;
    }

    @Test
    public void paperOrderIsCreatedThenReportedAsExistingTheSecondTime() throws Exception {
        String json = orderInfoJson();
        Object[] first = create(json);
        assertEquals(false, first[0]);
        Order order = (Order) first[1];
        assertEquals("PP0001", order.getOrderId());
        assertEquals("李四", order.getCustomerName());
        assertEquals("安康终身寿险", order.getProductName());
        ServerState.OrderRecord record = server.state().order("agent01", order.getOrderRecordId());
        assertEquals(new JSONObject(json).toString(), new JSONObject(record.paperDetail.toString()).toString());

        // the same order number while the first is still open: the screen then asks to cover or cancel
        Object[] second = create(json);
        assertEquals(true, second[0]);
    }
}
