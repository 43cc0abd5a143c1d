package com.galravo.constants;

/**
 * 描述: SDK常量类
 */
public interface STConstants {

    /*--------------------------功能编号类型第三方提供方：10x-------------------------------------*/

    /**
     * 签名功能编号类型第三方提供方：比较信
     */
    int SIGNATURE_FUNCTION_THIRD_PART_TYPE_BJCA = 11;

    /**
     * 签名功能编号类型第三方提供方：自主开发
     */
    int SIGNATURE_FUNCTION_THIRD_PART_TYPE_INDEPENDENT_DEVELOPMENT = 12;

    /**
     * 签名功能编号类型第三方提供方：法大大
     */
    int SIGNATURE_FUNCTION_THIRD_PART_TYPE_FDD = 13;

    /*--------------------------功能编号类型第三方提供方：20x-------------------------------------*/

    /**
     * 批注功能编号类型第三方提供方：比较信
     */
    int COMMENT_FUNCTION_THIRD_PART_TYPE_BJCA = 21;

    /**
     * 批注功能编号类型第三方提供方：自主开发
     */
    int COMMENT_FUNCTION_THIRD_PART_TYPE_INDEPENDENT_DEVELOPMENT = 22;

    /*--------------------------------------------------------------------------------*/

    /**
     * 忘记密码标识
     */
    String IS_RESET_PASSWORD = "isResetPassword";

    /**
     * 是否是投保人标识
     */
    String IS_APPLICANT = "isApplicant";

    /**
     * 证件号码Key
     */
    String IDENTIFY_NUMBER = "IDENTIFY_NUMBER";

    /**
     * 险种名称
     */
    String INSURANCE_PRODUCT_NAME = "insurance_product_name";

    /**
     * 险种代码
     */
    String INSURANCE_PRODUCT_CODE = "insurance_product_code";

    /**
     * 归属产品类型
     */
    String INSURANCE_PRODUCT_TYPE = "insurance_product_type";

    /**
     * 归属产品类型名称
     */
    String INSURANCE_PRODUCT_TYPE_NAME = "insurance_product_type_name";

    /**
     * 请求获取理财险职业列表Key
     */
    String PROFESSION = "profession";

    /**
     * 获取理财险职业返回列表Key
     */
    String POSITION = "position";

    /**
     * 请求携带参数请求的地址的Key
     */
    String DESTINATION_URL = "DESTINATION_URL";

    /**
     * 期望的宽Key
     */
    String EXPECT_WIDTH = "EXPECT_WIDTH";

    /**
     * 期望的高Key
     */
    String EXPECT_HEIGHT = "EXPECT_HEIGHT";

    /**
     * 兼容安联独立开发签名的宽
     */
    int INDEPENDENT_DEVELOPMENT_SIGNATURE_EXPECT_WIDTH = 300;

    /**
     * 兼容安联独立开发签名的高
     */
    int INDEPENDENT_DEVELOPMENT_SIGNATURE_EXPECT_HEIGHT = 200;

    /**
     * 签名图片地址
     */
    String SIGNATURE_BITMAP_FILE_PATH = "SIGNATURE_BITMAP_FILE_PATH";

    /**
     * 批注图片地址
     */
    String COMMENT_BITMAP_FILE_PATH = "COMMENT_BITMAP_FILE_PATH";

    /**
     * 主险及附加险列表
     */
    String MAIN_INSURANCE_INFORMATION_BEAN = "mainInsuranceInformationBean";

    /**
     * 请求录像Code
     */
    int MAIN_REQUEST_CODE_WAIT_TO_RECORD = 0;

    /**
     * 请求展示待上传列表Code
     */
    int MAIN_REQUEST_CODE_WAIT_TO_UPLOAD = 2;

    /**
     * 保单类型
     */
    String POLICY_TYPE = "policyType";

    /**
     * 完成Code
     */
    int FINISH_REQUEST_CODE_WAIT_TO_UPLOAD = 4;

    /**
     * 填写主险及附加险Code
     */
    int ASK_FOR_MAIN_AND_ADDITIONAL_INSURANCE_FILL_IN = 1;

    /**
     * 确认并创建纸质保单Code
     */
    int ASK_FOR_CONFIRM_AND_CREATE_PAPER_ORDER = 4;

    /**
     * 主险及附加险列表Code
     */
    int ASK_FOR_MAIN_AND_ADDITIONAL_INSURANCE_LIST = 6;

