/*
 * Read-only snapshot of a dual-recording order. json2Order is the only way to fill it, since there
 * are no setters, and it reads every key with org.json opt getters, so absent keys fall back to
 * defaults instead of failing. Flags mix booleans and int codes exactly as the JSON carries them,
 * and latestVideo is parsed by Video.json2Video. AiOrderFileManager saves the object to
 * aiOrder.txt with Gson, whose default keys are the field names; these match every key constant
 * here.
 */
package com.galravo.module_base.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 双录订单。json2Order 读取服务端(或本地订单文件)的 JSON 对象。
 * 以 Intent extra "order" 在页面间传递。
 */
public class Order implements Serializable {
    // 订单记录id
    private static final String ORDER_RECORD_ID_STR = "orderRecordId";
    // 订单号
    private static final String ORDER_ID_STR = "orderId";
    // 保单号
    private static final String POLICY_NO_STR = "policyNo";
    // 客户(投保人)姓名
    private static final String CUSTOMER_NAME_STR = "customerName";
    // 产品名称
    private static final String PRODUCT_NAME_STR = "productName";
    // 创建时间
    private static final String CREATE_TIME_STR = "createTime";
    // 订单类型
    private static final String ORDER_TYPE_STR = "orderType";
    // 保全号
    private static final String SELF_NO_STR = "selfNo";
    // 双录方式
    private static final String SYSTEM_TYPE_STR = "systemType";
    // 系统来源
    private static final String SYSTEM_SOURCE_STR = "systemSource";
    // 订单来源
    private static final String ORDER_SOURCE_STR = "orderSource";
    // 订单是否可用
    private static final String IS_ORDER_AVAILABLE_STR = "isOrderAvailable";
    // 是否校验定位范围
    private static final String IS_CHECK_ADDRESS_STR = "isCheckAddress";
    // 定位范围 "省-市"
    private static final String RANGE_STR = "range";
    // 校验级别
    private static final String AREA_STR = "area";
    // 是否显示地址水印
    private static final String IS_OPEN_ADDRESS_WATERMARK_STR = "isOpenAddressWatermark";
    // 投被保人是否同一人
    private static final String IS_SAME_PERSON_STR = "isSamePerson";
    // 投保人是否支持远程
    private static final String IS_APPLICANT_REMOTE_SUPPORTED_STR = "isApplicantRemoteSupported";
    // 是否单被保人
    private static final String IS_SINGLE_INSURED_PERSON_STR = "isSingleInsuredPerson";
    // 远程双录是否需要定位
    private static final String IS_NEED_2_LOCATE_STR = "isNeed2Locate";
    // 最近一次录制的视频
    private static final String LATEST_VIDEO_STR = "latestVideo";

    /**
     * A long here, while AiOrderFileManager takes order record ids as String path segments, so it
     * is turned into text, such as 42 to "42", to name the order directory.
     */
    private long orderRecordId;
    private String orderId;
    private String policyNo;
    private String customerName;
    private String productName;
    private String createTime;
    /**
     * 订单类型：2 保全，其他为新契约
     */
    private int orderType;
    /**
     * 保全号
     */
    private String selfNo;
    /**
     * 双录方式：1 本地，2 远程，3 本地+远程
     */
    private int systemType;
    private String systemSource;
    private String orderSource;
    private boolean isOrderAvailable;
    private boolean isCheckAddress;
    private String range;
    /**
     * 3 表示只校验省级
     */
    private int area;
    private boolean isOpenAddressWatermark;
    private boolean isSamePerson;
    /**
     * 1 表示投保人支持远程
     */
    private int isApplicantRemoteSupported;
    /**
     * 0 表示不是单被保人
     */
    private int isSingleInsuredPerson;
    private boolean isNeed2Locate;
    /**
     * 最近一次录制的视频，JSON 中没有时为 null
     */
    private Video latestVideo;

