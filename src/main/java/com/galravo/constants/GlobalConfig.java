/*
 * Stores a fixed bundle of settings: eight per-section config objects, three string or integer
 * lists, several int limits and type codes, and many on/off flags. The one constructor takes every
 * value at once, in field order. Each getter returns exactly what was stored, with no validation,
 * defaulting or copying in between. Setters can replace any single field afterwards, so every
 * holder of the same instance sees the change through the getters. The class is Serializable, so
 * the whole bundle can be written and restored with Java serialization.
 */
package com.galravo.constants;

import com.galravo.constants.bean.AdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.BQAdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.constants.bean.MainInsuranceBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.constants.bean.SalesmanBaseInformationConfig;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field here because none is static or transient. It succeeds only
 * if each referenced section config object, and each list with its elements, is itself
 * serializable; otherwise writeObject throws NotSerializableException.
 */
public class GlobalConfig implements Serializable {

    /**
     * Positional constructor with 37 parameters. Many neighbours share a type (runs of booleans,
     * ints and lists), so swapping two arguments still compiles; callers must match the declared
     * order exactly. Java runs the field initializers such as 100 or true before this body, and
     * every field is then assigned the passed argument. An instance built here therefore holds
     * only the values the caller supplied.
     */
    public GlobalConfig(OrderBaseInformationConfig orderBaseInformationConfig,
                        OrderBaseInformationConfig orderBQBaseInformationConfig,
                        SalesmanBaseInformationConfig salesmanBaseInformationConfig,
                        ApplicantBaseInformationConfig applicantBaseInformationConfig,
                        InsuredBaseInformationConfig insuredBaseInformationConfig,
                        MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig,
                        AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig,
                        BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig,
                        List<String> insuranceTabNameList,
                        List<Integer> insuranceTabTypeList,
                        List<String> BQTypeList,
                        int payMaxPeriodNumber,
                        int insuranceMaxPeriodNumber,
                        boolean isNeedRevoked,
                        boolean isSupportMultiMainInsurance,
                        boolean isNeedPreparationBeforeRecording,
                        int signShowType,
                        boolean isBaseLogin,
                        List<String> paperOrderInputTypeList,
                        boolean isSupportIncomingInformation,
                        int customInputInformationType,
                        boolean isQRCodeScannerResultMulti,
                        boolean isSupportMultiInsuredPerson,
                        boolean isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished,
                        int signatureThirdPartType,
                        int commentThirdPartType,
                        boolean isNeedShowForgetPassword,
                        boolean isNeedShowAccountActivation,
                        boolean isNeedShowScanInput,
                        boolean isNeedShowManualInput,
                        boolean isSupportDisableWaitToUploadItem,
                        int independentDevelopmentCommentWordsNumberEachLine,
                        boolean isNeedQualityTestWhenRecordingInProgress,
                        boolean isShowOrderTye,
                        boolean isShowBqItem,
                        boolean isBqScanInput,
                        boolean isNeedCardAdministration) {
        // No null check: a null section config is stored as-is and later returned as null by its
        // getter.
        this.orderBaseInformationConfig = orderBaseInformationConfig;
        // Has the same OrderBaseInformationConfig type as the field above, so the two arguments
        // can be swapped at the call site without a compile error. This is the separate instance
        // returned by getOrderBQBaseInformationConfig.
        this.orderBQBaseInformationConfig = orderBQBaseInformationConfig;
        this.salesmanBaseInformationConfig = salesmanBaseInformationConfig;
        this.applicantBaseInformationConfig = applicantBaseInformationConfig;
        this.insuredBaseInformationConfig = insuredBaseInformationConfig;
        this.mainInsuranceBaseInformationConfig = mainInsuranceBaseInformationConfig;
        this.additionalInsuranceBaseInformationConfig = additionalInsuranceBaseInformationConfig;
        this.bqAdditionalInsuranceBaseInformationConfig = bqAdditionalInsuranceBaseInformationConfig;
        // Lists are stored by reference, not copied. Later changes the caller makes to the passed
        // list show through this object's getter, and edits made through the getter's result alter
        // the same list.
        this.insuranceTabNameList = insuranceTabNameList;
        this.insuranceTabTypeList = insuranceTabTypeList;
        this.BQTypeList = BQTypeList;
        // The argument replaces the 100 initializer, so callers must pass the pay-period ceiling
        // they want; zero or negative values are accepted unchanged.
        this.payMaxPeriodNumber = payMaxPeriodNumber;
        this.insuranceMaxPeriodNumber = insuranceMaxPeriodNumber;
        // From here most assignments are primitives, copied by value, so after construction only
        // the matching setter can change them.
        this.isNeedRevoked = isNeedRevoked;
        this.isSupportMultiMainInsurance = isSupportMultiMainInsurance;
        this.isNeedPreparationBeforeRecording = isNeedPreparationBeforeRecording;
        // Stored as a raw int with no range or constant check, so the meaning of each value is set
        // only by code that reads getSignShowType.
        this.signShowType = signShowType;
        this.isBaseLogin = isBaseLogin;
        this.paperOrderInputTypeList = paperOrderInputTypeList;
        this.isSupportIncomingInformation = isSupportIncomingInformation;
        // Like signShowType, an unchecked int; its initializer of 1 is replaced by whatever the
        // caller passes.
        this.customInputInformationType = customInputInformationType;
        this.isQRCodeScannerResultMulti = isQRCodeScannerResultMulti;
        this.isSupportMultiInsuredPerson = isSupportMultiInsuredPerson;
        // The field and parameter share this long name, so this. is needed to target the field;
        // without it the parameter would be assigned to itself.
        this.isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished = isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished;
        this.signatureThirdPartType = signatureThirdPartType;
        this.commentThirdPartType = commentThirdPartType;
        this.isNeedShowForgetPassword = isNeedShowForgetPassword;
        this.isNeedShowAccountActivation = isNeedShowAccountActivation;
        this.isNeedShowScanInput = isNeedShowScanInput;
        this.isNeedShowManualInput = isNeedShowManualInput;
        this.isSupportDisableWaitToUploadItem = isSupportDisableWaitToUploadItem;
        // Stored without range checks, so zero or a negative count is kept as given and returned
        // by getIndependentDevelopmentCommentWordsNumberEachLine.
        this.independentDevelopmentCommentWordsNumberEachLine = independentDevelopmentCommentWordsNumberEachLine;
        this.isNeedQualityTestWhenRecordingInProgress = isNeedQualityTestWhenRecordingInProgress;
        this.isShowOrderTye = isShowOrderTye;
        this.isShowBqItem = isShowBqItem;
        this.isBqScanInput = isBqScanInput;
        this.isNeedCardAdministration = isNeedCardAdministration;
    }

