/*
 * Parses the profession list response into a tree of ProfessionInfo nodes four levels deep. On
 * code 0, each entry of the result array becomes a top node, and its children, their children and
 * theirs become nested child lists. Nothing below the fourth level is read. On any other code the
 * list stays empty, and getProfessionInfoList returns that same list instance.
 */
package com.galravo.module_orderCreatePaper.newOrder.result;

import com.galravo.module_base.result.BaseResult;
import com.galravo.module_orderCreatePaper.base.entity.ProfessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 行业列表查询结果
 */
public class ProfessionListResult extends BaseResult {
    /**
     * Starts empty so callers get a list even when the code is non-zero and nothing is parsed.
     */
    private List<ProfessionInfo> result = new ArrayList<>();

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            // getJSONArray, getJSONObject and getString throw on a missing or mistyped field. So
            // one bad entry aborts the whole parse with a JSONException, and the top nodes already
            // added stay in the list.
            JSONArray jsonArray = responseJsonObject.getJSONArray("result");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject professdionObject = jsonArray.getJSONObject(i);
                ProfessionInfo professionInfo = new ProfessionInfo();
                professionInfo.setProfessionCode(professdionObject.getString("code"));
                professionInfo.setProfessionDesc(professdionObject.getString("desc"));
                // Levels one to three must each carry a children array, even an empty one.
                // Example:
                // {code:A,desc:x,children:[{code:A1,desc:y,children:[{code:A11,desc:z,children:[{code:A111,desc:w}]}]}]}
                // yields one top node with one child, one grandchild and one great-grandchild.
                JSONArray childrenArray = professdionObject.getJSONArray("children");
                List<ProfessionInfo> childrenInfo = new ArrayList<>();
                for (int j = 0; j < childrenArray.length(); j++) {
                    JSONObject childrenObject = childrenArray.getJSONObject(j);
                    ProfessionInfo childrenProfessionInfo = new ProfessionInfo();
                    childrenProfessionInfo.setProfessionCode(childrenObject.getString("code"));
                    childrenProfessionInfo.setProfessionDesc(childrenObject.getString("desc"));
                    JSONArray grandsonArray = childrenObject.getJSONArray("children");
                    List<ProfessionInfo> grandsonInfo = new ArrayList<>();
                    for (int k = 0; k < grandsonArray.length(); k++) {
                        JSONObject grandsonObject = grandsonArray.getJSONObject(k);
                        ProfessionInfo grandProfessionInfo = new ProfessionInfo();
                        grandProfessionInfo.setProfessionCode(grandsonObject.getString("code"));
                        grandProfessionInfo.setProfessionDesc(grandsonObject.getString("desc"));
                        JSONArray greatgrandsonArray = grandsonObject.getJSONArray("children");
                        ArrayList<ProfessionInfo> greatgrandProfessionInfoList = new ArrayList<>();
                        for (int l = 0; l < greatgrandsonArray.length(); l++) {
                            // The fourth level reads only code and desc, so its children key may
                            // be absent. These leaves get a null child array rather than an empty
                            // list.
                            Object greatgrandestObject = greatgrandsonArray.getJSONObject(l);
                            ProfessionInfo greatgrandProfessionInfo = new ProfessionInfo();
                            greatgrandProfessionInfo.setProfessionCode(((JSONObject) greatgrandestObject).getString("code"));
                            greatgrandProfessionInfo.setProfessionDesc(((JSONObject) greatgrandestObject).getString("desc"));
                            greatgrandProfessionInfo.setChildArray(null);
                            greatgrandProfessionInfoList.add(greatgrandProfessionInfo);
                        }
                        grandProfessionInfo.setChildArray(greatgrandProfessionInfoList);
                        grandsonInfo.add(grandProfessionInfo);
                    }
                    childrenProfessionInfo.setChildArray(grandsonInfo);
                    childrenInfo.add(childrenProfessionInfo);
                }
                professionInfo.setChildArray(childrenInfo);
                result.add(professionInfo);
            }

        }
    }

    public List<ProfessionInfo> getProfessionInfoList() {
        return result;
    }
}
