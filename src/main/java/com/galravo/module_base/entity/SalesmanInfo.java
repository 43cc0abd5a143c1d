/*
 * Holds the logged-in salesperson's profile and converts it to and from one flat JSON object.
 * toString writes the six fields under the key constants below, and toObject reads the same keys
 * back through chained setters, each of which returns this. Keys must stay identical in both
 * methods, or strings already written stop reading back.
 */
package com.galravo.module_base.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 登录返回的销售人员信息。toString 输出 JSON，存入 SharedPreferences；toObject 读回。
 */
public class SalesmanInfo implements Serializable {
    private static final String NAME_STR = "name";
    private static final String CHANNEL_STR = "channel";
    private static final String ORGANIZATION_STR = "organization";
    private static final String ID_TYPE_STR = "idType";
    private static final String RESET_STR = "reset";
    private static final String ID_NUM_STR = "idNum";

    /**
     * 销售人员姓名
     */
    private String name;
    /**
     * 销售渠道
     */
    private String channel;
    /**
     * 所属机构
     */
    private String organization;
    /**
     * 证件类型，"0" 为身份证
     */
    private String idType;
    /**
     * 1 表示需要重置密码
     */
    private int reset;
    /**
     * 证件号码
     */
    private String idNum;

    /**
     * 解析 toString 的输出。内容为空或不是 JSON 对象时返回空的实例，不返回 null。
     */
    public static SalesmanInfo toObject(String json) {
        // Created before parsing so that unparsable input still yields an object; in that case
        // every String field stays null and reset stays 0.
        SalesmanInfo salesmanInfo = new SalesmanInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // For valid JSON, optString gives an empty string and optInt gives 0 for a missing
            // key, so a field that toString left out because it was null comes back as an empty
            // string, not null.
            salesmanInfo.setName(jsonObject.optString(NAME_STR))
                    .setChannel(jsonObject.optString(CHANNEL_STR))
                    .setOrganization(jsonObject.optString(ORGANIZATION_STR))
                    .setIdType(jsonObject.optString(ID_TYPE_STR))
                    .setReset(jsonObject.optInt(RESET_STR))
                    .setIdNum(jsonObject.optString(ID_NUM_STR));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return salesmanInfo;
    }

    /**
     * 以 JSON 文本输出，null 字段不写出。
     */
    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put(NAME_STR, name)
                    .put(CHANNEL_STR, channel)
                    .put(ORGANIZATION_STR, organization)
                    .put(ID_TYPE_STR, idType)
                    .put(RESET_STR, reset)
                    .put(ID_NUM_STR, idNum)
                    .toString();
        } catch (JSONException e) {
            // Falls back to an empty object, which toObject turns into an instance with
            // empty-string fields and reset 0.
            return "{}";
        }
    }

    /**
     * @return 证件是否为身份证
     */
    public boolean isIdCard() {
        // Comparing from the constant makes a null idType return false instead of throwing.
        return "0".equals(idType);
    }

    public String getName() {
        return name;
    }

    public SalesmanInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public SalesmanInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getOrganization() {
        return organization;
    }

    public SalesmanInfo setOrganization(String organization) {
        this.organization = organization;
        return this;
    }

    public String getIdType() {
        return idType;
    }

    public SalesmanInfo setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public int getReset() {
        return reset;
    }

    public SalesmanInfo setReset(int reset) {
        this.reset = reset;
        return this;
    }

    public String getIdNum() {
        return idNum;
    }

    public SalesmanInfo setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }
}