    /**
     * 单证录入基本信息设置
     */
    private OrderBaseInformationConfig orderBaseInformationConfig;

    /**
     * 保全录入基本设置
     */
    private OrderBaseInformationConfig orderBQBaseInformationConfig;

    /**
     * 业务员录入基本信息设置
     */
    private SalesmanBaseInformationConfig salesmanBaseInformationConfig;

    /**
     * 投保人录入基本信息设置
     */
    private ApplicantBaseInformationConfig applicantBaseInformationConfig;

    /**
     * 被保人信息基本信息设置
     */
    private InsuredBaseInformationConfig insuredBaseInformationConfig;

    /**
     * 主险基本信息设置
     */
    private MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig;

    /**
     * 附加险基本信息设置
     */
    private AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig;

    /**
     * 保全附加险基本信息设置
     */
    private BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig;

    /**
     * 险种tab名称列表
     */
    private List<String> insuranceTabNameList;

    /**
     * 险种tab类型列表
     */
    private List<Integer> insuranceTabTypeList;

    /**
     * 保全类型列表
     */
    private List<String> BQTypeList;

    /**
     * 缴费最大的期数设置
     */
    private int payMaxPeriodNumber = 100;

    /**
     * 主附险投保期最大的期数设置
     */
    private int insuranceMaxPeriodNumber = 105;

    /**
     * 是否需要撤单
     */
    private boolean isNeedRevoked = false;

    /**
     * 是否支持多主险
     */
    private boolean isSupportMultiMainInsurance = false;

    /**
     * 录制前的准备是否显示
     */
    private boolean isNeedPreparationBeforeRecording = true;

    /**
     * 签字框显示类型
     */
    private int signShowType = 0;

    /**
     * 基础登录还是总公司登录 true：基础登录 false：总公司登录
     */
    private boolean isBaseLogin = true;

    /**
     * 单证录入类型列表
     */
    private List<String> paperOrderInputTypeList;

    /**
     * 是否支持进件信息
     */
    private boolean isSupportIncomingInformation;

    /**
     * 扫码录入或手动录入
     */
    private int customInputInformationType = 1;

    /**
     * 二维码扫描结果是否支持多个
     */
    private boolean isQRCodeScannerResultMulti = false;

    /**
     * 是否支持多被保人
     */
    private boolean isSupportMultiInsuredPerson = false;

    /**
     * 待上传列表是否需要在下载完成后返回到其他app中
     */
    private boolean isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished = false;

