/*
 * Wraps three signature endpoints. Each method builds a JSON request body with org.json, posts it
 * through HttpUtils to a path under the inherited baseUrl, and turns the JSON reply into a result
 * object. getSignPosition asks where the signature and comment belong for an order.
 * uploadSignAndCommentData sends one signature or comment, and uploadSunLifeSignAndCommentData
 * sends several in one batch. Each method returns null when building or parsing JSON throws
 * JSONException, so callers must check for null.
 */
package com.galravo.module_signatureAndComment.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.galravo.base.log.CLog;
import com.galravo.base.util.StAppUtil;
import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;
import com.galravo.module_signatureAndComment.service.SignatureAndCommentService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignatureAndCommentImpl extends BaseServiceImpl implements SignatureAndCommentService {

    public SignatureAndCommentImpl(Context context) {
        super(context);
    }

    /**
     * Fetches the position layout for one order by posting only the order id, with the fixed
     * version argument "v1.0.0".
     */
    @Override
    public GetSignPositionBean getSignPosition(String orderRecordId) {
        JSONObject jsonObjectRequestParameter = new JSONObject();
        try {
            jsonObjectRequestParameter.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String jsonResult = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/getSignPosition", jsonObjectRequestParameter.toString(), "v1.0.0");
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONObject resultJsonObject = jsonObject.optJSONObject("result");
            GetSignPositionBean result;
            // optJSONObject returns null when "result" is missing or is not an object. In that
            // case an empty bean is returned with the field's text as msg, so the caller gets the
            // server message instead of null. For example, {"result":"no data"} yields a bean
            // whose msg is "no data".
            if (resultJsonObject != null) {
                result = new Gson().fromJson(resultJsonObject.toString(), GetSignPositionBean.class);
            } else {
                result = new GetSignPositionBean();
                // When the "result" key is absent, optString gives an empty string, so msg becomes
                // "" rather than null.
                result.setMsg(new JSONObject(jsonResult).optString("result"));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends one signature or comment for an order. Every field except the two image strings comes
     * from the DTO, and JsonParser.json2Result maps the reply onto a new
     * UploadSignAndCommentDataResult.
     */
    @Override
    public UploadSignAndCommentDataResult uploadSignAndCommentData(String signBase64Data, String commentBase64Data, UploadSignatureAndCommentData uploadSignatureAndCommentData, int identifyNumber, SignatureAndCommentDTO signatureAndCommentDTO) {
        JSONObject jsonObjectRequestParameter = new JSONObject();

        try {
            jsonObjectRequestParameter.put("orderRecordId", signatureAndCommentDTO.getOrderRecordId());
            jsonObjectRequestParameter.put("name", signatureAndCommentDTO.getFullName());
            jsonObjectRequestParameter.put("idCard", signatureAndCommentDTO.getIdentifyNumber());
            jsonObjectRequestParameter.put("userRole", signatureAndCommentDTO.getUserRole());
            jsonObjectRequestParameter.put("signType", signatureAndCommentDTO.getSignatureType());
            jsonObjectRequestParameter.put("signStr", signatureAndCommentDTO.getBjcaSignatureSecretString());
            jsonObjectRequestParameter.put("signImage", signBase64Data);
            jsonObjectRequestParameter.put("commentImage", commentBase64Data);
            // signTrack and commentTravel are always sent as an empty object and an empty array.
            jsonObjectRequestParameter.put("signTrack", new JSONObject());
            jsonObjectRequestParameter.put("commentTravel", new JSONArray());
            jsonObjectRequestParameter.put("signatureFile", signatureAndCommentDTO.getSignatureObject());

            HttpUtils httpUtils = new HttpUtils(context);
            String jsonResult = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/sign", jsonObjectRequestParameter.toString(), "v1.0.0");
            return (UploadSignAndCommentDataResult) JsonParser.json2Result(new UploadSignAndCommentDataResult(), jsonResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads several signatures and comments for one order in a single request, listed under
     * "signatureOnceInfoDTOS". The version argument comes from StAppUtil.getVersion(context)
     * instead of a fixed string.
     */
    @Override
    public UploadSignAndCommentDataResult uploadSunLifeSignAndCommentData(String orderRecordId,List<String> imageList,List<SignatureAndCommentDTO> signatureAndCommentList) {
        JSONObject jsonObjectRequestParameter = new JSONObject();
        try {
            jsonObjectRequestParameter.put("orderRecordId", orderRecordId);

            JSONArray jsonArray = new JSONArray();

            // The two lists are paired by index. signatureAndCommentList needs at least as many
            // entries as imageList, or get(i) throws IndexOutOfBoundsException, and DTOs beyond
            // imageList's size are ignored. An empty imageList still sends the order id with an
            // empty array.
            for (int i = 0;i < imageList.size(); i ++) {
                SignatureAndCommentDTO signatureAndCommentDTO = signatureAndCommentList.get(i);
                String imageData = imageList.get(i);

                JSONObject infoJs = new JSONObject();

                infoJs.put("signatureFile", signatureAndCommentDTO.getSignatureObject());

                // Signature type 1 stores the image under signImage and any other type under
                // commentImage, so each entry carries exactly one of the two image keys.
                if (signatureAndCommentDTO.getSignatureType() == 1) {
                    infoJs.put("signImage", imageData);
                } else {
                    infoJs.put("commentImage", imageData);
                }

                infoJs.put("userRole", signatureAndCommentDTO.getUserRole());
                infoJs.put("signType", signatureAndCommentDTO.getSignatureType());
                infoJs.put("name", signatureAndCommentDTO.getFullName());
                infoJs.put("idCard", signatureAndCommentDTO.getIdCardNum());

                jsonArray.put(infoJs);
            }

            jsonObjectRequestParameter.put("signatureOnceInfoDTOS", jsonArray);

            HttpUtils httpUtils = new HttpUtils(context);
            String jsonResult = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/signOnce", jsonObjectRequestParameter.toString(), StAppUtil.getVersion(context));
            return (UploadSignAndCommentDataResult) JsonParser.json2Result(new UploadSignAndCommentDataResult(), jsonResult);
        } catch (JSONException e) {
            CLog.e("uploadSunLifeSignAndCommentData error:" + e.getMessage());
        }

        return null;
    }
}