    /**
     * 投保人及被保人信息录入时选择职业Code
     */
    int JOB_SELECTED_REQUEST_CODE_PAPER_CUSTOMER_INFORMATION_INPUT_APPLICANT_AND_INSURED_INFORMATION = 7;

    /**
     * 保单状态已拒绝Code
     */
    int MAIN_REQUEST_CODE_REJECTED = 1;

    /**
     * 录制视频用的产品信息
     */
    String PAPER_ORDER_INFORMATION = "paperOrderInformation";

    /**
     * 二要素已通过
     */
    int FACE_PAIR_TYPE_TWO_ELEMENTS = 1;

    /*--------------------------录制过程中的错误广播-------------------------------------*/

    /**
     * 录屏服务初始化失败
     */
    String ACTION_SCREEN_SERVICE_INITIALIZATION_FAILED = "record.screen.error";


    /*--------------------------加密算法-------------------------------------*/

    /**
     * SM2加密算法
     */
    String ENCRYPTION_ALGORITHM_SM2 = "SM2";

    /**
     * RSA加密算法
     */
    String ENCRYPTION_ALGORITHM_RSA = "RSA";


    /*--------------------------广播权限-------------------------------------*/

    /**
     * 广播接收者权限
     */
    String BROADCAST_RECEIVER_LIMITED_PERMISSION_BY_SITU = "com.galravo.ergolife.limited.broadcast.receiver.permission";


    /*--------------------------广播类型相关-------------------------------------*/

    /**
     * 显示加载弹窗
     */
    String ACTION_SHOW_LOADING_DIALOG = "com.galravo.ergolife.action.show.loading.dialog";

    /**
     * 退出加载弹窗
     */
    String ACTION_CLOSE_LOADING_DIALOG = "com.galravo.ergolife.action.close.loading.dialog";

    /**
     * 签名失败退出广播Action
     */
    String ACTION_SIGNATURE_FAIL_EXIT = "com.galravo.ergolife.action.signature.fail.exit";

    /**
     * 签名批注结果广播Action
     */
    String ACTION_SIGNATURE_AND_COMMENT_RESULT = "com.galravo.ergolife.action.signature.and.comment.result";


    /*--------------------------签名批注相关-------------------------------------*/

    /**
     * 是否要初始化签名批注页面
     */
    String IS_NEED_INIT_SIGN_AND_COMMENT = "IS_NEED_INIT_SIGN_AND_COMMENT";

    /**
     * 签名上传失败
     */
    int SIGNATURE_UPLOAD_FAILED = 3;

    /**
     * 签名批注请求返回实体类Key
     */
    String SIGNATURE_AND_COMMENT_DTO = "SIGNATURE_AND_COMMENT_DTO";

    /**
     * BQ增加附加险申请页面跳转标识，回退到信息录入界面
     */
    int BQ_INFORMATION_CONFIRM_AND_CREATE_REQUEST_CODE_BQ_ADDITIONAL_INSURANCE_INFORMATION_ADD = 130;

    /**
     * 远程签名或者批注时查询返回的json串
     */
    String SIGNATURE_AND_COMMENT_LOADING_RESULT = "SIGNATURE_AND_COMMENT_LOADING_RESULT";

    /**
     * 签名批注 < 1 : 签名 > < 2 : 批注 >
     */
    String SIGNATURE_AND_COMMENT_RESULT_TYPE = "SIGNATURE_AND_COMMENT_RESULT_TYPE";

    /**
     * 签名结果 < 1 : 成功 > < 2 : 失败 >
     */
    String SIGNATURE_AND_COMMENT_RESULT_RESULT = "SIGNATURE_AND_COMMENT_RESULT_RESULT";

    /**
     * 签名批注类型 < 1 : 签名 > < 2 : 批注 >
     */
    String SIGNATURE_AND_COMMENT_TYPE = "SIGNATURE_AND_COMMENT_TYPE";

    /**
     * 签名类型 < 1 : 签名 >
     */
    int REMOTE_SIGNATURE_TYPE_SIGN = 1;

    /**
     * 签名类型 < 2 : 批注 >
     */
    int REMOTE_SIGNATURE_TYPE_COMMENT = 2;

    /**
     * 远程签名临时图片文件名
     */
    String REMOTE_SIGNATURE_TEMPORARY_BITMAP_FILE_NAME = "remoteSignatureTemporaryBitmap.png";