    /**
     * 签名第三方类型
     */
    private int signatureThirdPartType;

    /**
     * 文字说明第三方类型
     */
    private int commentThirdPartType;

    /**
     * 忘记密码
     */
    private boolean isNeedShowForgetPassword;

    /**
     * 开通账号
     */
    private boolean isNeedShowAccountActivation;

    /**
     * 扫描录入
     */
    private boolean isNeedShowScanInput;

    /**
     * 手动录入
     */
    private boolean isNeedShowManualInput;

    /**
     * 是否允许禁用待上传列表
     */
    private boolean isSupportDisableWaitToUploadItem = false;

    /**
     * 自主开发提词器功能里每行的文字数量
     */
    private int independentDevelopmentCommentWordsNumberEachLine = 10;

    /**
     * 录制中是否需要质检
     */
    private boolean isNeedQualityTestWhenRecordingInProgress = false;

    /**
     * 是否显示订单类型信息
     */
    private boolean isShowOrderTye = false;
    /**
     * Flag with no field comment, read by isShowBqItem() and written by setShowBqItem(). Like the
     * other flags, its false initializer is replaced by the constructor argument.
     */
    private boolean isShowBqItem = false;

    /**
     * 保全录入扫码
     */
    private boolean isBqScanInput = false;

    /**
     * 卡单管理
     */
    private boolean isNeedCardAdministration  = false;

    /**
     * Getters return the stored reference directly, so the caller gets the same section config
     * object this instance holds, or null if null was stored.
     */
    public AdditionalInsuranceBaseInformationConfig getAdditionalInsuranceBaseInformationConfig() {
        return additionalInsuranceBaseInformationConfig;
    }

    public ApplicantBaseInformationConfig getApplicantBaseInformationConfig() {
        return applicantBaseInformationConfig;
    }

    /**
     * Returns the same list object passed to the constructor or setBQTypeList. It may be null or
     * empty; nothing here checks either case.
     */
    public List<String> getBQTypeList() {
        return BQTypeList;
    }

    public BQAdditionalInsuranceBaseInformationConfig getBqAdditionalInsuranceBaseInformationConfig() {
        return bqAdditionalInsuranceBaseInformationConfig;
    }

    public int getCommentThirdPartType() {
        return commentThirdPartType;
    }

    public int getCustomInputInformationType() {
        return customInputInformationType;
    }

    public int getIndependentDevelopmentCommentWordsNumberEachLine() {
        return independentDevelopmentCommentWordsNumberEachLine;
    }

    public int getInsuranceMaxPeriodNumber() {
        return insuranceMaxPeriodNumber;
    }

    /**
     * Returns the tab-name list exactly as supplied; its order and length are whatever the caller
     * passed. No code in this class compares it with getInsuranceTabTypeList.
     */
    public List<String> getInsuranceTabNameList() {
        return insuranceTabNameList;
    }

    /**
     * Elements are boxed Integers, so a null entry inside the list survives storage and only fails
     * when a caller unboxes it.
     */
    public List<Integer> getInsuranceTabTypeList() {
        return insuranceTabTypeList;
    }

    public InsuredBaseInformationConfig getInsuredBaseInformationConfig() {
        return insuredBaseInformationConfig;
    }

    public MainInsuranceBaseInformationConfig getMainInsuranceBaseInformationConfig() {
        return mainInsuranceBaseInformationConfig;
    }

    public OrderBaseInformationConfig getOrderBQBaseInformationConfig() {
        return orderBQBaseInformationConfig;
    }

    public OrderBaseInformationConfig getOrderBaseInformationConfig() {
        return orderBaseInformationConfig;
    }

    public List<String> getPaperOrderInputTypeList() {
        return paperOrderInputTypeList;
    }

    public int getPayMaxPeriodNumber() {
        return payMaxPeriodNumber;
    }

    /**
     * Returns the scan-input flag last set by the constructor or setNeedShowScanInput.
     */
    public boolean isNeedShowScanInput() {
        return isNeedShowScanInput;
    }

    public SalesmanBaseInformationConfig getSalesmanBaseInformationConfig() {
        return salesmanBaseInformationConfig;
    }

    public int getSignShowType() {
        return signShowType;
    }

    public int getSignatureThirdPartType() {
        return signatureThirdPartType;
    }

    /**
     * Follows the JavaBeans boolean pattern. The getter isBaseLogin and setter setBaseLogin form
     * the property baseLogin, so introspection-based tools see baseLogin, not isBaseLogin.
     */
    public boolean isBaseLogin() {
        return isBaseLogin;
    }

    public boolean isBqScanInput() {
        return isBqScanInput;
    }

