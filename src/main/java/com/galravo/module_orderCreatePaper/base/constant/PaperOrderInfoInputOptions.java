/*
 * Supplies the option lists for the paper-order pickers: insurance tab names and types, policy
 * types, preservation items, and gender, ID type and relation lists for the applicant and the
 * insured. Each getter reads MainApplication's GlobalConfig again on every call and walks down to
 * the matching config section; nothing is cached here. The class cannot be instantiated, and the
 * one fixed list it owns is used for fields that the config has no options for.
 */
package com.galravo.module_orderCreatePaper.base.constant;

import com.galravo.constants.GlobalConfig;
import com.galravo.module_launcher.app.MainApplication;

import java.util.Arrays;
import java.util.List;

/**
 * 纸质入件各选择器的可选项，取自 assets/config.json（GlobalConfig）
 */
public final class PaperOrderInfoInputOptions {
    /**
     * 配置中没有可选项的字段（双录方式、双录类型、是否允许投保人远程、入件方式）使用的测试选项
     */
    private static final List<String> TEST_INFORMATION_LIST = Arrays.asList("测试选项1", "测试选项2", "测试选项3");

    /**
     * Private so the class is only used through its static getters.
     */
    private PaperOrderInfoInputOptions() {
    }

    /**
     * Every getter goes through this method, so each call picks up the GlobalConfig that
     * MainApplication holds at that moment.
     */
    private static GlobalConfig getGlobalConfig() {
        return MainApplication.getGlobalConfig();
    }

    // 险种列表页的标签名
    public static List<String> getInsuranceTabNameList() {
        return getGlobalConfig().getInsuranceTabNameList();
    }

    // 险种列表页的标签类型，与标签名一一对应
    public static List<Integer> getInsuranceTabTypeList() {
        // The two tab lists are used in parallel: index i of this list is the type for index i of
        // the name list, so both must have the same length.
        return getGlobalConfig().getInsuranceTabTypeList();
    }

    // 保单类型，如 非自保件/自保件
    public static List<String> getPolicyTypeList() {
        // Walks config → order base section → policy-type item → values; if any step returns null,
        // the call throws NullPointerException instead of returning an empty list.
        return getGlobalConfig().getOrderBaseInformationConfig().getOrderPolicyType().getValueList();
    }

    // 保全项，第 0 项为新增附加险
    public static List<String> getBqTypeList() {
        return getGlobalConfig().getBQTypeList();
    }

    public static List<String> getApplicantGenderList() {
        return getGlobalConfig().getApplicantBaseInformationConfig().getApplicantGender().getValueList();
    }

    public static List<String> getApplicantIdTypeList() {
        return getGlobalConfig().getApplicantBaseInformationConfig().getApplicantDocumentType().getValueList();
    }

    public static List<String> getApplicantRelationList() {
        return getGlobalConfig().getApplicantBaseInformationConfig().getApplicantRelation().getValueList();
    }

    public static List<String> getInsuredGenderList() {
        return getGlobalConfig().getInsuredBaseInformationConfig().getInsuredGender().getValueList();
    }

    public static List<String> getInsuredIdTypeList() {
        return getGlobalConfig().getInsuredBaseInformationConfig().getInsuredDocumentType().getValueList();
    }

    public static List<String> getInsuredRelationList() {
        return getGlobalConfig().getInsuredBaseInformationConfig().getInsuredRelation().getValueList();
    }

    /**
     * Returns the same Arrays.asList instance on every call: it has a fixed size, so add or remove
     * throws UnsupportedOperationException, and set changes it for every caller.
     */
    public static List<String> getTestInformationList() {
        return TEST_INFORMATION_LIST;
    }
}
