/*
 * Assembles complete GlobalConfig objects from hard-coded tables, one public builder per
 * configuration. Each builder creates eight sections and passes them to one positional
 * GlobalConfig constructor. The sections are two order variants, salesman, applicant, insured,
 * main product, rider, and a 保全 rider variant, and each is a fixed-order run of BaseItemBean
 * entries. Three lists and twenty-six scalar settings follow the sections. No builder keeps fields
 * or calls another, so they can be called in any order and any number of times, and each call
 * allocates new objects. Every section keeps the same slot count and slot order across builders;
 * only flags, strings, choice lists and scalars differ.
 */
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
import java.util.List;

/**
 * Has no fields and no constructor of its own, so every instance behaves the same and the builders
 * depend only on their literals. Each builder ends in a `new GlobalConfig(...)` expression, so it
 * never returns null. The builders are independent copies rather than shared tables. A change
 * meant for all configurations must therefore be repeated in every method, and the positional
 * argument lists must be edited in step.
 */
public class ConfigJsonModel {
    /*
     * Builds the global configuration: which fields each information section shows,
     * their labels and choices, plus the feature switches.
     * */
    public GlobalConfig getAVIVACOFCOGlobalConfig() {
        // First order section, eighteen slots. It flags five entries true: 订单号, 销售渠道, 机构名称, 保单类型
        // and 双录创建日期. The three-argument form repeats the text in both strings, except that a
        // trailing unit marker （元） is dropped from the last string: 保单首年保费（元） becomes 保单首年保费. The
        // four-argument form inserts a choice list: 保单类型 offers 非自保件/自保件, 双录类型 offers 新契约/保全, and
        // 保全项 offers 新增附加险/变更投保人.
        OrderBaseInformationConfig orderBaseInformationConfig = new OrderBaseInformationConfig(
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
        // Second order section, passed second to GlobalConfig. It repeats the first section's
        // eighteen labels, strings and choice lists, but every flag is false. Each entry and each
        // Arrays.asList call creates a separate object, so editing a label or choice here never
        // changes the first section, and the reverse holds too.
        OrderBaseInformationConfig orderBqBaseInformationConfig = new OrderBaseInformationConfig(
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
        // Salesman section, eighteen slots, with only 姓名 and 工号 flagged true. The only choice list
        // is 男/女 on the gender entry. Here both strings of every entry are identical. The second
        // and fourth builders use the same slot order but write different last strings, so compare
        // both strings, not just labels, when copying entries between builders.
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
        // Applicant section, fourteen slots, with seven flagged true: 姓名, 性别, 手机号码, 出生日期, 居住地址,
        // 证件类型 and 证件号码. The document-type list has fourteen options, the longest variant in this
        // class. The relationship entry lists thirty-three relations although its flag is false.
        // Arrays.asList returns fixed-size lists: set succeeds, but add or remove throws
        // UnsupportedOperationException for any holder of these choices.
        ApplicantBaseInformationConfig applicantBaseInformationConfig = new ApplicantBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "投保人尊称", "投保人尊称"),
                new BaseItemBean(false, "投保人年龄", "投保人年龄"),
                new BaseItemBean(false, "职业", "职业"),
                new BaseItemBean(true, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "居住地址", "居住地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证", "户口本", "出生证", "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他", "军官退休证", "港澳台居民居住证"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(false, "投保人是被保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿", "祖父", "祖母", "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹", "配偶", "子女", "父母", "雇佣", "法定", "（外）祖父母", "（外）孙子女", "兄弟姐妹", "其他", "父子", "父女", "母子", "母女", "祖孙"), "投保人是被保人的"),
                new BaseItemBean(false, "投保人是否签署其他投保文件", "投保人是否签署其他投保文件"),
                new BaseItemBean(false, "投保人是否需要抄录", "投保人是否需要抄录"),
                new BaseItemBean(false, "投保人是否为销售人员", "投保人是否为销售人员")
        );
        // Insured section, fifteen slots, one more than the applicant section because 监护人姓名 is
        // inserted eleventh. That entry's last string is 监护人名称, not a copy of its label. Nine
        // entries are true: the seven applicant fields plus 监护人姓名 and the relationship entry
        // 被保人是投保人的. That relationship entry is true here even though its applicant counterpart is
        // false. Its fourteen and thirty-three option lists are rebuilt, not shared.
        InsuredBaseInformationConfig insuredBaseInformationConfig = new InsuredBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "尊称", "尊称"),
                new BaseItemBean(false, "年龄", "年龄"),
                new BaseItemBean(false, "职业", "职业"),
                new BaseItemBean(true, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "居住地址", "居住地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证", "户口本", "出生证", "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他", "军官退休证", "港澳台居民居住证"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(true, "监护人姓名", "监护人名称"),
                new BaseItemBean(true, "被保人是投保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿", "祖父", "祖母", "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹", "配偶", "子女", "父母", "雇佣", "法定", "（外）祖父母", "（外）孙子女", "兄弟姐妹", "其他", "父子", "父女", "母子", "母女", "祖孙"), "被保人是投保人的"),
                new BaseItemBean(false, "被保人是否签署其他投保文件", "被保人是否签署其他投保文件"),
                new BaseItemBean(false, "被保人是否需要抄录", "被保人是否需要抄录"),
                new BaseItemBean(false, "被保人是否为销售人员", "被保人是否为销售人员")
        );
        // Main product section, twenty-six slots. Only 产品代码, 产品种类, 产品类型 and 首年现金价值 are false; the
        // other twenty-two are true. The first label is 主险名称, but its last string is 产品名称, the
        // same string the rider sections pair with 附加险名称. Money labels lose their （元） suffix in
        // the last string. 缴费期限, 保险期限 and 保证续保年限 offer 年/岁, the two yes/no entries offer 是/否, and
        // 缴费方式 offers six modes.
        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig = new MainInsuranceBaseInformationConfig(
                new BaseItemBean(true, "主险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(true, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(true, "退保金（元）", "退保金"),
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
        // Rider section. It matches the main product section entry for entry, with identical
        // flags, strings and choice lists, except that the first label reads 附加险名称. Because the
        // lists are written out twice rather than shared, a change meant for both products must be
        // made in both places.
        AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig = new AdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(true, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(true, "退保金（元）", "退保金"),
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
        // 保全 rider section, twenty-seven slots. 首年保费 moves up to follow 首年现金价值 and turns false.
        // 监护人姓名 is inserted after 被保人, also false, with last string 监护人姓名 rather than the insured
        // section's 监护人名称. Everything else equals the rider section. That leaves twenty-one true
        // of twenty-seven: twenty-two in the rider, minus 首年保费, with the new slot false.
        BQAdditionalInsuranceBaseInformationConfig BQADDadditionalInsuranceBaseInformationConfig = new BQAdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(true, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(true, "退保金（元）", "退保金"),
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
        // Eight category titles, starting with 全部. Passed ninth to GlobalConfig, directly ahead of
        // its code list.
        List<String> videoPageTitleList = Arrays.asList("全部", "分红险", "万能险", "人寿险", "年金险", "健康险", "意外险", "投连险");
        // Codes passed beside the titles above. Both lists hold eight entries, with 全部 at index 0
        // next to code 0. Every builder keeps the two lists the same length, so adding or removing
        // a title means editing the code list at the same position.
        List<Integer> insuranceCategoryList = Arrays.asList(0, 13, 14, 15, 16, 17, 18, 19);
        // Collections.singletonList gives an immutable one-element list, so any attempt to change
        // it throws UnsupportedOperationException. Its value 新增附加险 is the same text as the first
        // choice of the order sections' 保全项 list.
        List<String> policyChangeItemList = Collections.singletonList("新增附加险");
        // Thirty-seven positional arguments: eight sections, three lists, then twenty-six scalars
        // the compiler checks only by type, so adjacent booleans can be swapped unnoticed. Read
        // against the names the second builder gives these slots: both thresholds 105; scene light
        // and headphone unlock true; location false; supplement count 1; template required false;
        // special items 新契约业务 only; entrust no-show true, expiring after 2 days; video push,
        // fingerprint and watermark true; display type 11, probtype select 21; auto-fill and QA
        // group false; clear QA, e-protection report and welcome translation true; video quality
        // 10; five unnamed trailing flags false.
        GlobalConfig globalConfig = new GlobalConfig(
                orderBaseInformationConfig,
                orderBqBaseInformationConfig,
                salesmanBaseInformationConfig,
                applicantBaseInformationConfig,
                insuredBaseInformationConfig,
                mainInsuranceBaseInformationConfig,
                additionalInsuranceBaseInformationConfig,
                BQADDadditionalInsuranceBaseInformationConfig,
                videoPageTitleList,
                insuranceCategoryList,
                policyChangeItemList,
                105,
                105,
                true,
                true,
                false,
                1,
                false,
                Collections.singletonList("新契约业务"),
                true,
                2,
                true,
                true,
                true,
                11,
                21,
                false,
                false,
                true,
                true,
                true, 10,
                false, false, false, false, false);
        // The object is built into a named local and returned unchanged; the fifth builder does
        // the same, while the others return the constructor call directly.
        return globalConfig;
    }

    /**
     * Builds the global configuration, assembling the base information configs
     * for orders, salesmen, applicants, insureds and the insurance products.
     */
    public GlobalConfig getERGOLIFEGlobalConfig() {
        // First order section for this builder, identical in flags, labels and choices to the
        // first builder's. The same five entries are true: 订单号, 销售渠道, 机构名称, 保单类型 and 双录创建日期.
        OrderBaseInformationConfig orderBaseInformationConfig = new OrderBaseInformationConfig(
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
        // Unlike the first builder's all-false second section, this one flags four entries true:
        // 保单号, 保单类型, 保全项 and 保全日期. 保全日期 fills the eleventh slot, where the other order sections
        // hold 双录创建日期, so the label at a given slot is not constant across builders. Only the slot
        // position is.
        OrderBaseInformationConfig bqOrderBaseInformationConfig = new OrderBaseInformationConfig(
                new BaseItemBean(false, "订单号", "订单号"),
                new BaseItemBean(false, "销售渠道", "销售渠道"),
                new BaseItemBean(false, "机构代码", "机构代码"),
                new BaseItemBean(false, "机构名称", "机构名称"),
                new BaseItemBean(true, "保单号", "保单号"),
                new BaseItemBean(true, "保单类型", Arrays.asList("非自保件", "自保件"), "保单类型"),
                new BaseItemBean(false, "双录方式", "双录方式"),
                new BaseItemBean(false, "双录类型", Arrays.asList("新契约", "保全"), "双录类型"),
                new BaseItemBean(true, "保全项", Arrays.asList("新增附加险", "变更投保人"), "保全项"),
                new BaseItemBean(false, "保全识别码", "保全识别码"),
                new BaseItemBean(true, "保全日期", "保全日期"),
                new BaseItemBean(false, "双录时间", "双录时间"),
                new BaseItemBean(false, "是否允许投保人远程", "是否允许投保人远程"),
                new BaseItemBean(false, "入件方式", "入件方式"),
                new BaseItemBean(false, "保单首年保费（元）", "保单首年保费"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "第一年退保金百分比", "第一年退保金百分比"),
                new BaseItemBean(false, "合作保司", "合作保司")
        );
        // Same two true entries as elsewhere, but the last strings carry a 销售人员 prefix (销售人员姓名,
        // 销售人员工号). The eighth slot holds 身份证号. 分公司名称, 支公司名称 and 所属机构名称 drop the prefix from the
        // label while keeping it in the last string. So within one entry the two strings vary
        // independently and neither can be derived from the other.
        SalesmanBaseInformationConfig salesmanBaseInformationConfig = new SalesmanBaseInformationConfig(
                new BaseItemBean(true, "姓名", "销售人员姓名"),
                new BaseItemBean(true, "工号", "销售人员工号"),
                new BaseItemBean(false, "销售人员性别", Arrays.asList("男", "女"), "销售人员性别"),
                new BaseItemBean(false, "销售人员年龄", "销售人员年龄"),
                new BaseItemBean(false, "销售人员尊称", "销售人员尊称"),
                new BaseItemBean(false, "销售人员出生日期", "销售人员出生日期"),
                new BaseItemBean(false, "销售人员执业证号", "销售人员执业证号"),
                new BaseItemBean(false, "身份证号", "销售人员身份证号"),
                new BaseItemBean(false, "销售人员在职状态", "销售人员在职状态"),
                new BaseItemBean(false, "分公司名称", "销售人员分公司名称"),
                new BaseItemBean(false, "销售人员分公司代码", "销售人员分公司代码"),
                new BaseItemBean(false, "支公司名称", "销售人员支公司名称"),
                new BaseItemBean(false, "销售人员支公司代码", "销售人员支公司代码"),
                new BaseItemBean(false, "所属机构名称", "销售人员所属机构名称"),
                new BaseItemBean(false, "销售人员支公司机构地址", "销售人员支公司机构地址"),
                new BaseItemBean(false, "销售人员渠道", "销售人员渠道"),
                new BaseItemBean(false, "销售人员证件类型", "销售人员证件类型"),
                new BaseItemBean(false, "销售人员机构代码", "销售人员机构代码")
        );
        // Applicant section with six true entries: 姓名, 性别, 出生日期, 证件类型, 证件号码 and the relationship
        // entry. 手机号码 and 居住地址 are false. It carries the shortest choice lists in the class: five
        // document types, and nineteen relations from 本人 to 妹妹.
        ApplicantBaseInformationConfig applicantBaseInformationConfig = new ApplicantBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "投保人尊称", "投保人尊称"),
                new BaseItemBean(false, "投保人年龄", "投保人年龄"),
                new BaseItemBean(false, "职业", "职业"),
                new BaseItemBean(false, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(false, "居住地址", "居住地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证","护照","军官证","港澳通行证","台胞证"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(true, "投保人是被保人的", Arrays.asList("本人", "丈夫", "妻子", "父亲", "母亲", "儿子", "女儿", "祖父", "祖母", "孙子", "孙女", "外祖父", "外祖母", "外孙", "外孙女", "哥哥", "姐姐", "弟弟", "妹妹"), "投保人是被保人的"),
                new BaseItemBean(false, "投保人是否签署其他投保文件", "投保人是否签署其他投保文件"),
                new BaseItemBean(false, "投保人是否需要抄录", "投保人是否需要抄录"),
                new BaseItemBean(false, "投保人是否为销售人员", "投保人是否为销售人员")
        );
        // Insured section with six true entries: 姓名, 性别, 出生日期, 证件类型, 证件号码 and 监护人姓名. The
        // relationship entry is false but lists thirty-three relations. Within this one builder,
        // the applicant and insured relationship lists therefore differ in length (19 versus 33),
        // while both document-type lists stop at the same five entries.
        InsuredBaseInformationConfig insuredBaseInformationConfig = new InsuredBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "尊称", "尊称"),
                new BaseItemBean(false, "年龄", "年龄"),
                new BaseItemBean(false, "职业", "职业"),
                new BaseItemBean(false, "手机号码", "手机号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(false, "居住地址", "居住地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证","护照","军官证","港澳通行证","台胞证"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(true, "监护人姓名", "监护人名称"),
                new BaseItemBean(false, "被保人是投保人的", Arrays.asList("本人","丈夫","妻子","父亲","母亲","儿子","女儿","祖父","祖母","孙子","孙女","外祖父","外祖母","外孙","外孙女","哥哥","姐姐","弟弟","妹妹","配偶","子女","父母","雇佣","法定","（外）祖父母","（外）孙子女","兄弟姐妹","其他","父子","父女","母子","母女","祖孙"), "被保人是投保人的"),
                new BaseItemBean(false, "被保人是否签署其他投保文件", "被保人是否签署其他投保文件"),
                new BaseItemBean(false, "被保人是否需要抄录", "被保人是否需要抄录"),
                new BaseItemBean(false, "被保人是否为销售人员", "被保人是否为销售人员")
        );
        // Main product section with eight false entries: 产品代码, 产品种类, 产品类型, 首期缴费金额, 首年缴费金额, 保额, 退保金
        // and 首年现金价值. The other eighteen are true. 缴费方式 offers five modes, omitting the 期缴 option
        // the first builder adds at the end.
        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig = new MainInsuranceBaseInformationConfig(
                new BaseItemBean(true, "主险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(false, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴"), "缴费方式"),
                new BaseItemBean(false, "保额（元）", "保额"),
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
        // Rider section, equal to the main product section above except that the first label reads
        // 附加险名称. It has the same eighteen true entries and the same five payment modes.
        AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig = new AdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(false, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴"), "缴费方式"),
                new BaseItemBean(false, "保额（元）", "保额"),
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
        // 保全 rider section. It follows the rider's money flags but differs in three ways. 缴费方式
        // again lists six modes including 期缴, unlike this builder's main and rider sections. 首年保费
        // sits after 首年现金价值 and is false. 监护人姓名 is true, where the first builder leaves it false.
        BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig = new BQAdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(false, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("月缴", "季缴", "半年缴", "年缴", "趸缴", "期缴"), "缴费方式"),
                new BaseItemBean(false, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "首年现金价值（元）", "首年现金价值"),
                new BaseItemBean(false, "首年保费（元）", "首年保费"),
                new BaseItemBean(true, "被保人", "被保人"),
                new BaseItemBean(true, "监护人姓名", "监护人姓名"),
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
        // Same eight titles and, below, the same eight codes as the first builder. The two lists
        // keep equal lengths, with 全部 paired with 0.
        List<String> homeInsuranceTypeList = Arrays.asList("全部", "分红险", "万能险", "人寿险", "年金险", "健康险", "意外险", "投连险");
        List<Integer> insuranceTypeList = Arrays.asList(0, 13, 14, 15, 16, 17, 18, 19);
        // Immutable one-element list holding 新增附加险, passed as the third list argument.
        List<String> supplementInsuranceRealList = Collections.singletonList("新增附加险");
        // Each named local below feeds exactly one positional slot, in the order the constructor
        // call lists them. The names label the slots for readers; the other builders pass the same
        // slots as bare literals. Here the voice threshold is 100 while the camera threshold stays
        // 105; the first builder passes 105 for both.
        int voiceMinQualityValueThreshold = 100;
        int cameraQualityValueThreshold = 105;
        boolean isOpenSceneLight = false;
        boolean isHeadphonesUnLock = true;
        boolean isOpenLocationService = false;
        // Count passed in the sixth scalar slot; this builder and four others pass 1, and the
        // fourth builder passes 0.
        int maxSupplementInsCount = 1;
        boolean isRecordingTemplateRequired = true;
        // Two entries, 新契约业务 and 保全业务, in a fixed-size Arrays.asList list. The first and last
        // builders pass only 新契约业务, the third and fifth only 保全业务, and the fourth passes both in
        // this order.
        List<String> specialOrderItemList = Arrays.asList("新契约业务", "保全业务");
        boolean recordNoShowEntrustAgreement = false;
        // Passed in the tenth scalar slot. The builders use 2, 1, 5, 1, 4 and 3 here, in method
        // order.
        int entrustAgreementExpireDays = 1;
        boolean isUseVideoPushMode = false;
        boolean isFingerprintValidation = false;
        boolean isCaptureWatermark = false;
        // The two display and select codes go in the fourteenth and fifteenth scalar slots. Across
        // the class the pairs are 11/21, 13/22, 12/22, 11/21, 12/22 and 11/21, so this builder's
        // 13 appears nowhere else.
        int customerWaitInsureDisplayType = 13;
        int customerProbtypeSelectType = 22;
        boolean isAutoFillDefaultInsuredQa = false;
        boolean isShowQAGroup = false;
        boolean isClearQAInput = true;
        boolean isVisitEprotectionReport = true;
        boolean recordWelcomeMessageWithTranslate = false;
        // Last named scalar, the twenty-first. This builder and the fourth pass 100; the others
        // pass 10.
        int recordVideoMaxQualityDefinition = 100;
        // Arguments must stay in exactly this sequence: sections first, then the three lists, then
        // the twenty-one named scalars, then five unnamed booleans. The trailing literals here are
        // false, true, true, false, true. The first, fifth and last builders pass five false
        // values, the third passes true followed by four false, and the fourth passes true, false,
        // true, true, false.
        return new GlobalConfig(
                orderBaseInformationConfig,
                bqOrderBaseInformationConfig,
                salesmanBaseInformationConfig,
                applicantBaseInformationConfig,
                insuredBaseInformationConfig,
                mainInsuranceBaseInformationConfig,
                additionalInsuranceBaseInformationConfig,
                bqAdditionalInsuranceBaseInformationConfig,
                homeInsuranceTypeList,
                insuranceTypeList,
                supplementInsuranceRealList,
                voiceMinQualityValueThreshold,
                cameraQualityValueThreshold,
                isOpenSceneLight,
                isHeadphonesUnLock,
                isOpenLocationService,
                maxSupplementInsCount,
                isRecordingTemplateRequired,
                specialOrderItemList,
                recordNoShowEntrustAgreement,
                entrustAgreementExpireDays,
                isUseVideoPushMode,
                isFingerprintValidation,
                isCaptureWatermark,
                customerWaitInsureDisplayType,
                customerProbtypeSelectType,
                isAutoFillDefaultInsuredQa,
                isShowQAGroup,
                isClearQAInput,
                isVisitEprotectionReport,
                recordWelcomeMessageWithTranslate,
                recordVideoMaxQualityDefinition,
                false,
                true,
                true,
                false,
                true
        );
    }

    /**
     * Builds a configuration that writes 通讯地址 instead of 居住地址 in the person sections. It uses six
     * category titles and a payment list with 趸缴 first and 不定期 last. It passes the constructor
     * call straight to return instead of naming locals.
     */
    public GlobalConfig getHRHBBXGlobalConfig() {
        // First order section, same five true entries and same strings as the first builder's.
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

        // Second order section with all eighteen flags false, matching the first builder's second
        // section entry for entry.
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

        // Salesman section, identical to the first builder's: only 姓名 and 工号 true, with matching
        // label and last string in every entry.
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

        // Applicant section with eight true entries. 职业 is true here, and 通讯地址 takes the eighth
        // slot. The document-type list stops at twelve options, ending with 其他. The relationship
        // list holds twenty-eight, ending at 其他, and stays false.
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

        // Insured section whose first twelve slots are all true, including 尊称 and 年龄; no other
        // builder flags those two slots true. Only the last three yes/no slots are false. The
        // choice lists are the same twelve document types and twenty-eight relations as the
        // applicant section.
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


        // Main product section with seven false entries: 产品代码, 产品种类, 产品类型, 首年缴费金额, 每期缴费金额, 退保金 and
        // 首年现金价值. 首期缴费金额 and 保额 are true. 缴费方式 lists 趸缴 first and ends with 不定期 instead of 期缴, so
        // the option order differs from the first builder's as well as the content.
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


        // Rider section, equal to the main product section above except for the 附加险名称 label.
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
        // 保全 rider section keeping the same payment flags and options as the rider. 首年保费 moves
        // after 首年现金价值, and both it and the inserted 监护人姓名 are false, giving twenty true of
        // twenty-seven slots.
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

        // Six titles paired with codes 0, 1, 2, 3, 4 and 12. Scalars by the second builder's
        // names: thresholds 100 and 100; scene light true; headphone unlock and location false;
        // supplement count 1; template required true; special items 保全业务 only; entrust no-show
        // false with 5 days; video push, fingerprint and watermark false; display 12, probtype 22;
        // auto-fill, QA group, clear QA, e-protection report and welcome translation all false;
        // quality 10. The unnamed trailing flags are true, then four false.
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

    /**
     * Returns a configuration that shares the second builder's salesman strings and person-section
     * flags. Its insured section, built below without a numbered slot of its own, labels the third
     * and fourth slots 被保人尊称 and 被保人年龄. That section flags six entries true, including 监护人姓名, and
     * leaves the thirty-three-option relationship entry false. Its main and rider sections repeat
     * the second builder's eighteen-true pattern and five payment modes, and its 保全 rider again
     * marks 监护人姓名 true and adds 期缴.
     */
    public GlobalConfig getMANULIFEGlobalConfig() {
        // First order section. Its first slot is labelled 投保单号 in both strings where most builders
        // write 订单号; it is still true, and the rest matches the standard five-true pattern.
        OrderBaseInformationConfig mainOrderInformationItemArray = new OrderBaseInformationConfig(
                new BaseItemBean(true,"投保单号","投保单号"),
                new BaseItemBean(true,"销售渠道","销售渠道"),
                new BaseItemBean(false,"机构代码","机构代码"),
                new BaseItemBean(true,"机构名称","机构名称"),
                new BaseItemBean(false,"保单号","保单号"),
                new BaseItemBean(true,"保单类型", Arrays.asList("非自保件","自保件"),"保单类型"),
                new BaseItemBean(false,"双录方式","双录方式"),
                new BaseItemBean(false,"双录类型",Arrays.asList("新契约","保全"),"双录类型"),
                new BaseItemBean(false,"保全项",Arrays.asList("新增附加险","变更投保人"),"保全项"),
                new BaseItemBean(false,"保全识别码","保全识别码"),
                new BaseItemBean(true,"双录创建日期","双录创建日期"),
                new BaseItemBean(false,"双录时间","双录时间"),
                new BaseItemBean(false,"是否允许投保人远程","是否允许投保人远程"),
                new BaseItemBean(false,"入件方式","入件方式"),
                new BaseItemBean(false,"保单首年保费（元）","保单首年保费"),
                new BaseItemBean(false,"退保金（元）","退保金"),
                new BaseItemBean(false,"第一年退保金百分比","第一年退保金百分比"),
                new BaseItemBean(false,"合作保司","合作保司")
        );
        // Second order section flagged like the second builder's second section. The fifth-slot
        // 保单号, 保单类型, 保全项 and the eleventh-slot 保全日期 are true; every other slot is false.
        OrderBaseInformationConfig noneMainOrderInformationItemArray = new OrderBaseInformationConfig(
                new BaseItemBean(false,"保单号","保单号"),
                new BaseItemBean(false,"销售渠道","销售渠道"),
                new BaseItemBean(false,"机构代码","机构代码"),
                new BaseItemBean(false,"机构名称","机构名称"),
                new BaseItemBean(true,"保单号","保单号"),
                new BaseItemBean(true,"保单类型", Arrays.asList("非自保件","自保件"),"保单类型"),
                new BaseItemBean(false,"双录方式","双录方式"),
                new BaseItemBean(false,"双录类型",Arrays.asList("新契约","保全"),"双录类型"),
                new BaseItemBean(true,"保全项",Arrays.asList("新增附加险","变更投保人"),"保全项"),
                new BaseItemBean(false,"保全识别码","保全识别码"),
                new BaseItemBean(true,"保全日期","保全日期"),
                new BaseItemBean(false,"双录时间","双录时间"),
                new BaseItemBean(false,"是否允许投保人远程","是否允许投保人远程"),
                new BaseItemBean(false,"入件方式","入件方式"),
                new BaseItemBean(false,"保单首年保费（元）","保单首年保费"),
                new BaseItemBean(false,"退保金（元）","退保金"),
                new BaseItemBean(false,"第一年退保金百分比","第一年退保金百分比"),
                new BaseItemBean(false,"合作保司","合作保司")
        );
        // Salesman section equal to the second builder's. The last strings carry the 销售人员 prefix,
        // and the eighth slot is 身份证号.
        SalesmanBaseInformationConfig salesmanBaseInformationItemArray = new SalesmanBaseInformationConfig(
                new BaseItemBean(true,"姓名","销售人员姓名"),
                new BaseItemBean(true,"工号","销售人员工号"),
                new BaseItemBean(false,"销售人员性别",Arrays.asList("男","女"),"销售人员性别"),
                new BaseItemBean(false,"销售人员年龄","销售人员年龄"),
                new BaseItemBean(false,"销售人员尊称","销售人员尊称"),
                new BaseItemBean(false,"销售人员出生日期","销售人员出生日期"),
                new BaseItemBean(false,"销售人员执业证号","销售人员执业证号"),
                new BaseItemBean(false,"身份证号","销售人员身份证号"),
                new BaseItemBean(false,"销售人员在职状态","销售人员在职状态"),
                new BaseItemBean(false,"分公司名称","销售人员分公司名称"),
                new BaseItemBean(false,"销售人员分公司代码","销售人员分公司代码"),
                new BaseItemBean(false,"支公司名称","销售人员支公司名称"),
                new BaseItemBean(false,"销售人员支公司代码","销售人员支公司代码"),
                new BaseItemBean(false,"所属机构名称","销售人员所属机构名称"),
                new BaseItemBean(false,"销售人员支公司机构地址","销售人员支公司机构地址"),
                new BaseItemBean(false,"销售人员渠道","销售人员渠道"),
                new BaseItemBean(false,"销售人员证件类型","销售人员证件类型"),
                new BaseItemBean(false,"销售人员机构代码","销售人员机构代码")
        );

        // Applicant section with the same six true entries as the second builder's: 姓名, 性别, 出生日期,
        // 证件类型, 证件号码 and the relationship entry. It offers twelve document types instead of five,
        // while the relationship list keeps the short nineteen-option form.
        ApplicantBaseInformationConfig applicantBaseInformationItemArray = new ApplicantBaseInformationConfig(
                new BaseItemBean(true,"姓名","姓名"),
                new BaseItemBean(true,"性别",Arrays.asList("男","女"),"性别"),
                new BaseItemBean(false,"投保人尊称","投保人尊称"),
                new BaseItemBean(false,"投保人年龄","投保人年龄"),
                new BaseItemBean(false,"职业","职业"),
                new BaseItemBean(false,"手机号码","手机号码"),
                new BaseItemBean(true,"出生日期","出生日期"),
                new BaseItemBean(false,"居住地址","居住地址"),
                new BaseItemBean(true,"证件类型",Arrays.asList("身份证","护照","军官证","港澳通行证","台胞证","户口本","出生证","回乡证","港澳居民居住证","台湾居民居住证","军官证士兵证","其他"),"证件类型"),
                new BaseItemBean(true,"证件号码","证件号码"),
                new BaseItemBean(true,"投保人是被保人的",Arrays.asList("本人","丈夫","妻子","父亲","母亲","儿子","女儿","祖父","祖母","孙子","孙女","外祖父","外祖母","外孙","外孙女","哥哥","姐姐","弟弟","妹妹"),"投保人是被保人的"),
                new BaseItemBean(false,"投保人是否签署其他投保文件","投保人是否签署其他投保文件"),
                new BaseItemBean(false,"投保人是否需要抄录","投保人是否需要抄录"),
                new BaseItemBean(false,"投保人是否为销售人员","投保人是否为销售人员")
        );
        /**
         * 被保人基础信息
         *
         */
        InsuredBaseInformationConfig insuredBaseInformationItemArray = new InsuredBaseInformationConfig(
                new BaseItemBean(true,"姓名","姓名"),
                new BaseItemBean(true,"性别",Arrays.asList("男","女"),"性别"),
                new BaseItemBean(false,"被保人尊称","被保人尊称"),
                new BaseItemBean(false,"被保人年龄","被保人年龄"),
                new BaseItemBean(false,"职业","职业"),
                new BaseItemBean(false,"手机号码","手机号码"),
                new BaseItemBean(true,"出生日期","出生日期"),
                new BaseItemBean(false,"居住地址","居住地址"),
                new BaseItemBean(true,"证件类型",Arrays.asList("身份证","护照","军官证","港澳通行证","台胞证","户口本","出生证","回乡证","港澳居民居住证","台湾居民居住证","军官证士兵证","其他"),"证件类型"),
                new BaseItemBean(true,"证件号码","证件号码"),
                new BaseItemBean(true,"监护人姓名","监护人名称"),
                new BaseItemBean(false,"被保人是投保人的",Arrays.asList("本人","丈夫","妻子","父亲","母亲","儿子","女儿","祖父","祖母","孙子","孙女","外祖父","外祖母","外孙","外孙女","哥哥","姐姐","弟弟","妹妹",
                        "配偶","子女","父母","雇佣","法定","（外）祖父母","（外）孙子女","兄弟姐妹","其他","父子","父女","母子","母女","祖孙"),"被保人是投保人的"),
                new BaseItemBean(false,"被保人是否签署其他投保文件","被保人是否签署其他投保文件"),
                new BaseItemBean(false,"被保人是否需要抄录","被保人是否需要抄录"),
                new BaseItemBean(false,"被保人是否为销售人员","被保人是否为销售人员")
        );

        /**
         * 主产品基础信息
         *
         */
        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationItemArray = new MainInsuranceBaseInformationConfig(
                new BaseItemBean(true,"主险名称","产品名称"),
                new BaseItemBean(false,"产品代码","产品代码"),
                new BaseItemBean(false,"产品种类", Arrays.asList("主险","附加险"),"产品种类"),
                new BaseItemBean(false,"产品类型","产品类型"),
                new BaseItemBean(false,"首期缴费金额（元）","首期缴费金额"),
                new BaseItemBean(false,"首年缴费金额（元）","首年缴费金额"),
                new BaseItemBean(true,"缴费期限",Arrays.asList("年","岁"),"缴费期限"),
                new BaseItemBean(true,"每期缴费金额（元）","每期缴费金额"),
                new BaseItemBean(true,"缴费方式",Arrays.asList("月缴","季缴","半年缴","年缴","趸缴"),"缴费方式"),
                new BaseItemBean(false,"保额（元）","保额"),
                new BaseItemBean(true,"保险期限",Arrays.asList("年","岁"),"保险期限"),
                new BaseItemBean(false,"退保金（元）","退保金"),
                new BaseItemBean(false,"首年现金价值（元）","首年现金价值"),
                new BaseItemBean(true,"被保人","被保人"),
                new BaseItemBean(true,"计划编码","计划编码"),
                new BaseItemBean(true,"是否保证续保",Arrays.asList("是","否"),"是否保证续保"),
                new BaseItemBean(true,"保证续保年限",Arrays.asList("年","岁"),"保证续保年限"),
                new BaseItemBean(true,"一年期险",Arrays.asList("是","否"),"一年期险"),
                new BaseItemBean(true,"首年保费（元）","首年保费"),
                new BaseItemBean(true,"第二年退保金额（元）","第二年退保金额"),
                new BaseItemBean(true,"犹豫期","犹豫期"),
                new BaseItemBean(true,"一次性初始费用（元）","一次性初始费用"),
                new BaseItemBean(true,"初始费用（元）","初始费用"),
                new BaseItemBean(true,"最低保证利率","最低保证利率"),
                new BaseItemBean(true,"是否双录范围产品","是否双录范围产品"),
                new BaseItemBean(true,"新增保障生效日期","新增保障生效日期")
        );

        /**
         * 附加险基础信息
         *
         */
        AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationItemArray = new AdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true,"附加险名称","产品名称"),
                new BaseItemBean(false,"产品代码","产品代码"),
                new BaseItemBean(false,"产品种类", Arrays.asList("主险","附加险"),"产品种类"),
                new BaseItemBean(false,"产品类型","产品类型"),
                new BaseItemBean(false,"首期缴费金额（元）","首期缴费金额"),
                new BaseItemBean(false,"首年缴费金额（元）","首年缴费金额"),
                new BaseItemBean(true,"缴费期限",Arrays.asList("年","岁"),"缴费期限"),
                new BaseItemBean(true,"每期缴费金额（元）","每期缴费金额"),
                new BaseItemBean(true,"缴费方式",Arrays.asList("月缴","季缴","半年缴","年缴","趸缴"),"缴费方式"),
                new BaseItemBean(false,"保额（元）","保额"),
                new BaseItemBean(true,"保险期限",Arrays.asList("年","岁"),"保险期限"),
                new BaseItemBean(false,"退保金（元）","退保金"),
                new BaseItemBean(false,"首年现金价值（元）","首年现金价值"),
                new BaseItemBean(true,"被保人","被保人"),
                new BaseItemBean(true,"计划编码","计划编码"),
                new BaseItemBean(true,"是否保证续保",Arrays.asList("是","否"),"是否保证续保"),
                new BaseItemBean(true,"保证续保年限",Arrays.asList("年","岁"),"保证续保年限"),
                new BaseItemBean(true,"一年期险",Arrays.asList("是","否"),"一年期险"),
                new BaseItemBean(true,"首年保费（元）","首年保费"),
                new BaseItemBean(true,"第二年退保金额（元）","第二年退保金额"),
                new BaseItemBean(true,"犹豫期","犹豫期"),
                new BaseItemBean(true,"一次性初始费用（元）","一次性初始费用"),
                new BaseItemBean(true,"初始费用（元）","初始费用"),
                new BaseItemBean(true,"最低保证利率","最低保证利率"),
                new BaseItemBean(true,"是否双录范围产品","是否双录范围产品"),
                new BaseItemBean(true,"新增保障生效日期","新增保障生效日期")
        );

        /**
         * 保全变更险种基础信息
         *
         */
        BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationItemArray = new BQAdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true,"附加险名称","产品名称"),
                new BaseItemBean(false,"产品代码","产品代码"),
                new BaseItemBean(false,"产品种类", Arrays.asList("主险","附加险"),"产品种类"),
                new BaseItemBean(false,"产品类型","产品类型"),
                new BaseItemBean(false,"首期缴费金额（元）","首期缴费金额"),
                new BaseItemBean(false,"首年缴费金额（元）","首年缴费金额"),
                new BaseItemBean(true,"缴费期限",Arrays.asList("年","岁"),"缴费期限"),
                new BaseItemBean(true,"每期缴费金额（元）","每期缴费金额"),
                new BaseItemBean(true,"缴费方式",Arrays.asList("月缴","季缴","半年缴","年缴","趸缴","期缴"),"缴费方式"),
                new BaseItemBean(false,"保额（元）","保额"),
                new BaseItemBean(true,"保险期限",Arrays.asList("年","岁"),"保险期限"),
                new BaseItemBean(false,"退保金（元）","退保金"),
                new BaseItemBean(false,"首年现金价值（元）","首年现金价值"),
                new BaseItemBean(false,"首年保费（元）","首年保费"),
                new BaseItemBean(true,"被保人","被保人"),
                new BaseItemBean(true,"监护人姓名","监护人姓名"),
                new BaseItemBean(true,"计划编码","计划编码"),
                new BaseItemBean(true,"是否保证续保",Arrays.asList("是","否"),"是否保证续保"),
                new BaseItemBean(true,"保证续保年限",Arrays.asList("年","岁"),"保证续保年限"),
                new BaseItemBean(true,"一年期险",Arrays.asList("是","否"),"一年期险"),
                new BaseItemBean(true,"第二年退保金额（元）","第二年退保金额"),
                new BaseItemBean(true,"犹豫期","犹豫期"),
                new BaseItemBean(true,"一次性初始费用（元）","一次性初始费用"),
                new BaseItemBean(true,"初始费用（元）","初始费用"),
                new BaseItemBean(true,"最低保证利率","最低保证利率"),
                new BaseItemBean(true,"是否双录范围产品","是否双录范围产品"),
                new BaseItemBean(true,"新增保障生效日期","新增保障生效日期")
        );


        // Same eight titles and codes as the first builder. Scalars by the second builder's names:
        // voice 100, camera 105; scene light true; headphone unlock and location false; supplement
        // count 0, the only zero in the class; template required true; special items 新契约业务 then
        // 保全业务; entrust no-show false with 1 day; video push false, fingerprint true, watermark
        // false; display 11, probtype 21; auto-fill and QA group false; clear QA true;
        // e-protection report and welcome translation false; quality 100; trailing flags true,
        // false, true, true, false.
        return  new GlobalConfig(
                mainOrderInformationItemArray,
                noneMainOrderInformationItemArray,
                salesmanBaseInformationItemArray,
                applicantBaseInformationItemArray,
                insuredBaseInformationItemArray,
                mainInsuranceBaseInformationItemArray,
                additionalInsuranceBaseInformationItemArray,
                bqAdditionalInsuranceBaseInformationItemArray,
                Arrays.asList("全部","分红险","万能险","人寿险","年金险","健康险","意外险","投连险"),
                Arrays.asList(0,13,14,15,16,17,18,19),
                Collections.singletonList("新增附加险"),
                100,
                105,
                true,
                false,
                false,
                0,
                true,
                Arrays.asList("新契约业务","保全业务"),
                false,
                1,
                false,
                true,
                false,
                11,
                21,
                false,
                false,
                true,
                false,
                false,
                100,
                true,
                false,
                true,
                true,
                false
        );
    }

    /**
     * 构建全局配置
     */
    public GlobalConfig getMINSHENGLIFEGlobalConfig() {
        //订单信息
        OrderBaseInformationConfig orderBaseInformationConfigMainOrder = new OrderBaseInformationConfig(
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
        //订单信息
        OrderBaseInformationConfig orderBaseInformationConfigSubOrder = new OrderBaseInformationConfig(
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

        //销售人员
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
        //投保人
        ApplicantBaseInformationConfig applicantBaseInformationConfig = new ApplicantBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(false, "投保人尊称", "投保人尊称"),
                new BaseItemBean(false, "投保人年龄", "投保人年龄"),
                new BaseItemBean(true, "职业", "职业"),
                new BaseItemBean(true, "电话号码", "电话号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "通讯地址", "通讯地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证", "户口本", "出生证", "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(false, "投保人是被保人的", Arrays.asList(
                        "本人",
                        "丈夫",
                        "妻子",
                        "父亲",
                        "母亲",
                        "儿子",
                        "女儿",
                        "祖父",
                        "祖母",
                        "孙子",
                        "孙女",
                        "外祖父",
                        "外祖母",
                        "外孙",
                        "外孙女",
                        "哥哥",
                        "姐姐",
                        "弟弟",
                        "妹妹",
                        "配偶",
                        "子女",
                        "父母",
                        "雇佣",
                        "法定",
                        "（外）祖父母",
                        "（外）孙子女",
                        "兄弟姐妹",
                        "其他"
                ), "投保人是被保人的"),
                new BaseItemBean(false, "投保人是否签署其他投保文件", "投保人是否签署其他投保文件"),
                new BaseItemBean(false, "投保人是否需要抄录", "投保人是否需要抄录"),
                new BaseItemBean(false, "投保人是否为销售人员", "投保人是否为销售人员")
        );
        //被保人
        InsuredBaseInformationConfig insuredBaseInformationConfig = new InsuredBaseInformationConfig(
                new BaseItemBean(true, "姓名", "姓名"),
                new BaseItemBean(true, "性别", Arrays.asList("男", "女"), "性别"),
                new BaseItemBean(true, "尊称", "尊称"),
                new BaseItemBean(true, "年龄", "年龄"),
                new BaseItemBean(true, "职业", "职业"),
                new BaseItemBean(true, "电话号码", "电话号码"),
                new BaseItemBean(true, "出生日期", "出生日期"),
                new BaseItemBean(true, "通讯地址", "通讯地址"),
                new BaseItemBean(true, "证件类型", Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证", "户口本", "出生证", "回乡证", "港澳居民居住证", "台湾居民居住证", "军官证士兵证", "其他"), "证件类型"),
                new BaseItemBean(true, "证件号码", "证件号码"),
                new BaseItemBean(false, "监护人姓名", "监护人名称"),
                new BaseItemBean(true, "被保人是投保人的", Arrays.asList(
                        "本人",
                        "丈夫",
                        "妻子",
                        "父亲",
                        "母亲",
                        "儿子",
                        "女儿",
                        "祖父",
                        "祖母",
                        "孙子",
                        "孙女",
                        "外祖父",
                        "外祖母",
                        "外孙",
                        "外孙女",
                        "哥哥",
                        "姐姐",
                        "弟弟",
                        "妹妹",
                        "配偶",
                        "子女",
                        "父母",
                        "雇佣",
                        "法定",
                        "（外）祖父母",
                        "（外）孙子女",
                        "兄弟姐妹",
                        "其他"
                ), "被保人是投保人的"),
                new BaseItemBean(false, "被保人是否签署其他投保文件", "被保人是否签署其他投保文件"),
                new BaseItemBean(false, "被保人是否需要抄录", "被保人是否需要抄录"),
                new BaseItemBean(false, "被保人是否为销售人员", "被保人是否为销售人员")
        );
        //主险
        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig = new MainInsuranceBaseInformationConfig(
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
        //附加险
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
        //保全附加险
        BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig = new BQAdditionalInsuranceBaseInformationConfig(
                new BaseItemBean(true, "附加险名称", "产品名称"),
                new BaseItemBean(false, "产品代码", "产品代码"),
                new BaseItemBean(false, "产品种类", Arrays.asList("主险", "附加险"), "产品种类"),
                new BaseItemBean(false, "产品类型", "产品类型"),
                new BaseItemBean(true, "首期缴费金额（元）", "首期缴费金额"),
                new BaseItemBean(false, "首年缴费金额（元）", "首年缴费金额"),
                new BaseItemBean(true, "缴费期限", Arrays.asList("年", "岁"), "缴费期限"),
                new BaseItemBean(true, "每期缴费金额（元）", "每期缴费金额"),
                new BaseItemBean(true, "缴费方式", Arrays.asList("趸缴", "月缴", "季缴", "半年缴", "年缴", "不定期"), "缴费方式"),
                new BaseItemBean(true, "保额（元）", "保额"),
                new BaseItemBean(true, "保险期限", Arrays.asList("年", "岁"), "保险期限"),
                new BaseItemBean(false, "退保金（元）", "退保金"),
                new BaseItemBean(false, "首年现金价值（元）", "首年现金价值"),
                new BaseItemBean(true, "首年保费（元）", "首年保费"),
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
        // The sections above use 电话号码 in place of 手机号码 and 通讯地址 in place of 居住地址. Its two order
        // sections are identical, each with the standard five true entries, unlike every other
        // builder. Its insured section flags the first ten slots true, leaves 监护人姓名 false and
        // marks the relationship entry true. Its 保全 rider, unlike the third builder's, flags both
        // 每期缴费金额 and 首年保费 true. The six titles here match the third builder's.
        List<String> mainProducts = Arrays.asList("全部"
                , "普通寿险"
                , "普通重疾"
                , "分红寿险"
                , "万能寿险"
                , "医疗保险"
        );
        // Six codes matching the six titles above by position: 全部 with 0, then 1 to 4, then 12. It
        // is the same sequence the third builder passes inline.
        List<Integer> mainproductTypes = Arrays.asList(
                0
                , 1
                , 2
                , 3
                , 4
                , 12
        );
        // Immutable one-element list with 新增附加险, passed as the third list like every other
        // builder's.
        List<String> mainInsurances = Collections.singletonList("新增附加险");
        // Scalars by the second builder's names: thresholds 100 and 100; scene light true;
        // headphone unlock and location false; supplement count 1; template required true; special
        // items 保全业务 only; entrust no-show false with 4 days; video push, fingerprint and
        // watermark false; display 12, probtype 22. Auto-fill, QA group, clear QA and e-protection
        // report are all true, the only builder passing true for auto-fill and QA group. Welcome
        // translation is false, quality 10, and all five trailing flags are false.
        GlobalConfig globalConfig = new GlobalConfig(
                orderBaseInformationConfigMainOrder,
                orderBaseInformationConfigSubOrder,
                salesmanBaseInformationConfig,
                applicantBaseInformationConfig,
                insuredBaseInformationConfig,
                mainInsuranceBaseInformationConfig,
                additionalInsuranceBaseInformationConfig,
                bqAdditionalInsuranceBaseInformationConfig,
                mainProducts,
                mainproductTypes,
                mainInsurances,
                100,
                100,
                true,
                false,
                false,
                1,
                true,
                Collections.singletonList("保全业务"),
                false,
                4,
                false,
                false,
                false,
                12,
                22,
                true,
                true,
                true,
                true,
                false,
                10,
                false,
                false,
                false,
                false,
                false

        );
        // Returns the locally named config unchanged, the same way the first builder does.
        return globalConfig;
    }

    /**
     * Builds a configuration whose applicant section has eight true entries (职业, 手机号码 and 居住地址
     * included) with twelve document types and twenty-eight relations. In the insured section 尊称,
     * 年龄 and 监护人姓名 are false, while 职业 through 证件号码 and the relationship entry are true. Its first
     * order section writes 投保单号 in the first slot and otherwise keeps the standard five-true
     * pattern.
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
        // Second order section with all eighteen entries false, like the first and third builders'
        // second sections.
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
        // Rider section equal to the main product section above except for the 附加险名称 label. 首期缴费金额
        // and 保额 are true; 首年缴费金额, 每期缴费金额, 退保金 and 首年现金价值 are false. 缴费方式 keeps the first
        // builder's six modes in the same order, ending with 期缴.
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
        // 保全 rider section that moves 首年保费 after 首年现金价值 and flags it false, and inserts a false
        // 监护人姓名 after 被保人. All other slots keep the rider's flags and choices, giving twenty true
        // of twenty-seven.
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
        // Seven titles paired by position with codes 0 through 6, a set no other builder uses.
        // Scalars by the second builder's names: thresholds 100 and 100; scene light true;
        // headphone unlock and location false; supplement count 1; template required true; special
        // items 新契约业务 only; entrust no-show false with 3 days; video push, fingerprint and
        // watermark false; display 11, probtype 21; auto-fill and QA group false; clear QA,
        // e-protection report and welcome translation true; quality 10; five trailing flags false.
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
