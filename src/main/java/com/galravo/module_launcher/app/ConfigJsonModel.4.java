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

// Builds global configurations from order, salesman, applicant, insured and insurance field lists.
public class ConfigJsonModel {

    /**
     * Each call builds a new GlobalConfig from literals, so there is no shared state between
     * calls. The main-insurance and additional-insurance lists hold the same items in the same
     * order and differ only in the first label. The 保全 list differs from them in three places. Its
     * payment options add 期缴. It adds 监护人姓名. Its 首年保费 item carries false and sits earlier in the
     * list. Where one list is edited, the matching item in its sibling lists may need the same
     * edit.
     */
    public GlobalConfig getMANULIFEGlobalConfig() {
        // Items are passed as varargs, so their written order is the order they are stored in.
        // 投保单号 is the first item here, and its flag is true.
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
        // This list follows the main order list slot for slot with two exceptions. The first slot
        // uses 保单号 instead of 投保单号. The eleventh uses 保全日期 instead of 双录创建日期. Several flags also
        // differ, 保全项 among them. Because 保单号 now appears twice with opposite flags, anything that
        // looks an item up by key will see two entries. Compare the two lists side by side before
        // changing either one.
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
        // In this list the display label and the last string often differ. For example, 姓名 is
        // paired with 销售人员姓名 and 身份证号 with 销售人员身份证号. In most other lists the two are the same
        // text. The two strings cannot be merged into one without changing what each side sees.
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

        // The applicant and insured lists repeat the same twelve document types and the same
        // nineteen leading relationship options. Keep both copies in step when one changes. The
        // insured relationship list extends these nineteen with fourteen further options. The
        // insured guardian item differs in its keys. Its label is 监护人姓名 while its key is 监护人名称,
        // and in the 保全 list both are 监护人姓名. Code that matches on one of these strings will not
        // find the other.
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


        // The GlobalConfig constructor takes all of these values by position, so an inserted or
        // dropped argument shifts every later one. Keep the order exactly as written. Several
        // slots take the same type: the literal 100 appears twice, and ints, booleans and lists
        // alternate. A misplaced value may therefore still compile. The category-name list and the
        // integer list after it both hold eight entries. Every list here comes from Arrays.asList
        // or Collections.singletonList, so each is fixed-size. A later add or remove on one throws
        // UnsupportedOperationException instead of growing it.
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

}