    public boolean isNeedCardAdministration() {
        return isNeedCardAdministration;
    }

    public boolean isNeedPreparationBeforeRecording() {
        return isNeedPreparationBeforeRecording;
    }

    public boolean isNeedQualityTestWhenRecordingInProgress() {
        return isNeedQualityTestWhenRecordingInProgress;
    }

    public boolean isNeedRevoked() {
        return isNeedRevoked;
    }

    public boolean isNeedShowAccountActivation() {
        return isNeedShowAccountActivation;
    }

    public boolean isNeedShowForgetPassword() {
        return isNeedShowForgetPassword;
    }

    public boolean isNeedShowManualInput() {
        return isNeedShowManualInput;
    }

    public boolean isQRCodeScannerResultMulti() {
        return isQRCodeScannerResultMulti;
    }

    public boolean isShowBqItem() {
        return isShowBqItem;
    }

    public boolean isShowOrderTye() {
        return isShowOrderTye;
    }

    public boolean isSupportDisableWaitToUploadItem() {
        return isSupportDisableWaitToUploadItem;
    }

    public boolean isSupportIncomingInformation() {
        return isSupportIncomingInformation;
    }

    public boolean isSupportMultiInsuredPerson() {
        return isSupportMultiInsuredPerson;
    }

    public boolean isSupportMultiMainInsurance() {
        return isSupportMultiMainInsurance;
    }

    public boolean isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished() {
        return isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished;
    }

    /**
     * Setters replace the reference outright, with no null check and no copy. Readers that already
     * fetched the old object keep holding that old object.
     */
    public void setAdditionalInsuranceBaseInformationConfig(
            AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig) {
        this.additionalInsuranceBaseInformationConfig = additionalInsuranceBaseInformationConfig;
    }

    public void setApplicantBaseInformationConfig(
            ApplicantBaseInformationConfig applicantBaseInformationConfig) {
        this.applicantBaseInformationConfig = applicantBaseInformationConfig;
    }

    /**
     * Replaces the whole BQ type list reference. To change entries in place, a caller can instead
     * mutate the list returned by getBQTypeList, which is the same object.
     */
    public void setBQTypeList(List<String> BQTypeList) {
        this.BQTypeList = BQTypeList;
    }

    /**
     * The parameter has the field's name, so this. is required here. Setters that use a
     * differently named parameter can assign the bare field name.
     */
    public void setBaseLogin(boolean isBaseLogin) {
        this.isBaseLogin = isBaseLogin;
    }

    public void setBqAdditionalInsuranceBaseInformationConfig(BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig) {
        this.bqAdditionalInsuranceBaseInformationConfig =
                        bqAdditionalInsuranceBaseInformationConfig;
    }

    /**
     * The parameter name differs from the field (bqScanInput vs isBqScanInput), so the bare name
     * on the left refers to the field.
     */
    public void setBqScanInput(boolean bqScanInput) {
        isBqScanInput = bqScanInput;
    }

    public void setCommentThirdPartType(int commentThirdPartType) {
        this.commentThirdPartType = commentThirdPartType;
    }

    public void setCustomInputInformationType(int customInputInformationType) {
        this.customInputInformationType = customInputInformationType;
    }

    public void setIndependentDevelopmentCommentWordsNumberEachLine(
            int independentDevelopmentCommentWordsNumberEachLine) {
        this.independentDevelopmentCommentWordsNumberEachLine =
                        independentDevelopmentCommentWordsNumberEachLine;
    }

    public void setInsuranceMaxPeriodNumber(int insuranceMaxPeriodNumber) {
        this.insuranceMaxPeriodNumber = insuranceMaxPeriodNumber;
    }

    /**
     * Takes effect at once for every caller of getInsuranceTabNameList, since the getter reads
     * this field directly.
     */
    public void setInsuranceTabNameList(List<String> insuranceTabNameList) {
        this.insuranceTabNameList = insuranceTabNameList;
    }

    public void setInsuranceTabTypeList(List<Integer> insuranceTabTypeList) {
        this.insuranceTabTypeList = insuranceTabTypeList;
    }

    public void setInsuredBaseInformationConfig(
            InsuredBaseInformationConfig insuredBaseInformationConfig) {
        this.insuredBaseInformationConfig = insuredBaseInformationConfig;
    }

    public void setMainInsuranceBaseInformationConfig(
            MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig) {
        this.mainInsuranceBaseInformationConfig = mainInsuranceBaseInformationConfig;
    }

    /**
     * 卡单管理
     */
    public void setNeedCardAdministration(boolean needCardAdministration) {
        // Writes the flag returned by isNeedCardAdministration(); introspection sees the pair as
        // the property needCardAdministration.
        isNeedCardAdministration = needCardAdministration;
    }