    /**
     * 远程批注临时图片文件名
     */
    String REMOTE_COMMENT_TEMPORARY_BITMAP_FILE_NAME = "remoteCommentTemporaryBitmap.png";


    /*--------------------------签名批注结果-------------------------------------*/

    /**
     * 签名批注结果 < 1 : 成功 >
     */
    int SIGNATURE_AND_COMMENT_SUCCESS = 1;

    /**
     * 签名批注结果 < 2 : 失败 >
     */
    int SIGNATURE_AND_COMMENT_FAILED = 2;

    /**
     * 关键词签名
     */
    String BJCA_SIGNATURE_TYPE_KEY_WORD = "1";

    /**
     * 坐标偏移量签名
     */
    String BJCA_SIGNATURE_TYPE_XYZ_OFFSET = "2";

    /**
     * 关键词批注
     */
    String BJCA_COMMENT_TYPE_KEY_WORD = "1";

    /**
     * 坐标偏移量批注
     */
    String BJCA_COMMENT_TYPE_XYZ_OFFSET = "2";

    /**
     * <大都会 - 批注><大都会 - 签名>
     */
    String DADUHUI_SIGN_RANGE_TYPE_COMMENT = "transcribing", DADUHUI_SIGN_RANGE_TYPE_SIGN = "sign";


    /*--------------------------录制状态关于 Intent RequestCode 相关-------------------------------------*/

    /**
     * AIOrderPrepareRecordActivity<待录制>
     */
    int AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD = 10;

    /**
     * AIOrderPrepareRecordActivity<待上传>
     */
    int AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_WAIT_TO_UPLOAD = 11;

    /**
     * AIOrderPrepareRecordActivity<AIOrderCardListActivity>
     */
    int AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_AI_ORDER_CARD_LIST = 12;

    /**
     * AIOrderPrepareRecordActivity<AIOrderRejectedDetailActivity>
     */
    int AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_ORDER_REJECTED_DETAIL = 13;

    /*--------------------------------------------------------------------------*/
    /**
     * AIOrderCardListActivity<待录制>
     */
    int AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD = 20;

    /**
     * AIOrderCardListActivity<待上传>
     */
    int AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_WAIT_TO_UPLOAD = 21;

    /**
     * AIOrderCardListActivity<AIOrderRejectedDetailActivity>
     */
    int AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_ORDER_REJECTED_DETAIL = 22;

    /*--------------------------------------------------------------------------*/

    /**
     * AIOrderRejectDetailActivity<AIOrderListActivity>
     */
    int AI_ORDER_REJECTED_DETAIL_ACTIVITY_REQUEST_CODE_AI_ORDER_LIST_REJECTED = 90;

    /*--------------------------------------------------------------------------*/

    /**
     * AIOrderRecordScreenActivity<AIOrderRecordScreenActivity>
     */
    int AI_ORDER_RECORD_SCREEN_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD = 30;

    /*--------------------------------------------------------------------------*/

    /**
     * AIOrderFinishActivity<AIOrderRecordScreenActivity>
     */
    int AI_ORDER_FINISH_ACTIVITY_REQUEST_CODE_AI_ORDER_RECORD_SCREEN = 40;

    /*--------------------------------------------------------------------------*/

    /**
     * CardPhotoCaptureActivity<AIOrderCardList>
     */
    int CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_AI_ORDER_CARD_LIST = 70;

    /**
     * CardPhotoCaptureActivity<SalesmanCardList>
     */
    int CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_SALESMAN_CARD_LIST = 71;

    /*--------------------------------------------------------------------------*/

    /**
     * CardPhotoConfirmActivity<CardPhotoCaptureActivity>
     */
    int CARD_PHOTO_CONFIRM_ACTIVITY_REQUEST_CODE_CARD_PHOTO_CAPTURE = 80;

    /*--------------------------------------------------------------------------*/

    /**
     * 动作标识 < 向后 >
     */
    int BEHAVIOR_BACKWARD = 0;

    /**
     * 动作标识 < 向前 >
     */
    int BEHAVIOR_FORWARD = 1;


    /*--------------------------信泰远程鉴证相关-------------------------------------*/

    /**
     * 信泰选择远程鉴证方式
     */
    int REMOTE_AI_ORDER_CHOOSE_SITUATION_REQUEST_CODE = 50;

    /**
     * 信泰远程举证
     */
    int REMOTE_VIDEO_ROOM_ACTIVITY_REQUEST_CODE = 60;

    /*--------------------------------------------------------------------------*/

