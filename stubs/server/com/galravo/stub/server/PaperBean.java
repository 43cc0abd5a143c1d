/*
 * Builds the policy bean JSON for a BQ order from a stored paper order whose sections are keyed by
 * Chinese labels: of copies the raw order as originalBqOrderDetail, maps the base and applicant
 * sections through the key tables, maps each object element of the insured, main and additional
 * arrays, and leaves the salesman and BQ-additional parts empty. map keeps only keys that are
 * present and not null, turning arrays into comma-joined strings and other non-primitives into
 * their JSON text. withInsured then gives each insurance the insured persons whose insuredFullName
 * appears among the comma-separated names under its 被保人 key.
 */
package com.galravo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend's policy lookup for a BQ (保全) order: turns a stored paper order
 * (Chinese section keys, inner keys = the config's baseValues) into the app's
 * PaperOrderInformationBean JSON (field names = the config entry names).
 */
final class PaperBean {
    /** config entry name, baseValue */
    private static final String[][] BASE = {{"orderOrderNumber", "订单号"}, {"orderChannelSource", "销售渠道"},
            {"orderOrganizationCode", "机构代码"}, {"orderOrganizationName", "机构名称"}, {"orderPolicyNumber", "保单号"},
            {"orderPolicyType", "保单类型"}, {"orderRecordPattern", "双录方式"}, {"orderRecordType", "双录类型"},
            {"orderBQItem", "保全项"}, {"orderIdentificationCode", "保全识别码"}, {"orderCreateTime", "双录创建日期"},
            {"orderRecordTime", "双录时间"}, {"orderRemoteRecordAuthorized", "是否允许投保人远程"}, {"orderOrderSource", "入件方式"}};
    private static final String[][] APPLICANT = {{"applicantFullName", "姓名"}, {"applicantGender", "性别"},
            {"applicantHonorificTitle", "投保人尊称"}, {"applicantAge", "投保人年龄"}, {"applicantJob", "职业"},
            {"applicantPhoneNumber", "手机号码"}, {"applicantBirthday", "出生日期"}, {"applicantPostalAddress", "居住地址"},
            {"applicantDocumentType", "证件类型"}, {"applicantIdentificationNumber", "证件号码"}, {"applicantRelation", "投保人是被保人的"}};
    private static final String[][] INSURED = {{"insuredFullName", "姓名"}, {"insuredGender", "性别"}, {"insuredHonorificTitle", "尊称"},
            {"insuredAge", "年龄"}, {"insuredJob", "职业"}, {"insuredPhoneNumber", "手机号码"}, {"insuredBirthday", "出生日期"},
            {"insuredPostalAddress", "居住地址"}, {"insuredDocumentType", "证件类型"}, {"insuredIdentificationNumber", "证件号码"},
            {"insuredGuardianName", "监护人名称"}, {"insuredRelation", "被保人是投保人的"}};
    private static final String[][] MAIN = {{"mainInsuranceProductName", "产品名称"}, {"mainInsuranceProductCode", "产品代码"},
            {"mainInsurancePaymentPeriod", "缴费期限"}, {"mainInsurancePaymentAmountOfEachPeriod", "每期缴费金额"},
            {"mainInsurancePaymentMethod", "缴费方式"}, {"mainInsuranceInsuredAmount", "保额"}, {"mainInsuranceInsurancePeriod", "保险期限"},
            {"mainInsuranceIsNeedShowInsured", "被保人"}};
    private static final String[][] ADDITIONAL = {{"additionalInsuranceProductName", "产品名称"}, {"additionalInsuranceProductCode", "产品代码"},
            {"additionalInsurancePaymentPeriod", "缴费期限"}, {"additionalInsurancePaymentAmountOfEachPeriod", "每期缴费金额"},
            {"additionalInsurancePaymentMethod", "缴费方式"}, {"additionalInsuranceInsuredAmount", "保额"},
            {"additionalInsuranceInsurancePeriod", "保险期限"}, {"additionalInsuranceIsNeedShowInsured", "被保人"}};

    private PaperBean() {
    }

    static JsonObject of(JsonObject paper, int bqType) {
        JsonObject bean = new JsonObject();
        bean.addProperty("bqType", bqType);
        bean.addProperty("originalBqOrderDetail", paper.toString());
        bean.add("baseInformationBean", map(Api.obj(paper, "订单基本信息"), BASE));
        bean.add("salesmanInformationBean", new JsonObject());
        bean.add("applicantInformationBean", map(Api.obj(paper, "投保人信息"), APPLICANT));
        JsonArray insured = mapAll(Api.arr(paper, "被保人信息"), INSURED);
        bean.add("insuredPersonInformationBeans", insured);
        bean.add("mainInsuranceInformationBeans", withInsured(mapAll(Api.arr(paper, "主险信息"), MAIN), insured));
        bean.add("additionalInsuranceInformationBeans", withInsured(mapAll(Api.arr(paper, "附加险信息"), ADDITIONAL), insured));
        bean.add("bqAdditionalInsuranceInformationBeans", new JsonArray());
        return bean;
    }

    /** Each insurance's insured persons: the policy's insured persons whose names its 被保人 lists. */
    private static JsonArray withInsured(JsonArray insurances, JsonArray insured) {
        for (JsonElement element : insurances) {
            JsonObject insurance = element.getAsJsonObject();
            java.util.List<String> names = java.util.Arrays.asList((Api.str(insurance, "mainInsuranceIsNeedShowInsured") + ","
                    + Api.str(insurance, "additionalInsuranceIsNeedShowInsured")).split(","));
            JsonArray persons = new JsonArray();
            for (JsonElement person : insured) {
                if (names.contains(Api.str(person.getAsJsonObject(), "insuredFullName"))) persons.add(person);
            }
            insurance.add("insuredPersonInformationBeans", persons);
        }
        return insurances;
    }

    private static JsonArray mapAll(JsonArray sections, String[][] keys) {
        JsonArray beans = new JsonArray();
        for (JsonElement element : sections) {
            if (element.isJsonObject()) beans.add(map(element.getAsJsonObject(), keys));
        }
        return beans;
    }

    private static JsonObject map(JsonObject section, String[][] keys) {
        JsonObject bean = new JsonObject();
        for (String[] key : keys) {
            JsonElement value = section.get(key[1]);
            if (value == null || value.isJsonNull()) continue;
            if (value.isJsonArray()) {
                StringBuilder joined = new StringBuilder();
                for (JsonElement item : value.getAsJsonArray()) {
                    if (joined.length() > 0) joined.append(",");
                    joined.append(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
                bean.addProperty(key[0], joined.toString());
            } else {
                bean.addProperty(key[0], value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return bean;
    }
}
