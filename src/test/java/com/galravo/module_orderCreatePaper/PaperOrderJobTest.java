package com.galravo.module_orderCreatePaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderAdditionalInsuranceInformationAddActivity;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderCustomerInformationInputActivity;
import com.galravo.module_orderCreatePaper.newOrder.activity.PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity;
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
import org.robolectric.shadows.ShadowToast;

/** J17 the BQ order's first screen as MainActivity starts it; J16 the form's first rule. */
@RunWith(RobolectricTestRunner.class)
public class PaperOrderJobTest {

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

    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** A tap after the double-tap guard (1 s) has passed. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first entry of the picker dialog the tap opened. */
    private static void pickFirst() {
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "确 定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void j17BqOrderChecksItsThreeFieldsThenQueriesThePolicy() throws Exception {
        Activity screen = Robolectric.buildActivity(PaperBqAiOrderCustomerInformationInputActivity.class,
                new Intent(context, PaperBqAiOrderCustomerInformationInputActivity.class)).setup().get();
        View next = screen.findViewById(R.id.btn_nextStep);
        tap(next);
        assertEquals("保单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_orderNum)).setText("P20230006");
        tap(next);
        String second = ShadowToast.getTextOfLatestToast();
        assertEquals(true, second.equals("保全项不能为空") || second.equals("保单类型不能为空"));
        tap(screen.findViewById(R.id.tv_insureOneself));
        pickFirst();
        tap(screen.findViewById(R.id.tv_bq));
        pickFirst();
        tap(next);
        Intent[] started = new Intent[1];
        idle(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // the first BQ item, "新增附加险", goes on to adding an additional insurance
        assertEquals(PaperBqAiOrderAdditionalInsuranceInformationAddActivity.class.getName(), started[0].getComponent().getClassName());
        assertNotNull(started[0].getExtras());
    }

    @Test
    public void j17AnUnknownPolicyShowsTheServersMessage() throws Exception {
        Activity screen = Robolectric.buildActivity(PaperBqAiOrderCustomerInformationInputActivity.class,
                new Intent(context, PaperBqAiOrderCustomerInformationInputActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_orderNum)).setText("P-NONE");
        tap(screen.findViewById(R.id.tv_insureOneself));
        pickFirst();
        tap(screen.findViewById(R.id.tv_bq));
        pickFirst();
        tap(screen.findViewById(R.id.btn_nextStep));
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("未查询到该保单信息",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void j16AnEmptyConfiguredFieldIsNamed() throws Exception {
        Activity screen = Robolectric.buildActivity(PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.class,
                new Intent(context, PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rcv_root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        tap(screen.findViewById(R.id.btn_next_step));
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
