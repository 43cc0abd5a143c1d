package com.galravo.module_cardManager.result;

import com.galravo.module_base.result.BaseResult;

/**
 * <p>Description          : 营业执照上传结果，只有 code 与 msg;<br>
 * */


public class LicenseUploadResult extends BaseResult {
}
