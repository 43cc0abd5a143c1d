/*
 * Parses the AI recording preparation response into one applicant and a list of insured persons.
 * parseResult acts only when errorCode is 0 and sorts each entry of the result array by its
 * roleType. Both fields are created up front, so the getters return non-null objects even when the
 * call failed.
 */
package com.galravo.module_cardManager.result;

import com.galravo.module_base.entity.Applicant;
import com.galravo.module_base.entity.InsuredPerson;
import com.galravo.module_base.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description          : AI 录制任务人员信息查询结果;<br>
 * */


public class AiOrderRoleInfoQueryResult extends BaseResult {
    private Applicant applicant = new Applicant();
    private List<InsuredPerson> insuredPersonList = new ArrayList<>();

    @Override
    protected void parseResult() {
        if (errorCode == 0L) {
            //投保人与被保人信息设置
            JSONArray array = responseJsonObject.optJSONArray("result");
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.optJSONObject(index);
                int roleType = object.optInt("roleType");
                String idType = object.optString("idCardType");
                String idNum = object.optString("idCardNo");
                String name = object.optString("name");
                // roleType 2 fills the single applicant, so a later 2 overwrites an earlier one.
                // roleType 3 appends an insured person. Any other value is skipped, including the
                // 0 that optInt gives for a missing key. For roles [2, 3, 3] the result is one
                // applicant and two insured persons.
                if (2 == roleType) {
                    applicant.setIdType(idType).setIdNum(idNum).setName(name);
                } else if (3 == roleType) {
                    insuredPersonList.add(new InsuredPerson()
                            .setIdType(idType)
                            .setIdNum(idNum)
                            .setName(name)
                            .setAge(object.optString("age"))
                            .setGuardianName(object.optString("guardian"))
                    );
                }
            }
        }
    }


    public Applicant getApplicant() {
        return applicant;
    }

    public List<InsuredPerson> getInsuredPersonList() {
        return insuredPersonList;
    }
}
