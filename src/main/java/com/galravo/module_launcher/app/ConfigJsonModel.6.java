package com.galravo.module_launcher.app;

import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.AdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.BQAdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.BaseItemBean;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.constants.bean.MainInsuranceBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.constants.bean.SalesmanBaseInformationConfig;

import java.util.Arrays;
import java.util.Collections;

/**
 * Supplies a hard-coded configuration for the launcher module. The class holds no state, and its
 * only method returns the full field setup for order, salesman, applicant, insured and insurance
 * sections.
 */
public class ConfigJsonModel {

    /**
     * Builds a new GlobalConfig with freshly allocated beans on every call; nothing is cached or
     * shared between calls. Each BaseItemBean takes a flag, a display label, an optional list of
     * allowed values and a key string. Where label and key differ, for example "保单首年保费（元）" with
     * key "保单首年保费", only the label carries the unit suffix. Within each section the beans are
     * passed positionally, so their order must match the constructor of that section's config
     * class.
     */
    public GlobalConfig getOLDMUTUALGlobalConfig() {
        // 订单信息
        OrderBaseInformationConfig orderBaseInformationConfig = new OrderBaseInformationConfig(
                new BaseItemBean(true, "投保单号", "投保单号"),
                new BaseItemBean(true, "销售渠道", "销售渠道"),
                new BaseItemBean(false, "机构代码", "机构代码"),
                new BaseItemBean(true, "机构名称", "机构名称"),
                new BaseItemBean(false, "保单号", "保单号"),
                new BaseItemBean(true, "保单类型", Arrays.asList("非自保件", "自保件"), "保单类型"),
                new BaseItemBean(false, "双录方式", "双录方式"),
                new BaseItemBean(false, "双录类型", Arrays.asList("新契约", "保全"), "双录类型"),
                new BaseItemBean(false, "保全项", Arrays.asList("新增附加险", "变更投保人"), "保全项"),
                new BaseItemBean(false, "保全识别码", "保全识别码"),
                new BaseItemBean(true, "双录创建日期", "双录创建日期"),
                new BaseItemBean(false, "双录时间", "双录时间"),
                new BaseItemBean(false, "是否允许投保人远程", "是否允许投保人远程"),
                new BaseItemBean(false, "入件方式", "入件方式"),
                new BaseItemBean(false, "保单首年保费（元）", "保单首年保费"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "第一年退保金百分比", "第一年退保金百分比"),
                new BaseItemBean(false, "合作保司", "合作保司")
        );
        // This list has the same item keys in the same order as the order config above, with two
        // differences. It starts with "订单号" instead of "投保单号", and every item passes false as its
        // first argument, where the config above passes true for several. Keep the order of items
        // in step with the config above, since both go to the same constructor type.
        OrderBaseInformationConfig applicationOrderBaseInformationConfig = new OrderBaseInformationConfig(
                // 订单信息
                new BaseItemBean(false, "订单号", "订单号"),
                new BaseItemBean(false, "销售渠道", "销售渠道"),
                new BaseItemBean(false, "机构代码", "机构代码"),
                new BaseItemBean(false, "机构名称", "机构名称"),
                new BaseItemBean(false, "保单号", "保单号"),
                new BaseItemBean(false, "保单类型", Arrays.asList("非自保件", "自保件"), "保单类型"),
                new BaseItemBean(false, "双录方式", "双录方式"),
                new BaseItemBean(false, "双录类型", Arrays.asList("新契约", "保全"), "双录类型"),
                new BaseItemBean(false, "保全项", Arrays.asList("新增附加险", "变更投保人"), "保全项"),
                new BaseItemBean(false, "保全识别码", "保全识别码"),
                new BaseItemBean(false, "双录创建日期", "双录创建日期"),
                new BaseItemBean(false, "双录时间", "双录时间"),
                new BaseItemBean(false, "是否允许投保人远程", "是否允许投保人远程"),
                new BaseItemBean(false, "入件方式", "入件方式"),
                new BaseItemBean(false, "保单首年保费（元）", "保单首年保费"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "第一年退保金百分比", "第一年退保金百分比"),
                new BaseItemBean(false, "合作保司", "合作保司")
        );
        // 销售人员信息
        SalesmanBaseInformationConfig salesmanBaseInformationConfig = new SalesmanBaseInformationConfig(new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "工号", "工号"),
                new BaseItemBean(false, "销售人员性别", Arrays.asList("男", "女"), "销售人员性别"),
                new BaseItemBean(false, "销售人员年龄", "销售人员年龄"),
                new BaseItemBean(false, "销售人员尊称", "销售人员尊称"),
                new BaseItemBean(false, "销售人员出生日期", "销售人员出生日期"),
                new BaseItemBean(false, "销售人员执业证号", "销售人员执业证号"),
                new BaseItemBean(false, "销售人员执业证号", "销售人员执业证号"),
                new BaseItemBean(false, "销售人员在职状态", "销售人员在职状态"),
                new BaseItemBean(false, "销售人员分公司名称", "销售人员分公司名称"),
                new BaseItemBean(false, "销售人员分公司代码", "销售人员分公司代码"),
                new BaseItemBean(false, "销售人员支公司名称", "销售人员支公司名称"),
                new BaseItemBean(false, "销售人员支公司代码", "销售人员支公司代码"),
                new BaseItemBean(false, "销售人员所属机构名称", "销售人员所属机构名称"),
                new BaseItemBean(false, "销售人员支公司机构地址", "销售人员支公司机构地址"),
                new BaseItemBean(false, "销售人员渠道", "销售人员渠道"),
                new BaseItemBean(false, "销售人员证件类型", "销售人员证件类型"),
                new BaseItemBean(false, "销售人员机构代码", "销售人员机构代码"));
        // 投保人信息
        ApplicantBaseInformationConfig applicantBaseInformationConfig = new ApplicantBaseInformationConfig(new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "投保人尊称", "投保人尊称"),
                new BaseItemBean(false, "投保人年龄", "投保人年龄"),
                new BaseItemBean(true, "职业", "职业"),
                new BaseItemBean(true, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "居住地址", "居住地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证", "户口本", "出生证",
                        "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(false, "投保人是被保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿",
                        "祖父", "祖母", "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹", "配偶", "子女", "父母", "雇佣", "法定", "（外）祖父母", "（外）孙子女", "兄弟姐妹", "其他"), "投保人是被保人的"),
                new BaseItemBean(false, "投保人是否签署其他投保文件", "投保人是否签署其他投保文件"),
                new BaseItemBean(false, "投保人是否需要抄录", "投保人是否需要抄录"),
                new BaseItemBean(false, "投保人是否为销售人员", "投保人是否为销售人员")
        );
        // 被保人信息
        InsuredBaseInformationConfig insuredBaseInformationConfig = new InsuredBaseInformationConfig(new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "尊称", "尊称"),
                new BaseItemBean(false, "年龄", "年龄"),
                new BaseItemBean(true, "职业", "职业"),
                new BaseItemBean(true, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "居住地址", "居住地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证", "户口本", "出生证",
                        "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(false, "监护人姓名", "监护人名称"),
                new BaseItemBean(true, "被保人是投保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿",
                        "祖父", "祖母", "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹", "配偶", "子女", "父母", "雇佣", "法定", "（外）祖父母", "（外）孙子女", "兄弟姐妹", "其他"), "被保人是投保人的"),
                new BaseItemBean(false, "被保人是否签署其他投保文件", "被保人是否签署其他投保文件"),
                new BaseItemBean(false, "被保人是否需要抄录", "被保人是否需要抄录"),
                new BaseItemBean(false, "被保人是否为销售人员", "被保人是否为销售人员"));
        // 主险信息
        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig = new MainInsuranceBaseInformationConfig(
                new BaseItemBean(true, "主险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(false, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "首年现金价值（元）", "首年现金价值"),
                new BaseItemBean(true, "被保人", "被保人"),
                new BaseItemBean(true, "计划编码", "计划编码"),
                new BaseItemBean(true, "是否保证续保", Arrays.asList("是", "否"), "是否保证续保"),
                new BaseItemBean(true, "保证续保年限", Arrays.asList("年", "岁"), "保证续保年限"),
                new BaseItemBean(true, "一年期险", Arrays.asList("是", "否"), "一年期险"),
                new BaseItemBean(true, "首年保费（元）", "首年保费"),
                new BaseItemBean(true, "第二年退保金额（元）", "第二年退保金额"),
                new BaseItemBean(true, "犹豫期", "犹豫期"),
                new BaseItemBean(true, "一次性初始费用（元）", "一次性初始费用"),
                new BaseItemBean(true, "初始费用（元）", "初始费用"),
                new BaseItemBean(true, "最低保证利率", "最低保证利率"),
                new BaseItemBean(true, "是否双录范围产品", "是否双录范围产品"),
                new BaseItemBean(true, "新增保障生效日期", "新增保障生效日期")
        );
        // This list matches the main-insurance list item for item. The only difference is the
        // first label, "附加险名称" instead of "主险名称", and both are keyed "产品名称". A change to one
        // list's items or order usually needs the same change in the other to keep them aligned.
        AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig = new AdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(false, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "首年现金价值（元）", "首年现金价值"),
                new BaseItemBean(true, "被保人", "被保人"),
                new BaseItemBean(true, "计划编码", "计划编码"),
                new BaseItemBean(true, "是否保证续保", Arrays.asList("是", "否"), "是否保证续保"),
                new BaseItemBean(true, "保证续保年限", Arrays.asList("年", "岁"), "保证续保年限"),
                new BaseItemBean(true, "一年期险", Arrays.asList("是", "否"), "一年期险"),
                new BaseItemBean(true, "首年保费（元）", "首年保费"),
                new BaseItemBean(true, "第二年退保金额（元）", "第二年退保金额"),
                new BaseItemBean(true, "犹豫期", "犹豫期"),
                new BaseItemBean(true, "一次性初始费用（元）", "一次性初始费用"),
                new BaseItemBean(true, "初始费用（元）", "初始费用"),
                new BaseItemBean(true, "最低保证利率", "最低保证利率"),
                new BaseItemBean(true, "是否双录范围产品", "是否双录范围产品"),
                new BaseItemBean(true, "新增保障生效日期", "新增保障生效日期")
        );
        // Unlike the two lists above (26 items each), this one has 27 items. "首年保费（元）" moves up
        // before "被保人" and takes false instead of true, and "监护人姓名" is inserted after "被保人".
        // Because the constructor is positional, items cannot be copied line for line between this
        // list and the main or additional lists without checking each slot.
        BQAdditionalInsuranceBaseInformationConfig bQAdditionalInsuranceBaseInformationConfig = new BQAdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(false, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "首年现金价值（元）", "首年现金价值"),
                new BaseItemBean(false, "首年保费（元）", "首年保费"),
                new BaseItemBean(true, "被保人", "被保人"),
                new BaseItemBean(false, "监护人姓名", "监护人姓名"),
                new BaseItemBean(true, "计划编码", "计划编码"),
                new BaseItemBean(true, "是否保证续保", Arrays.asList("是", "否"), "是否保证续保"),
                new BaseItemBean(true, "保证续保年限", Arrays.asList("年", "岁"), "保证续保年限"),
                new BaseItemBean(true, "一年期险", Arrays.asList("是", "否"), "一年期险"),
                new BaseItemBean(true, "第二年退保金额（元）", "第二年退保金额"),
                new BaseItemBean(true, "犹豫期", "犹豫期"),
                new BaseItemBean(true, "一次性初始费用（元）", "一次性初始费用"),
                new BaseItemBean(true, "初始费用（元）", "初始费用"),
                new BaseItemBean(true, "最低保证利率", "最低保证利率"),
                new BaseItemBean(true, "是否双录范围产品", "是否双录范围产品"),
                new BaseItemBean(true, "新增保障生效日期", "新增保障生效日期")
        );
        // GlobalConfig takes its settings by position only, and many neighbouring parameters share
        // the same type (runs of booleans and ints). Swapping two of them still compiles but
        // silently changes which setting gets which value, so any edit here must be checked
        // against the constructor's parameter order. The two lists after the insurance configs
        // have seven entries each ("全部" through "普通险", and 0 through 6), so adding a name without
        // a matching number leaves them unequal in length. All lists built here are fixed:
        // Arrays.asList cannot grow or shrink, and Collections.singletonList cannot change at all,
        // so code that later tries to add or remove entries gets an UnsupportedOperationException.
        return new GlobalConfig(orderBaseInformationConfig, applicationOrderBaseInformationConfig,
                salesmanBaseInformationConfig, applicantBaseInformationConfig, insuredBaseInformationConfig,
                mainInsuranceBaseInformationConfig, additionalInsuranceBaseInformationConfig,
                bQAdditionalInsuranceBaseInformationConfig,
                Arrays.asList("全部", "人寿险", "年金险", "健康险", "万能险", "分红险", "普通险"),
                Arrays.asList(0, 1, 2, 3, 4, 5, 6),
                Collections.singletonList("新增附加险"), 100, 100, true, false, false, 1, true,
                Collections.singletonList("新契约业务"), false, 3, false, false, false, 11, 21,
                false, false, true, true, true, 10, false, false, false, false, false);
    }

}