    /**
     * 二维码领单录制界面
     */
    int QR_CODE_AI_ORDER_CREATE_ACTIVITY_REQUEST_CODE_MAIN = 100;


    /*--------------------------保单状态相关-------------------------------------*/

    /**
     * 安联222保单状态待审核
     */
    int STATUS_NOT_USED = 11;

    /**
     * 安联222保单状态进行中
     */
    int STATUS_BEING_USED = 12;

    /**
     * 安联222保单状态已完结
     */
    int STATUS_COMPLETE = 13;

    /**
     * 核身类型 < 首次核身 >
     */
    int ORIGIN_IDENTITY_NUM = 0;

    /**
     * 核身类型 < 签名时核身 >
     */
    int ST_CA_TYPE_SIGN = 1;

    /**
     * 核身类型 < 领单页面核身 >
     */
    int ST_LOCAL_RECORD_CARD_TYPE_ID_CARD_TYPE = 0;

    /**
     * 核身类型 < 远程身份证 >
     */
    int ST_REMOTE_CARD_TYPE_ID_CARD_TYPE = 0;

    /*--------------------------ST Demo Version 2 Constant-------------------------------------*/

    /**
     * Intent 扫描领单 返回需要的 Key 永远都是 data
     */
    String ST_INCOMING_INFORMATION_DATA = "data";

    /**
     * 领单 System Source
     */
    String ST_MULTI_CHANNEL_SUPPORT_SYSTEM_SOURCE_JING_YING_BAO = "1";

    /**
     * 领单 System Source
     */
    String ST_MULTI_CHANNEL_SUPPORT_SYSTEM_SOURCE_OFFICIAL_ACCOUNT = "2";

    /**
     * 领单 ORDER Source
     */
    String ST_MULTI_CHANNEL_SUPPORT_ORDER_SOURCE_SCANNER = "1";

    /**
     * 领单 ORDER Source
     */
    String ST_MULTI_CHANNEL_SUPPORT_ORDER_SOURCE_MANUAL = "2";

    /**
     * 领单 ORDER Source
     */
    String ST_MULTI_CHANNEL_SUPPORT_ORDER_SOURCE_SYSTEM_OR_PUSH = "3";

    /**
     * 领单 ORDER Source
     */
    String ST_MULTI_CHANNEL_SUPPORT_ORDER_SOURCE_INCOMING_INFORMATION = "4";

    /**
     * 领单 Id JSON KEY
     */
    String ST_INCOMING_INFORMATION_SYSTEM_SOURCE = "systemSource";

    /**
     * 领单 Id JSON KEY
     */
    String ST_INCOMING_INFORMATION_ORDER_SOURCE = "orderSource";

    /**
     * 领单 Id JSON KEY
     */
    String ST_INCOMING_INFORMATION_AGENT_NUMBER = "agentNo";

    /**
     * 用户角色 < 业务员 >
     */
    int USER_ROLE_SALE_MAN_PERSON = 1;

    /**
     * 用户角色 < 投保人 >
     */
    int USER_ROLE_APPLICANT_PERSON = 2;

    /**
     * 用户角色 < 被保人 >
     */
    int USER_ROLE_INSURED_PERSON = 3;

    /**
     * 大阶段类型 < 含整改 >
     */
    int BIG_PHASE_TYPE_WITH_RECTIFICATION = 1;

    /**
     * 大阶段类型 < 不含整改 >
     */
    int BIG_PHASE_TYPE_WITHOUT_RECTIFICATION = 0;

    /**
     * 被保人成年年龄
     */
    int LITTLE_PHASE_INSURED_PERSON_ADULT_AGE = 18;

    /*--------------------------多渠道录制 Demo-------------------------------------*/

    /**
     * 多渠道录制Demo key
     */
    String ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME = "ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME";

    /**
     * 多渠道录制Demo key
     */
    String ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE = "ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE";


    /*--------------------------中英人寿 Demo-------------------------------------*/

    /**
     * 中英人寿的AppId -- 微信公众号
     */
    String ST_ZHONGYINGRENSHOU_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 中英人寿经营宝应用包名
     */
    String JYB_PACKAGE_NAME = "com.avivacofco.jyb";

    /**
     * 多渠道录制渠道代码key
     */
    String ST_MULTI_CHANNEL_SUPPORT_CHANNEL_CODE = "ST_MULTI_CHANNEL_SUPPORT_CHANNEL_CODE";


    /*--------------------------客户信息录入类型-------------------------------------*/

