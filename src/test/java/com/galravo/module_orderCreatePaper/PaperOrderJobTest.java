/*
 * Drives the paper order screens under Robolectric, from MainActivity's manual-input entry through
 * the forms to a created order, against a stub server started for each test with a token issued
 * for agent01. Screens are never launched for real: each started intent is taken from the shadow's
 * queue and the next screen is built from it, and results of startActivityForResult are handed
 * back through receiveResult. Helpers search view trees depth-first by text or id, lay out the
 * form's RecyclerView so rows far down get views, and select entries on the wheels of picker
 * dialogs. Orders are checked by counting the server's WAIT2RECORD orders for agent01 before and
 * after creation, and tests that change the global config set it back in a finally block.
 */
package com.galravo.module_orderCreatePaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderAdditionalInsuranceInformationAddActivity;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderCustomerInformationInputActivity;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderCustomerInformationModifyActivity;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderInformationConfirmAndCreateActivity;
import com.galravo.module_orderCreatePaper.newOrder.activity.PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity;
import com.galravo.module_orderCreatePaper.base.activity.PaperAiOrderInsuranceListActivity;
import com.galravo.module_orderCreatePaper.newOrder.activity.PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity;
import com.galravo.module_orderCreatePaper.newOrder.activity.PaperNewAiOrderInformationConfirmAndCreateActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderShow.activity.MainActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** New-contract and BQ paper orders from MainActivity's manual input to the created order; the forms' rules. */
@RunWith(RobolectricTestRunner.class)
public class PaperOrderJobTest {