    /**
     * 解析订单 JSON。缺少的数字为 0、字符串为 ""、布尔为 false；不是 JSON 对象时返回 null。
     */
    public static Order json2Order(String jsonStr) {
        try {
            // The constructor throws for text that is not a JSON object, such as "[1]"; that is
            // caught below and turned into null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optJSONObject gives null when latestVideo is missing or not an object, which leaves
            // the field null.
            JSONObject videoObj = jsonObject.optJSONObject(LATEST_VIDEO_STR);

            Order order = new Order();
            // optLong gives 0 for a missing key and also converts numeric strings, so "42" and 42
            // both yield 42.
            order.orderRecordId = jsonObject.optLong(ORDER_RECORD_ID_STR);
            // optString gives "" for a missing key and turns non-string values into text, so an
            // orderId sent as the number 1001 becomes "1001".
            order.orderId = jsonObject.optString(ORDER_ID_STR);
            order.policyNo = jsonObject.optString(POLICY_NO_STR);
            order.customerName = jsonObject.optString(CUSTOMER_NAME_STR);
            order.productName = jsonObject.optString(PRODUCT_NAME_STR);
            order.createTime = jsonObject.optString(CREATE_TIME_STR);
            // A missing orderType reads as 0 and so counts as a new contract, since only 2 means
            // preservation; a missing systemType reads as 0, which matches none of 1, 2 or 3.
            order.orderType = jsonObject.optInt(ORDER_TYPE_STR);
            order.selfNo = jsonObject.optString(SELF_NO_STR);
            order.systemType = jsonObject.optInt(SYSTEM_TYPE_STR);
            order.systemSource = jsonObject.optString(SYSTEM_SOURCE_STR);
            order.orderSource = jsonObject.optString(ORDER_SOURCE_STR);
            // optBoolean accepts JSON booleans and the texts "true" or "false" in any case;
            // anything else, including 1, reads as false.
            order.isOrderAvailable = jsonObject.optBoolean(IS_ORDER_AVAILABLE_STR);
            order.isCheckAddress = jsonObject.optBoolean(IS_CHECK_ADDRESS_STR);
            order.range = jsonObject.optString(RANGE_STR);
            order.area = jsonObject.optInt(AREA_STR);
            order.isOpenAddressWatermark = jsonObject.optBoolean(IS_OPEN_ADDRESS_WATERMARK_STR);
            order.isSamePerson = jsonObject.optBoolean(IS_SAME_PERSON_STR);
            // These two flags are kept as ints, so a server value of 1 survives; their getters
            // keep the "is" prefix but return int, to be compared against 1 or 0.
            order.isApplicantRemoteSupported = jsonObject.optInt(IS_APPLICANT_REMOTE_SUPPORTED_STR);
            order.isSingleInsuredPerson = jsonObject.optInt(IS_SINGLE_INSURED_PERSON_STR);
            order.isNeed2Locate = jsonObject.optBoolean(IS_NEED_2_LOCATE_STR);
            // The nested object is serialized to text again, because Video.json2Video takes a
            // string.
            order.latestVideo = videoObj == null ? null : Video.json2Video(videoObj.toString());
            return order;
        } catch (JSONException e) {
            // The stack trace is printed and null returned, so every caller must check the result
            // before use.
            e.printStackTrace();
            return null;
        }
    }

    public long getOrderRecordId() {
        return orderRecordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getProductName() {
        return productName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getSelfNo() {
        return selfNo;
    }

    public int getSystemType() {
        return systemType;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public boolean isOrderAvailable() {
        return isOrderAvailable;
    }

    public boolean isCheckAddress() {
        return isCheckAddress;
    }

    public String getRange() {
        return range;
    }

    public int getArea() {
        return area;
    }

    public boolean isOpenAddressWatermark() {
        return isOpenAddressWatermark;
    }

    public boolean isSamePerson() {
        return isSamePerson;
    }

    /**
     * Returns the raw int code despite the boolean-style name; 1 means supported.
     */
    public int isApplicantRemoteSupported() {
        return isApplicantRemoteSupported;
    }

    /**
     * Returns the raw int code; 0 means the order is not single-insured.
     */
    public int isSingleInsuredPerson() {
        return isSingleInsuredPerson;
    }

    public boolean isNeed2Locate() {
        return isNeed2Locate;
    }

    public Video getLatestVideo() {
        return latestVideo;
    }
}