    /**
     * 记录末次核身类型 -- ERGOLIFE
     */
    int CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE = 1;

    /**
     * 记录末次核身类型 -- 中英人寿
     */
    int CUSTOMER_INPUT_INFORMATION_TYPE_AVIVACOFCO = 2;

    /**
     * 记录末次核身类型 -- OLDMUTUAL
     */
    int CUSTOMER_INPUT_INFORMATION_TYPE_OLDMUTUAL = 3;

    /**
     * 记录末次核身类型 -- 民生人寿
     */
    int CUSTOMER_INPUT_INFORMATION_TYPE_MINSHENGLIFE = 4;

    /**
     * 记录末次核身类型 -- 恒润
     */
    int CUSTOMER_INPUT_INFORMATION_TYPE_HRHBBX = 5;

    /**
     * 记录末次核身类型 -- 中宏人寿
     */
    int CUSTOMER_INPUT_INFORMATION_TYPE_MANULIFE = 6;

    /**
     * 信息录入列表类型 -- 德华安顾
     */
    int CUSTOM_INPUT_INFORMATION_LIST_TYPE_DEHUAANGU = 1;

    /**
     * 信息录入列表类型 -- 中英人寿
     */
    int CUSTOM_INPUT_INFORMATION_LIST_TYPE_ZHONGYINGRENSHOU = 2;


    /*--------------------------信息录入IntentKey-------------------------------------*/

    /**
     * 信息录入 -- 选择被保人
     */
    int REQUEST_CODE_INSURED_PERSON_SELECT = 120;

    /**
     * 信息录入 -- 选择险种
     */
    int REQUEST_CODE_INSURANCE_SELECT = 121;

    /**
     * 信息录入 -- 已选被保人列表
     */
    String SELECTED_INSURED_PERSON_LIST = "selectedPersonList";

    /**
     * 第三方网页标题内容Key
     */
    String THIRD_PART_WEB_VIEW_TITLE_CONTENT = "THIRD_PART_WEB_VIEW_TITLE_CONTENT";

    /*--------------------------个别条件-------------------------------------*/

    /**
     * bq 增加附加险页面跳转标识
     */
    int BQ_ADDITIONAL_INSURANCE_INFORMATION_ADD_ACTIVITY_REQUEST_CODE_BQ_CUSTOMER_INFORMATION_INPUT = 110;


    /*--------------------------错误信息-------------------------------------*/

    /**
     * 错误信息Key
     */
    String ERROR_MESSAGE = "errorMsg";


    /*--------------------------保全及录单类型-------------------------------------*/


    /**
     * BQ类型 - 添加附加险
     */
    int BQ_TYPE_ADD_ADDITIONAL_INSURANCE = 1;

    /**
     * BQ类型 - 投保人变更
     */
    int BQ_TYPE_ADD_CHANGE_APPLICANT = 2;

    /**
     * 提交录单时，标记 - 仅远程
     */
    int ORDER_PREPARE_RECORD_TYPE_REMOTE_ONLY = 2;

    /**
     * 提交录单时，标记 - 仅本地
     */
    int ORDER_PREPARE_RECORD_TYPE_LOCAL_ONLY = 1;

    /**
     * 提交录单时，标记 - 全部都要
     */
    int ORDER_PREPARE_RECORD_TYPE_BOTH = 3;

    /**
     * OLDMUTUAL 需要重置标记
     */
    int OLDMUTUAL_NEED_RESET = 1;

    /**
     * 质检结果Code - 合格
     */
    int QUALITY_TEST_RESULT_PASSED = 1;

    /**
     * 质检结果Code - 不合格
     */
    int QUALITY_TEST_RESULT_FAILED = 2;


    /*--------------------------录制卡片拍照时的一些文案问题-------------------------------------*/


    /**
     * 录制卡片拍照时,额外告知内容是否本页关闭
     */
    String CARD_PHOTO_INTERACTIVE_INFORMATION_IS_NEED_CLOSE = "isNeedClose";

    /**
     * 录制卡片拍照时,证件号校验次数Key
     */
    String CARD_PHOTO_INTERACTIVE_INFORMATION_ID_NUM_CHECK_COUNT = "idNumCheckCount";

    /**
     * 显示方式_投保确认页
     */
    int SIGN_SHOW_TYPE_CONFIRM = 1;

    /**
     * 显示方式_录制前确认页
     */
    int SIGN_SHOW_TYPE_FEED_BACK = 0;


}
