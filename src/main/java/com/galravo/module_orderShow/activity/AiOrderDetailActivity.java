/*
 * Shows the details of one order record as a read-only list of section titles and key/value rows.
 * onCreate reads orderRecordId from the launching Intent and asks AiOrderDetailQueryHelper for
 * that record. The reply string goes to jsonToView, which inflates rows and appends them to
 * detailContainer. Loading, login-timeout and failure states go through the base activity's
 * dialogs and a toast.
 */
package com.galravo.module_orderShow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_orderShow.helper.AiOrderDetailQueryHelper;
import com.galravo.module_orderShow.listener.IAiOrderDetailQueryListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai订单详情界面
 */
public class AiOrderDetailActivity extends StBaseActivity {
    /**
     * Rows are appended here in the order they arrive. The field must be set by initViews before
     * any reply reaches jsonToView.
     */
    protected LinearLayout detailContainer;

    private long orderRecordId;

    @Override
    protected void initViews() {
        findTitleViews();

        // This id comes from com.galravo.ai.R, not the app's R class.
        detailContainer = findViewById(com.galravo.ai.R.id.content);
    }

    private void initData() {
        Intent intent = getIntent();
        // Defaults to -1 when the Intent has no "orderRecordId" extra, which happens if the
        // activity is started without the static startActivity helper.
        orderRecordId = intent.getLongExtra("orderRecordId", -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_detail;
    }

    @Override
    protected void initDataAfterViews() {
    }

    /**
     * Expected shape: {"orderDetails":[{"title":"A","content":[{"title":"k","content":"v"}]}]},
     * which adds a title row "A" followed by a row k=v. A missing orderDetails or content array is
     * skipped. A JSON error stops parsing at that point, and rows already added stay on screen.
     */
    private void jsonToView(String ords) {
        try {
            JSONArray jArray;
            JSONObject jObj = new JSONObject(ords);
            jArray = jObj.optJSONArray("orderDetails");
            if (jArray != null) {

                for (int i = 0; i < jArray.length(); i++) {

                    // Each element is read back as a string and parsed again, so it must hold a
                    // JSON object. An element that is not an object throws and ends the whole
                    // loop.
                    JSONObject orderDetailObj = new JSONObject(jArray.optString(i));
                    String title = orderDetailObj.optString("title");
                    addTitleItem(title);


                    JSONArray contentJSONArray = orderDetailObj.optJSONArray("content");
                    if (contentJSONArray != null) {

                        for (int k = 0; k < contentJSONArray.length(); k++) {
                            JSONObject contentJSONObject = new JSONObject(contentJSONArray.optString(k));
                            String key = contentJSONObject.optString("title");
                            String value = contentJSONObject.optString("content");

                            // Passing false makes every value field read-only. addDetailItem still
                            // returns the EditText, so a subclass can add editable rows.
                            addDetailItem(key, value,false);
                        }
                    }
                }
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Must run after initData so that orderRecordId is set. A successful but empty reply closes
     * the dialog and leaves the screen blank.
     */
    private void queryAiOrderWait2RecordDetail() {
        AiOrderDetailQueryHelper.config(this)
                .addListener(new IAiOrderDetailQueryListener() {
                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(String result) {
                        closeLoadingDialog();

                        // An empty or null result skips parsing, so no rows are added.
                        if (!TextUtils.isEmpty(result)) {
                            jsonToView(result);
                        }
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMessage) {
                        closeLoadingDialog();
                        StToastUtil.showShort(AiOrderDetailActivity.this, errorMessage);
                    }
                })
                .queryAiOrderWait2RecordDetail(orderRecordId);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        hideRightIcon();
        setTitleText("保单详情");
    }

    public static void startActivity(Context context, long orderRecordId) {
        Intent intent = new Intent(context, AiOrderDetailActivity.class);
        // Uses the same extra key that initData reads.
        intent.putExtra("orderRecordId", orderRecordId);
        context.startActivity(intent);
    }

    protected void addTitleItem(String title) {
        // Because the inflate call has no parent, the item's root layout_ attributes are not
        // applied; the container's defaults are used when addView attaches it.
        View itemView = getLayoutInflater().inflate(R.layout.listitem_ai_order_detail_title, null);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        detailContainer.addView(itemView);
    }

    /**
     * Returns the value field so that a caller can read back or change what the user typed.
     */
    protected EditText addDetailItem(String key, String value,boolean enabled) {
        View itemView = getLayoutInflater().inflate(R.layout.listitem_ai_order_detail_content, null);
        TextView tvKey = itemView.findViewById(R.id.tv_key);
        EditText etValue = itemView.findViewById(R.id.et_value);
        tvKey.setText(key);
        etValue.setText(value);
        etValue.setEnabled(enabled);
        detailContainer.addView(itemView);

        return etValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must come before the query, because the query sends orderRecordId.
        initData();
        queryAiOrderWait2RecordDetail();
    }
}
