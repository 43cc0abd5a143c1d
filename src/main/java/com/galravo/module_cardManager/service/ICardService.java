package com.galravo.module_cardManager.service;

import com.galravo.module_cardManager.result.AiOrderRoleInfoQueryResult;
import com.galravo.module_cardManager.result.IdCardOcrResult;
import com.galravo.module_cardManager.result.LicenseDownloadResult;
import com.galravo.module_cardManager.result.LicenseUploadResult;

/**
 * 需要实现CardManager联网
 */

public interface ICardService {
    /**
     * e证宝正反面识别
     *
     * @param base64 e证宝图片
     * @param type   e证宝另一面type
     */
    IdCardOcrResult idCardOcr(String base64, int type);

    /**
     * 获取License下载地址
     */
    LicenseDownloadResult licenseDownload();

    /**
     * 上传License
     *
     * @param license License文件
     */
    LicenseUploadResult licenseUpload(String license);

    /**
     * 服务端订单多角色信息查询
     *
     * @param orderId 订单号
     */
    AiOrderRoleInfoQueryResult queryAiOrderRoleInfo(long orderId);
}
