package com.galravo.module_orderCreateQrCode.service;

import com.galravo.module_orderCreateQrCode.result.QrCodeOrderInfoQueryResult;
import com.galravo.module_orderCreateQrCode.result.QrcodeAiOrderCreateResult;

/**
 * Both methods post JSON to the server and return the parsed reply. They block, so call them off
 * the main thread.
 */
public interface IQrCodeOrderCreateService {
    /**
     * 任务存在就返回原任务；不存在就创建一个任务返回
     *
     * @param json 请求json
     * @return Qrcode Ai 任务创建的 服务器返回
     */
    QrcodeAiOrderCreateResult createQrCodeAiOrder(String json);

    /**
     * 查询由二维码自动创建的任务的详情
     *
     * @param paras 参数
     * @return 任务详情
     */
    QrCodeOrderInfoQueryResult queryQrCodeOrderInfo(String paras);
}