    public void setNeedPreparationBeforeRecording(boolean needPreparationBeforeRecording) {
        isNeedPreparationBeforeRecording = needPreparationBeforeRecording;
    }

    public void setNeedQualityTestWhenRecordingInProgress(
            boolean needQualityTestWhenRecordingInProgress) {
        isNeedQualityTestWhenRecordingInProgress = needQualityTestWhenRecordingInProgress;
    }

    public void setNeedRevoked(boolean needRevoked) {
        isNeedRevoked = needRevoked;
    }

    public void setNeedShowAccountActivation(boolean needShowAccountActivation) {
        isNeedShowAccountActivation = needShowAccountActivation;
    }

    /**
     * The parameter is named needForgetPassword, not needShowForgetPassword, but it still sets the
     * flag returned by isNeedShowForgetPassword().
     */
    public void setNeedShowForgetPassword(boolean needForgetPassword) {
        isNeedShowForgetPassword = needForgetPassword;
    }

    public void setNeedShowManualInput(boolean needShowManualInput) {
        isNeedShowManualInput = needShowManualInput;
    }

    public void setNeedShowScanInput(boolean needShowScanInput) {
        isNeedShowScanInput = needShowScanInput;
    }

    public void setOrderBQBaseInformationConfig(
            OrderBaseInformationConfig orderBQBaseInformationConfig) {
        this.orderBQBaseInformationConfig = orderBQBaseInformationConfig;
    }

    public void setOrderBaseInformationConfig(
            OrderBaseInformationConfig orderBaseInformationConfig) {
        this.orderBaseInformationConfig = orderBaseInformationConfig;
    }

    public void setPaperOrderInputTypeList(List<String> paperOrderInputTypeList) {
        this.paperOrderInputTypeList = paperOrderInputTypeList;
    }

    /**
     * Any int is accepted, including zero or negatives. Whatever is set here is exactly what
     * getPayMaxPeriodNumber returns.
     */
    public void setPayMaxPeriodNumber(int payMaxPeriodNumber) {
        this.payMaxPeriodNumber = payMaxPeriodNumber;
    }

    /**
     * The bean property derived from this method is QRCodeScannerResultMulti. The JavaBeans
     * Introspector keeps the leading capitals because the first two letters are both uppercase.
     */
    public void setQRCodeScannerResultMulti(boolean QRCodeScannerResultMulti) {
        isQRCodeScannerResultMulti = QRCodeScannerResultMulti;
    }

    public void setSalesmanBaseInformationConfig(
            SalesmanBaseInformationConfig salesmanBaseInformationConfig) {
        this.salesmanBaseInformationConfig = salesmanBaseInformationConfig;
    }

    /**
     * Together with isShowBqItem, this setter exposes the bean property showBqItem.
     */
    public void setShowBqItem(boolean showBqItem) {
        isShowBqItem = showBqItem;
    }

    public void setShowOrderTye(boolean showOrderTye) {
        isShowOrderTye = showOrderTye;
    }

    /**
     * Unchecked int like its constructor argument; the value set here replaces any earlier one,
     * including the constructor's.
     */
    public void setSignShowType(int signShowType) {
        this.signShowType = signShowType;
    }

    public void setSignatureThirdPartType(int signatureThirdPartType) {
        this.signatureThirdPartType = signatureThirdPartType;
    }

    /**
     * Only stores the flag; any effect on the upload list comes from code that reads
     * isSupportDisableWaitToUploadItem().
     */
    public void setSupportDisableWaitToUploadItem(boolean supportDisableWaitToUploadItem) {
        isSupportDisableWaitToUploadItem = supportDisableWaitToUploadItem;
    }

    public void setSupportIncomingInformation(boolean supportIncomingInformation) {
        this.isSupportIncomingInformation = supportIncomingInformation;
    }

    public void setSupportMultiInsuredPerson(boolean supportMultiInsuredPerson) {
        this.isSupportMultiInsuredPerson = supportMultiInsuredPerson;
    }

    public void setSupportMultiMainInsurance(boolean supportMultiMainInsurance) {
        isSupportMultiMainInsurance = supportMultiMainInsurance;
    }

    /**
     * Like every setter here, this writes straight to the field, so the next call to the matching
     * getter returns the new value.
     */
    public void setWaitToUploadListNeedBackToOtherAppWhileDownloadFinished(boolean waitToUploadListNeedBackToOtherAppWhileDownloadFinished) {
        isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished = waitToUploadListNeedBackToOtherAppWhileDownloadFinished;
    }
}
