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
 * Holds no state; the single method builds its whole result from literals, so nothing here reads
 * files, the network or user input.
 */
public class ConfigJsonModel {

    /**
     * Returns a new GlobalConfig on every call, with freshly built item objects. Callers that
     * mutate the result do not affect later calls. The method cannot fail on external data,
     * because every value is a compile-time literal.
     */
    public GlobalConfig getHRHBBXGlobalConfig() {
        // Where an item's display text and its last argument differ, the last argument drops the
        // "（元）" suffix. For example, "保单首年保费（元）" is paired with "保单首年保费". Option lists are fixed
        // in the order given.
        OrderBaseInformationConfig orderBaseInformationConfigQz = new OrderBaseInformationConfig(
                new BaseItemBean(true, "订单号", "订单号"),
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

        // Lists the same eighteen items, in the same order, with the same labels, keys and option
        // lists as the set above. Only the leading flag differs, and here it is false for every
        // item. When an item is added to or removed from one set, the other no longer mirrors it
        // unless it is edited too.
        OrderBaseInformationConfig orderBaseInformationConfigWb = new OrderBaseInformationConfig(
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

        // Items whose text starts with 销售人员 use that prefix in both the label and the last
        // argument. Only the two leading items, 姓名 and 工号, carry a true flag.
        SalesmanBaseInformationConfig salesmanBaseInformationConfig = new SalesmanBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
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
                new BaseItemBean(false, "销售人员机构代码", "销售人员机构代码")
        );

        // The 证件类型 and 投保人是被保人的 option lists are written out in full here and again for the
        // insured. Editing one copy leaves the other unchanged. The two lists therefore need to be
        // kept in step by hand.
        ApplicantBaseInformationConfig applicantBaseInformationConfig = new ApplicantBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "投保人尊称", "投保人尊称"),
                new BaseItemBean(false, "投保人年龄", "投保人年龄"),
                new BaseItemBean(true, "职业", "职业"),
                new BaseItemBean(true, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "通讯地址", "通讯地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证",
                        "台胞证", "户口本", "出生证", "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(false, "投保人是被保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿", "祖父", "祖母",
                        "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹", "配偶", "子女", "父母", "雇佣", "法定",
                        "（外）祖父母", "（外）孙子女", "兄弟姐妹", "其他"), "投保人是被保人的"),
                new BaseItemBean(false, "投保人是否签署其他投保文件", "投保人是否签署其他投保文件"),
                new BaseItemBean(false, "投保人是否需要抄录", "投保人是否需要抄录"),
                new BaseItemBean(false, "投保人是否为销售人员", "投保人是否为销售人员")
        );

        // Uses the same option lists as the applicant, typed separately. Unlike the applicant set,
        // 尊称 and 年龄 carry a true flag here, and a 监护人姓名 item is present. The last argument of that
        // item is "监护人名称", not the label text.
        InsuredBaseInformationConfig insuredBaseInformationConfig = new InsuredBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(true, "尊称", "尊称"),
                new BaseItemBean(true, "年龄", "年龄"),
                new BaseItemBean(true, "职业", "职业"),
                new BaseItemBean(true, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "通讯地址", "通讯地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证",
                        "台胞证", "户口本", "出生证", "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(true, "监护人姓名", "监护人名称"),
                new BaseItemBean(true, "被保人是投保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿", "祖父", "祖母",
                        "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹", "配偶", "子女", "父母", "雇佣", "法定",
                        "（外）祖父母", "（外）孙子女", "兄弟姐妹", "其他"), "被保人是投保人的"),
                new BaseItemBean(false, "被保人是否签署其他投保文件", "被保人是否签署其他投保文件"),
                new BaseItemBean(false, "被保人是否需要抄录", "被保人是否需要抄录"),
                new BaseItemBean(false, "被保人是否为销售人员", "被保人是否为销售人员")
        );


        // Its label is 主险名称, but the last argument is the shared "产品名称". The additional-insurance
        // sets below use the same last argument under a different label.
        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfigQz = new MainInsuranceBaseInformationConfig(
                new BaseItemBean(true, "主险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(false, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("趸缴", "月缴", "季缴", "半年缴", "年缴", "不定期"), "缴费方式"),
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


        // Matches the main-insurance set item for item: same order, flags, option lists and last
        // arguments. Only the first label differs (附加险名称 instead of 主险名称).
        AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig = new AdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(false, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("趸缴", "月缴", "季缴", "半年缴", "年缴", "不定期"), "缴费方式"),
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
        // Differs from the additional-insurance set above in two ways. 首年保费 moves up, directly
        // after 首年现金价值, and its flag is false instead of true. A 监护人姓名 item with a false flag
        // follows 被保人. All other items keep the same flags and relative order.
        BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig = new BQAdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(false, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("趸缴", "月缴", "季缴", "半年缴", "年缴", "不定期"), "缴费方式"),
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

        // GlobalConfig takes these values by position. The trailing run of int and boolean
        // literals is checked only by type, so swapping two booleans or two ints still compiles
        // and silently changes behaviour. Any insertion or reordering must follow GlobalConfig's
        // parameter list exactly. The two six-entry lists (labels and integers) are built with
        // Arrays.asList, which is fixed-size, so add or remove on them throws
        // UnsupportedOperationException. The Collections.singletonList values reject any change at
        // all.
        return new GlobalConfig(orderBaseInformationConfigQz, orderBaseInformationConfigWb,
                salesmanBaseInformationConfig, applicantBaseInformationConfig,
                insuredBaseInformationConfig, mainInsuranceBaseInformationConfigQz,
                additionalInsuranceBaseInformationConfig, bqAdditionalInsuranceBaseInformationConfig,
                Arrays.asList("全部", "普通寿险", "普通重疾", "分红寿险", "万能寿险", "医疗保险"),
                Arrays.asList(0, 1, 2, 3, 4, 12),
                Collections.singletonList("新增附加险"),
                100, 100, true, false, false, 1, true, Collections.singletonList("保全业务"),
                false, 5, false, false, false,
                12, 22, false, false, false, false, false, 10,
                true, false, false, false, false);
    }

}