    /**
     * Assigned by each setUp and stopped by each tearDown.
     */
    private StubServer server;
    /**
     * The Robolectric application, used for shared preferences and for the explicit intents some
     * tests build themselves.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server must be up before a token can be issued from its state.
        server = Backend.start();
        // The issued token is stored as the app's token, so the screens' requests run for agent01,
        // the account whose orders the tests count.
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks done up to 100 times, each round first running what is queued on the main looper and
     * then sleeping 100 ms, so a condition gets about ten seconds of real time; the sleep lets
     * time pass for work outside the main looper.
     */
    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        // Reached only when none of the 100 checks held, so the test fails here instead of
        // hanging.
        throw new AssertionError("timed out");
    }

    /** A tap after the double-tap guard (1 s) has passed. */
    private static void tap(View v) {
        // Advances the main looper's clock by 1100 ms, 100 ms beyond the guard, and runs what
        // falls due; the idle after the click runs what the click itself posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first entry of the picker dialog the tap opened. */
    private static void pickFirst() {
        // The latest dialog is taken as the picker, so this must run straight after the tap that
        // opened it.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The label is matched exactly, inner space included; whatever entries the wheels
        // currently show are what get confirmed.
        clickText(picker.getWindow().getDecorView(), "确 定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that clicks the first TextView with exactly that text; when performClick
     * returns false (no click listener) the search goes on to later siblings, and false comes back
     * if no match took the click.
     */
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

    /** Picks the entry with that text in the picker dialog the tap opened. */
    private static void pick(String text) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel, in depth-first order, whose adapter holds that entry; with none it is
        // null and the loop below fails, so the entry must exist in the picker.
        com.galravo.stpickerview.view.WheelView wheel = wheelWith(picker.getWindow().getDecorView(), text);
        // Every entry is compared, so if the same text appears twice the last one stays selected.
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                wheel.setCurrentItem(i);
            }
        }
        // Confirms the selection with the same button pickFirst presses.
        pickFirst();
    }

    /**
     * Entries are compared through String.valueOf, so adapters holding non-string items match by
     * their string form.
     */
    private static com.galravo.stpickerview.view.WheelView wheelWith(View v, String text) {
        if (v instanceof com.galravo.stpickerview.view.WheelView) {
            com.galravo.stpickerview.view.WheelView w = (com.galravo.stpickerview.view.WheelView) v;
            for (int i = 0; i < w.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(w.getAdapter().getItem(i)))) {
                    return w;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                com.galravo.stpickerview.view.WheelView w = wheelWith(((ViewGroup) v).getChildAt(i), text);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** MainActivity's manual-input entry with that choice: the screen it starts, built from the intent it sends. */
    private Activity manualInput(String choice, Class<? extends Activity> expected) {
        // Registers 16 << 20 blocks with 5 << 20 free and available for the data directory, so a
        // StatFs reading of it made while MainActivity runs has figures to return.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 5 << 20, 5 << 20);
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_manualInput).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opened a picker of business types; the entry chosen decides which screen
        // MainActivity starts.
        pick(choice);
        // Exactly one screen must have been started: the first queued intent is checked against
        // expected, and the queue must then be empty.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), sent.getComponent().getClassName());
        org.junit.Assert.assertNull(shadowOf(main).getNextStartedActivity());
        // Building from the sent intent gives the new screen the extras MainActivity put in it.
        return Robolectric.buildActivity(expected, sent).setup().get();
    }

    /** The screen the last startActivityForResult of from opened, built from its intent. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // A one-element array so the lambda can keep the last polled intent for use after idle
        // returns; each poll removes one intent, so intents for other classes are dropped until
        // one for expected appears.
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // screens started earlier by other screens of the test may still stand before it in the queue
        idle(() -> (sent[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && sent[0].intent.getComponent() != null && expected.getName().equals(sent[0].intent.getComponent().getClassName()));
        assertEquals(ShadowToast.getTextOfLatestToast() + " " + sent[0].requestCode, expected.getName(), sent[0].intent.getComponent().getClassName());
        // The request code is not kept past here, which is why callers that must answer the
        // request peek at the intent beforehand.
        return Robolectric.buildActivity(expected, sent[0].intent).setup().get();
    }

    /** On the product list that from opened: the tab with that name, then the product, handed back to from. */
    private static void pickProduct(Activity from, String tab, String name) throws InterruptedException {
        // Peeking leaves the intent queued for next to consume while keeping it here, so the
        // list's result can be paired with the request that opened it.
        ShadowActivity.IntentForResult productsIntent = shadowOf(from).peekNextStartedActivityForResult();
        Activity products = next(from, PaperAiOrderInsuranceListActivity.class);
        // The tab is found by its label inside the tab layout and tapped like any view.
        tap(withText(products.findViewById(R.id.tablayout), tab));
        androidx.viewpager.widget.ViewPager pager = products.findViewById(R.id.view_pager);
        // The fragment at the pager's current item is the page of the tab just selected; its
        // products may appear only later, hence the polling below.
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        View[] product = new View[1];
        // Waits until a view with the product name exists on the page; its clickable ancestor is
        // what gets tapped.
        idle(() -> (product[0] = clickableWithText(page, name)) != null);
        tap(product[0]);
        // The list's result code and intent go to from's onActivityResult under the original
        // request, as if the list had finished.
        shadowOf(from).receiveResult(productsIntent.intent, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
    }

    /** The form screen: every row laid out, the view with that id in the first row that has one. */
    private static View row(Activity screen, int id) {
        // Runs pending main-looper work first, so the form's latest changes are bound before views
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rcv_root);
        // Measuring the list at exactly 480 by 20000 px and laying it out at that size gives rows
        // far down a long form views too, not only those a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        View v = list.findViewById(id);
        // A missing view fails with the id's resource entry name as the message.
        assertNotNull(screen.getResources().getResourceEntryName(id), v);
        return v;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) row(screen, id)).setText(text);
    }

    private static void choose(Activity screen, int id, String text) {
        // Tapping the row opens its picker; pick then selects the entry by its text.
        tap(row(screen, id));
        pick(text);
    }

    /**
     * Climbs from the matching view through its ancestors until one is clickable, stopping at the
     * root; a non-clickable root is returned as is, and null when no view has the text.
     */
    private static View clickableWithText(View v, String text) {
        v = withText(v, text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Preorder depth-first search for a TextView whose whole text equals the given one; the first
     * match in child order wins.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The confirm dialog on top (the loading dialog has no title). */
    private static Dialog shownDialog() {
        // Null when the latest dialog is closed or has no tv_title view, so polling code can wait
        // for the next titled dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_title) != null ? d : null;
    }

    /** The applicant and one minor insured with a guardian, as the new-contract order fills them in. */
    private Activity filledForm() {
        // what the login stored of the salesman: the form's default channel and organization
        SharedPreferenceUtil.getInstance(context).setSalesman(new com.galravo.module_base.entity.SalesmanInfo()
                .setChannel("个险").setOrganization("北京分公司").toString());
        // Picking 新契约业务 on MainActivity must start the applicant and insured screen.
        Activity form = manualInput("新契约业务", PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.class);
        type(form, R.id.et_order_base_order_order_number, "PP9101");
        // Each choose taps a picker row and selects the entry by text, so these values must be
        // entries of the pickers the form shows.
        choose(form, R.id.ctv_order_base_policy_type, "非自保件");
        type(form, R.id.et_applicant_full_name, "李四");
        choose(form, R.id.ctv_applicant_document_type, "身份证");
        type(form, R.id.et_applicant_identification_number, "110101198506010016");
        choose(form, R.id.ctv_applicant_relation, "父亲");
        type(form, R.id.et_insured_full_name, "李小四");
        type(form, R.id.et_insured_guardian_name, "李四");
        choose(form, R.id.ctv_insured_document_type, "身份证");
        type(form, R.id.et_insured_identification_number, "110101201503010023");
        return form;
    }

    @Test
    public void paperNewContractFromMainActivityToTheCreatedOrder() throws Exception {
        // The second insured person below needs multi-insured support; the finally block sets the
        // flag back to false whether or not the test passes.
        MainApplication.getGlobalConfig().setSupportMultiInsuredPerson(true);
        try {
            Activity form = filledForm();
            // Adds the second insured, after checking that an unnamed one is refused.
            secondInsured(form, "李小五", "110101201503010031");
            // Next step on a valid form starts the insurance list for a result.
            tap(row(form, R.id.btn_next_step));
            Activity insurances = next(form, PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.class);
            // two main insurances, each from its tab, each for one insured person
            tap(row(insurances, R.id.tv_add_main_and_additional_insurance));
            // Each add opens the product list; pickProduct hands the chosen product back to
            // insurances, and pickInsured then assigns that insurance its insured person.
            pickProduct(insurances, "人寿险", "安康终身寿险");
            pickInsured(insurances, "李小四");
            tap(row(insurances, R.id.tv_add_main_and_additional_insurance));
            pickProduct(insurances, "健康险", "康宁重大疾病保险");
            pickInsured(insurances, "李小五");
            // their managed fields, five rows each: 被保人, 缴费方式, 缴费期限 and 保险期限 picked, 每期缴费金额 (the 3rd) typed
            pickFields(insurances, new int[] {2, 4, 5, 7, 9, 10}, "年缴", "20年", "80岁", "月缴", "10年", "30年");
            ((EditText) row(insurances, R.id.et_field_value, 3)).setText("5000");
            // Only the first insurance's amount is filled, so next step is refused with the amount
            // named; nextStep returns that toast.
            assertEquals("每期缴费金额（元）不能为空", nextStep(insurances));
            ((EditText) row(insurances, R.id.et_field_value, 8)).setText("300");
            // The count before creation; creating must add exactly one order.
            int before = server.state().ordersOf("agent01", ServerState.WAIT2RECORD).size();
            tap(row(insurances, R.id.btn_next_step));
            Activity confirm = next(insurances, PaperNewAiOrderInformationConfirmAndCreateActivity.class);
            // Confirm-and-create first asks in a titled dialog; its confirm button sends the
            // order.
            tap(row(confirm, R.id.btn_confirm_and_create));
            shownDialog().findViewById(R.id.btn_confirm).performClick();
            // Creation is done once the titled dialog on top reads 创建成功.
            idle(() -> shownDialog() != null && "创建成功".equals(((TextView) shownDialog().findViewById(R.id.tv_title)).getText().toString()));
            assertEquals(before + 1, server.state().ordersOf("agent01", ServerState.WAIT2RECORD).size());
            // Finds the created order by its order number inside paperDetail and reads its
            // main-insurance array, in the order the insurances were added.
            com.google.gson.JsonArray mains = server.state().ordersOf("agent01", ServerState.WAIT2RECORD).stream()
                    .filter(r -> String.valueOf(r.paperDetail).contains("PP9101")).findFirst().get().paperDetail.getAsJsonArray("主险信息");
            // 被保人 is a JSON array, written out through toString with brackets and quotes, while
            // the other four are read as strings; for the first insurance this yields ["李小四"] then
            // 年缴 5000 20年 80岁, joined by spaces.
            java.util.function.Function<com.google.gson.JsonElement, String> fields = m -> m.getAsJsonObject().get("被保人") + " "
                    + String.join(" ", java.util.stream.Stream.of("缴费方式", "每期缴费金额", "缴费期限", "保险期限")
                    .map(k -> m.getAsJsonObject().get(k).getAsString()).toArray(String[]::new));
            assertEquals("[\"李小四\"] 年缴 5000 20年 80岁", fields.apply(mains.get(0)));
            assertEquals("[\"李小五\"] 月缴 300 10年 30年", fields.apply(mains.get(1)));
        } finally {
            MainApplication.getGlobalConfig().setSupportMultiInsuredPerson(false);
        }
    }

    /** Picks each value in the field row (from 1) of the same index. */
    private static void pickFields(Activity screen, int[] rows, String... picks) {
        // picks[i] goes to the rows[i]-th ctv_field_value view counted from 1; in the new-contract
        // test 年缴 goes to the 2nd and 30年 to the 10th, so rows must be at least as long as picks.
        for (int i = 0; i < picks.length; i++) {
            // row with an index lays the form out again before each tap.
            tap(row(screen, R.id.ctv_field_value, rows[i]));
            pick(picks[i]);
        }
    }

    /** A second insured person, a minor whose guardian is 李四, added to the form (unnamed, it is refused by name). */
    private static void secondInsured(Activity form, String name, String idNumber) {
        // The added insured starts empty, so next step must fail on the missing name before
        // anything is filled.
        tap(row(form, R.id.tv_add_insured_person));
        assertEquals("姓名不能为空", nextStep(form));
        ((EditText) row(form, R.id.et_insured_full_name, 2)).setText(name);
        ((EditText) row(form, R.id.et_insured_guardian_name, 2)).setText("李四");
        // Index 2 addresses the second insured's rows, which follow the first's in the collected
        // order.
        tap(row(form, R.id.ctv_insured_document_type, 2));
        pick("身份证");
        ((EditText) row(form, R.id.et_insured_identification_number, 2)).setText(idNumber);
    }

    /** On the insured-person list that from opened: that person ticked and confirmed, handed back to from. */
    private static void pickInsured(Activity from, String name) throws InterruptedException {
        // Peeked so the request can be answered after the select list closes.
        ShadowActivity.IntentForResult selectIntent = shadowOf(from).peekNextStartedActivityForResult();
        Activity select = next(from, com.galravo.module_orderCreatePaper.base.activity.PaperAiOrderInsuredPersonSelectListActivity.class);
        // Lays the list out at 480 by 2000 px so its rows have views to search.
        androidx.recyclerview.widget.RecyclerView list = select.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Ticks the person by tapping the clickable view holding the name, then confirms with the
        // title bar's right button.
        tap(clickableWithText(list, name));
        tap(select.findViewById(R.id.tv_title_right));
        // The select list's result goes back to from the same way pickProduct returns a product.
        shadowOf(from).receiveResult(selectIntent.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void paperBqByEachItemFromMainActivityToTheCreatedOrder() throws Exception {
        // Kept so the BQ items can be put back afterwards.
        java.util.List<String> items = MainApplication.getGlobalConfig().getBQTypeList();
        // Only two items, so each is a known picker entry and gets one order.
        MainApplication.getGlobalConfig().setBQTypeList(java.util.Arrays.asList("新增附加险", "变更投保人"));
        try {
            // Both orders use the same policy number; bqOrder marks the first one's orders as
            // completed before the second starts.
            bqOrder("新增附加险");
            bqOrder("变更投保人");
        } finally {
            MainApplication.getGlobalConfig().setBQTypeList(items);
        }
    }

    /** A BQ order by that 保全项: 信息确认 shows the policy number and the item, then the order is created. */
    private void bqOrder(String item) throws Exception {
        // Each order starts from MainActivity with the same stored salesman.
        SharedPreferenceUtil.getInstance(context).setSalesman(new com.galravo.module_base.entity.SalesmanInfo()
                .setChannel("个险").setOrganization("北京分公司").toString());
        // getNextStartedActivity removes one intent per call, so the empty loop runs until the
        // application's queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the item before started
        }
        Activity input = manualInput("保全业务", PaperBqAiOrderCustomerInformationInputActivity.class);
        ((EditText) input.findViewById(R.id.et_orderNum)).setText("P20230006");
        // The field beside the policy number takes the picker's first entry.
        tap(input.findViewById(R.id.tv_insureOneself));
        pickFirst();
        tap(input.findViewById(R.id.tv_bq));
        pick(item);
        // The count before creation; creating must add exactly one order.
        int before = server.state().ordersOf("agent01", ServerState.WAIT2RECORD).size();
        tap(input.findViewById(R.id.btn_nextStep));
        Activity confirm;
        // 新增附加险 continues to the additional-insurance screen through startActivityForResult; any
        // other item goes through the modify screen, started with a plain intent.
        if ("新增附加险".equals(item)) {
            Activity add = next(input, PaperBqAiOrderAdditionalInsuranceInformationAddActivity.class);
            tap(add.findViewById(R.id.tv_add_additional_insurance));
            // The rider is taken from the 全部 tab.
            pickProduct(add, "全部", "附加意外伤害保险");
            // its managed fields: 被保人 given, 缴费方式, 缴费期限 and 保险期限 picked, 每期缴费金额 and 监护人姓名 typed
            pickFields(add, new int[] {2, 4, 5}, "年缴", "10年", "20年");
            ((EditText) row(add, R.id.et_field_value, 3)).setText("200");
            // With the guardian field still empty, next step stops on a toast naming it.
            tap(add.findViewById(R.id.btn_next_step));
            assertEquals("监护人姓名不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) row(add, R.id.et_field_value, 6)).setText("郑六");
            tap(add.findViewById(R.id.btn_next_step));
            confirm = next(add, PaperBqAiOrderInformationConfirmAndCreateActivity.class);
            // The rider's section is the parent of its 新增附加险信息1 label, searched from the root of
            // the laid-out confirm screen, so the values below are read within that section only.
            View rider = (View) withText(row(confirm, R.id.btn_confirm_and_create).getRootView(), "新增附加险信息1").getParent();
            assertEquals("200 郑六", rowValue(rider, "每期缴费金额（元）") + " " + rowValue(rider, "监护人姓名"));
        } else {
            Intent[] modify = new Intent[1];
            // Polls the plain start queue, since this path asks for no result.
            idle(() -> (modify[0] = shadowOf(input).getNextStartedActivity()) != null);
            Activity screen = Robolectric.buildActivity(PaperBqAiOrderCustomerInformationModifyActivity.class, modify[0]).setup().get();
            tap(screen.findViewById(R.id.btn_nextStep));
            // The confirm screen is built from the intent the modify screen started.
            confirm = Robolectric.buildActivity(PaperBqAiOrderInformationConfirmAndCreateActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
        }
        // rowValue lays the confirm list out, then reads the value beside the label.
        assertEquals("P20230006", rowValue(confirm, "保单号"));
        assertEquals(item, rowValue(confirm, "保全项"));
        // the policy's main insurance with its insured person, as the policy lookup names it
        assertEquals("郑七", rowValue(confirm, "被保人"));
        // The same confirmation and success wait as in the new-contract test.
        tap(row(confirm, R.id.btn_confirm_and_create));
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        idle(() -> shownDialog() != null && "创建成功".equals(((TextView) shownDialog().findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(before + 1, server.state().ordersOf("agent01", ServerState.WAIT2RECORD).size());
        // the stored order holds the rider's fields
        assertEquals("新增附加险".equals(item), server.state().ordersOf("agent01", ServerState.WAIT2RECORD).stream().anyMatch(r -> String.valueOf(r.paperDetail)
                .contains("\"缴费方式\":\"年缴\",\"每期缴费金额\":\"200\",\"缴费期限\":\"10年\",\"保险期限\":\"20年\",\"被保人\":[\"郑七\"],\"监护人姓名\":\"郑六\"")));
        // and the item picked
        assertTrue(server.state().ordersOf("agent01", ServerState.WAIT2RECORD).stream()
                .anyMatch(r -> String.valueOf(r.paperDetail).contains("\"保全项\":\"" + item + "\"")));
        // recorded, so that the next order on the same policy is no duplicate of it
        server.state().ordersOf("agent01", ServerState.WAIT2RECORD).forEach(r -> r.status = ServerState.COMPLETED);
    }

    /** The value of the confirm list's row with that name. */
    private static String rowValue(Activity screen, String name) {
        // Called only to lay the list out; the view it returns is not needed.
        row(screen, R.id.btn_confirm_and_create);
        return rowValue(screen.findViewById(R.id.rcv_root), name);
    }

    /** The value of the row with that name in that section. */
    private static String rowValue(View section, String name) {
        // The label's parent row holds the value view; a missing label fails here with a
        // NullPointerException.
        View named = withText(section, name);
        return ((TextView) ((View) named.getParent()).findViewById(R.id.tv_row_value)).getText().toString();
    }

    /** The n-th (from 1) view with that id in the laid-out form, e.g. the second insured's name. */
    private static View row(Activity screen, int id, int n) {
        // Lays the form out first so the n-th view exists; n counts from 1, so n = 2 reads index 1
        // of the collected views.
        row(screen, id);
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(screen.findViewById(R.id.rcv_root), id, all);
        return all.get(n - 1);
    }

    private static void collect(View v, int id, java.util.List<View> all) {
        // The view itself is checked before its children, so views are collected in preorder and
        // the count follows child order.
        if (v.getId() == id) {
            all.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, all);
            }
        }
    }

    /** Taps the form's next step: the toast it gives, none when it goes on. */
    private static String nextStep(Activity form) {
        // Cleared first, so a toast from an earlier step is not taken as this one's; with no new
        // toast the result is null.
        ShadowToast.reset();
        tap(row(form, R.id.btn_next_step));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formRulesIdNumbersGuardianAndDuplicateInsured() throws Exception {
        // Multi-insured support is needed for the duplicate checks that use a second insured.
        MainApplication.getGlobalConfig().setSupportMultiInsuredPerson(true);
        try {
            Activity form = filledForm();
            // a wrong check digit on a 身份证 number, applicant then insured
            type(form, R.id.et_applicant_identification_number, "110101198506010019");
            // The applicant's number is checked first; it differs from the valid one only in its
            // last character.
            assertEquals("投保人证件号码有误，请重新输入", nextStep(form));
            type(form, R.id.et_applicant_identification_number, "110101198506010016");
            // The insured's number, changed in its last character, is checked once the applicant's
            // is valid again.
            type(form, R.id.et_insured_identification_number, "110101201503010029");
            assertEquals("被保人证件号码有误，请重新输入", nextStep(form));
            type(form, R.id.et_insured_identification_number, "110101201503010023");

            // a minor insured (born 2015): the applicant is neither father nor mother and no guardian
            // is named (spaces only count as none)
            choose(form, R.id.ctv_applicant_relation, "哥哥");
            // Two spaces count as an empty name, so the guardian rule fires.
            type(form, R.id.et_insured_guardian_name, "  ");
            assertEquals("监护人名称不能为空", nextStep(form));
            type(form, R.id.et_insured_guardian_name, "李四");

            // a second insured with the same name and number, then the same number under another name
            secondInsured(form, "李小四", "110101201503010023");
            // Same name and number as the first insured.
            assertEquals("有重复的被保人，请重试", nextStep(form));
            ((EditText) row(form, R.id.et_insured_full_name, 2)).setText("李小五");
            // Only the name changed; the repeated number is still refused, with its own message.
            assertEquals("存在重复的被保人信息", nextStep(form));

            // another number: the form goes on to the insurance choice
            ((EditText) row(form, R.id.et_insured_identification_number, 2)).setText("110101201503010031");
            // Null means no toast, so the form went on.
            assertEquals(null, nextStep(form));
            assertEquals(PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.class.getName(),
                    shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            MainApplication.getGlobalConfig().setSupportMultiInsuredPerson(false);
        }
    }

    @Test
    public void bqOrderChecksItsThreeFieldsThenQueriesThePolicy() throws Exception {
        // Built directly from an explicit intent, with no MainActivity and no extras.
        Activity screen = Robolectric.buildActivity(PaperBqAiOrderCustomerInformationInputActivity.class,
                new Intent(context, PaperBqAiOrderCustomerInformationInputActivity.class)).setup().get();
        View next = screen.findViewById(R.id.btn_nextStep);
        // Next step with nothing filled names the policy number first.
        tap(next);
        assertEquals("保单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_orderNum)).setText("P20230006");
        tap(next);
        // With the number filled, 保全项 is the next field reported, while tv_insureOneself is still
        // unset.
        assertEquals("保全项不能为空", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.tv_insureOneself));
        pickFirst();
        tap(screen.findViewById(R.id.tv_bq));
        // pickFirst takes the first item of the BQ list.
        pickFirst();
        tap(next);
        Intent[] started = new Intent[1];
        // The policy query runs before the next screen starts, so the start is polled rather than
        // read at once.
        idle(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // the first BQ item, "新增附加险", goes on to adding an additional insurance
        assertEquals(PaperBqAiOrderAdditionalInsuranceInformationAddActivity.class.getName(), started[0].getComponent().getClassName());
        // The started screen must receive extras.
        assertNotNull(started[0].getExtras());
    }

    @Test
    public void anUnknownPolicyShowsTheServersMessage() throws Exception {
        Activity screen = Robolectric.buildActivity(PaperBqAiOrderCustomerInformationInputActivity.class,
                new Intent(context, PaperBqAiOrderCustomerInformationInputActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_orderNum)).setText("P-NONE");
        tap(screen.findViewById(R.id.tv_insureOneself));
        pickFirst();
        tap(screen.findViewById(R.id.tv_bq));
        pickFirst();
        tap(screen.findViewById(R.id.btn_nextStep));
        // Waits for a showing dialog that has a tv_content view.
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("未查询到该保单信息",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEmptyConfiguredFieldIsNamed() throws Exception {
        // Built directly from an explicit intent, with no extras.
        Activity screen = Robolectric.buildActivity(PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.class,
                new Intent(context, PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rcv_root);
        // Scrolls to the last row so the row holding the next-step button gets bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Lays the list out at 480 by 4000 px so the button has a view to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // With every field empty, the first failing rule names the order number.
        tap(screen.findViewById(R.id.btn_next_step));
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
