/*
 * Performs the four card-related server calls used by the helpers, each as a synchronous JSON POST
 * tagged with version v1.0.0. Every method builds a JSONObject body and posts it to a path under
 * baseUrl through HttpUtils. JsonParser then fills a fresh result object of the matching type from
 * the response text. The catch paths return null, which the helpers turn into a FAILURE message.
 * Because each call waits for the response string, the helpers run these methods on pooled
 * threads.
 */
package com.galravo.module_cardManager.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_cardManager.result.AiOrderRoleInfoQueryResult;
import com.galravo.module_cardManager.result.IdCardOcrResult;
import com.galravo.module_cardManager.result.LicenseDownloadResult;
import com.galravo.module_cardManager.result.LicenseUploadResult;
import com.galravo.module_cardManager.service.ICardService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description          : 人证相关的实现方法;<br>
 * */


public class CardServiceImpl extends BaseServiceImpl implements ICardService {
    public CardServiceImpl(Context mContext) {
        super(mContext);
    }

    /**
     * <p>Function list：证件照片识别</p>
     *
     * @param imageContent			证件图片内容
     * @param identityType			证件类型
     * @return {@link IdCardOcrResult}
     */
    @Override
    public IdCardOcrResult idCardOcr(String imageContent, int identityType) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("imageContent", imageContent);
            jb.put("identityType", identityType);

            String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "identity/ocr/id-card", jb.toString(), "v1.0.0");
            // Only JSONException is caught, so null comes back for that case alone; any other
            // exception propagates out of this method.
            return (IdCardOcrResult) JsonParser.json2Result(new IdCardOcrResult(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>Function list：营业执照查询下载</p>
     */
    @Override
    public LicenseDownloadResult licenseDownload() {
        JSONObject jb = new JSONObject();
        try {
            // The body is an empty JSON object, sent as {}, because this request takes no
            // parameters.
            String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "query/salesLicense", jb.toString(), "v1.0.0");
            return (LicenseDownloadResult) JsonParser.json2Result(new LicenseDownloadResult(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>Function list：营业执照上传</p>
     *
     * @param salesLicense 营业执照图片
     */
    @Override
    public LicenseUploadResult licenseUpload(String salesLicense) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("salesLicense", salesLicense);

            String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "upload/salesLicense", jb.toString(), "v1.0.0");
            return (LicenseUploadResult) JsonParser.json2Result(new LicenseUploadResult(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>Function list：ai任务人员信息查询(投保人，被保人)</p>
     *
     * @param orderRecordId 订单记录id
     */
    @Override
    public AiOrderRoleInfoQueryResult queryAiOrderRoleInfo(long orderRecordId) {
        JSONObject jb = new JSONObject();
        try {
            // The id is written as a JSON number, not a string.
            jb.put("orderRecordId", orderRecordId);

            String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "order/recording/preparation", jb.toString(), "v1.0.0");
            return (AiOrderRoleInfoQueryResult) JsonParser.json2Result(new AiOrderRoleInfoQueryResult(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
