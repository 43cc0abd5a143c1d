/*
 * Turns the OCR response into front-side and back-side identity details. When errorCode is 0,
 * parseResult requires a result object. It copies the cardFront and cardBack fields into the two
 * pre-created info objects that the getters hand out.
 */
package com.galravo.module_cardManager.result;

import com.galravo.module_base.result.BaseResult;
import com.galravo.module_cardManager.entity.IdCardBackInfo;
import com.galravo.module_cardManager.entity.IdCardFrontInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description          : 证件识别结果;<br>
 * */


public class IdCardOcrResult extends BaseResult {
    private IdCardFrontInfo idCardFrontInfo = new IdCardFrontInfo();
    private IdCardBackInfo idCardBackInfo = new IdCardBackInfo();

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0L) {
            // getJSONObject throws JSONException when result is absent, unlike the optJSONObject
            // calls below.
            JSONObject object = responseJsonObject.getJSONObject("result");
            JSONObject cardFrontObj = object.optJSONObject("cardFront");
            // A missing side leaves its info object empty rather than null, and missing keys
            // inside a side become empty strings through optString.
            if (cardFrontObj != null) {
                idCardFrontInfo.setName(cardFrontObj.optString("name"))
                        .setGender(cardFrontObj.optString("gender"))
                        .setNation(cardFrontObj.optString("nation"))
                        .setBirthday(cardFrontObj.optString("birthday"))
                        .setAddress(cardFrontObj.optString("address"))
                        .setNum(cardFrontObj.optString("cardId"));
            }
            JSONObject cardBackObj = object.optJSONObject("cardBack");
            if (cardBackObj != null) {
                idCardBackInfo.setAgency(cardBackObj.optString("agency"))
                        .setValidDate(cardBackObj.optString("validDate"));
            }
        }

    }

    public IdCardBackInfo getIdCardBackInfo() {
        return idCardBackInfo;
    }

    public IdCardFrontInfo getIdCardFrontInfo() {
        return idCardFrontInfo;
    }
}
