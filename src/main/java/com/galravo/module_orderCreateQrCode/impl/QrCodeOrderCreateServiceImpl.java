/*
 * Sends the two QR-code order requests to the server. Each method builds its endpoint from the
 * inherited baseUrl and posts JSON with the version tag "v1.0.0" through a new HttpUtils bound to
 * the inherited context. It then hands the reply text to JsonParser to fill a fresh result object.
 * createQrCodeAiOrder first checks that its input parses as JSON, while queryQrCodeOrderInfo
 * forwards its string unchanged.
 */
package com.galravo.module_orderCreateQrCode.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_orderCreateQrCode.result.QrCodeOrderInfoQueryResult;
import com.galravo.module_orderCreateQrCode.result.QrcodeAiOrderCreateResult;
import com.galravo.module_orderCreateQrCode.service.IQrCodeOrderCreateService;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeOrderCreateServiceImpl extends BaseServiceImpl implements IQrCodeOrderCreateService {
    public QrCodeOrderCreateServiceImpl(Context context) {
        super(context);
    }

    /**
     * 任务存在就返回原任务；不存在就创建一个任务返回
     *
     * @param json 请求json
     * @return Qrcode Ai 任务创建的 服务器返回
     */
    @Override
    public QrcodeAiOrderCreateResult createQrCodeAiOrder(String json) {
        QrcodeAiOrderCreateResult result;
        try {
            // If the input is not valid JSON, the JSONException skips the request and the method
            // returns null, so callers must null-check the result.
            JSONObject object = new JSONObject(json);

            String url = baseUrl + "order/add";

            HttpUtils httpClient = new HttpUtils(context);
            // The body sent is the re-serialized object rather than the caller's original text.
            String resultStr = httpClient.postJsonRequestWithVersion(url, object.toString(), "v1.0.0");
            result = new QrcodeAiOrderCreateResult();
            // The cast relies on json2Result returning an object of the same type it was given.
            result = (QrcodeAiOrderCreateResult) JsonParser.json2Result(result, resultStr);
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

    @Override
    public QrCodeOrderInfoQueryResult queryQrCodeOrderInfo(String paras) {
        String url = baseUrl + "order/or/code";
        HttpUtils httpClient = new HttpUtils(context);
        String resultStr = httpClient.postJsonRequestWithVersion(url, paras, "v1.0.0");
        QrCodeOrderInfoQueryResult result = new QrCodeOrderInfoQueryResult();
        result = (QrCodeOrderInfoQueryResult) JsonParser.json2Result(result, resultStr);

        return result;
    }
}
