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
 * Holds no state. Each call to getERGOLIFEGlobalConfig builds a new GlobalConfig from new config
 * objects and new lists, so a change made to one result does not reach later calls.
 */
public class ConfigJsonModel {

    /**
     * Builds the global configuration, assembling the base information configs
     * for orders, salesmen, applicants, insureds and the insurance products.
     */
    public GlobalConfig getERGOLIFEGlobalConfig() {
        // The last string of an item can differ from its label. For example, "保单首年保费（元）" is stored
        // under "保单首年保费", without the unit suffix.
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
        // Built from the same item list as the order config above, with different flags. "订单号",
        // "销售渠道" and "机构名称" are set to false. "保单号" and "保全项" are set to true. "双录创建日期" is
        // replaced by "保全日期".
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
        // Several labels here are short forms such as "姓名" and "工号", while their keys carry the
        // "销售人员" prefix. The keys, not the labels, tell these items apart from the applicant and
        // insured items with the same label.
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
        // The option lists for "证件类型" are written out separately here and in the insured config.
        // Changing one does not change the other.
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
        // Differs from the applicant config in three ways. The guardian item uses the key "监护人名称"
        // for the label "监护人姓名", while the item of the same label in the BQ additional-insurance
        // config uses the key "监护人姓名". The relation item has its flag set to false. Its option
        // list extends the applicant's 19 entries to 33 by adding group terms such as "配偶" and
        // "兄弟姐妹".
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
        // The first item's label "主险名称" differs from its key "产品名称".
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
        // Matches the main-insurance config item for item, except for the first label. Both
        // configs write that first label under the key "产品名称", so an edit to one list usually
        // belongs in the other as well.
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
        // This differs from the other additional-insurance config in three ways. "缴费方式" gains a
        // sixth option, "期缴". "首年保费" has its flag set to false and sits before "被保人". A "监护人姓名"
        // item is added, whose key is also "监护人姓名".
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
        // Arrays.asList returns a fixed-size list, so calling add or remove on it later throws
        // UnsupportedOperationException. Replacing an element with set is allowed.
        List<String> homeInsuranceTypeList = Arrays.asList("全部", "分红险", "万能险", "人寿险", "年金险", "健康险", "意外险", "投连险");
        // Holds eight entries, the same count as homeInsuranceTypeList, position for position. The
        // 0 sits where "全部" sits in that list.
        List<Integer> insuranceTypeList = Arrays.asList(0, 13, 14, 15, 16, 17, 18, 19);
        // Collections.singletonList is immutable, so even set throws.
        List<String> supplementInsuranceRealList = Collections.singletonList("新增附加险");
        int voiceMinQualityValueThreshold = 100;
        int cameraQualityValueThreshold = 105;
        boolean isOpenSceneLight = false;
        boolean isHeadphonesUnLock = true;
        boolean isOpenLocationService = false;
        int maxSupplementInsCount = 1;
        boolean isRecordingTemplateRequired = true;
        List<String> specialOrderItemList = Arrays.asList("新契约业务", "保全业务");
        boolean recordNoShowEntrustAgreement = false;
        int entrustAgreementExpireDays = 1;
        boolean isUseVideoPushMode = false;
        boolean isFingerprintValidation = false;
        boolean isCaptureWatermark = false;
        int customerWaitInsureDisplayType = 13;
        int customerProbtypeSelectType = 22;
        boolean isAutoFillDefaultInsuredQa = false;
        boolean isShowQAGroup = false;
        boolean isClearQAInput = true;
        boolean isVisitEprotectionReport = true;
        boolean recordWelcomeMessageWithTranslate = false;
        int recordVideoMaxQualityDefinition = 100;
        // GlobalConfig takes these values by position, so its parameter order is the only thing
        // that binds each value to its meaning. Many neighbours share a type: boolean, int or
        // List<String>. Swapping two of them still compiles, so check any reorder against the
        // constructor. The five trailing literals have no local name, and their meaning comes only
        // from their position.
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
}
