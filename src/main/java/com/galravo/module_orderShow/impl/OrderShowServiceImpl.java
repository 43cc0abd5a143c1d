/*
 * Wraps each order endpoint in one synchronous method. Each method builds a JSON or multipart
 * body, posts it through HttpUtils with version v1.0.0 to baseUrl plus a path, and parses the
 * reply with JsonParser.json2Result into a fresh result object. A method returns null when its
 * body cannot be built; what it returns for a failed request depends on HttpUtils and JsonParser.
 * The helpers in this document create an instance per call on a pool thread and treat null as
 * failure.
 */
package com.galravo.module_orderShow.impl;

import android.content.Context;

import com.galravo.module_aliyun.result.AliCloudOssStsResult;
import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_orderShow.result.AiOrderDeleteResult;
import com.galravo.module_orderShow.result.AiOrderDetailQueryResult;
import com.galravo.module_orderShow.result.AiOrderListCountQueryResult;
import com.galravo.module_orderShow.result.AiOrderListQueryResult;
import com.galravo.module_orderShow.result.AiOrderRejectedDetailQueryResult;
import com.galravo.module_orderShow.result.AiOrderSubmitResult;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 订单展示相关的联网实现：订单数量、订单列表、删除、详情、驳回详情、OSS 凭证与订单提交
 */
public class OrderShowServiceImpl extends BaseServiceImpl {
    /**
     * 每页订单数
     */
    private static final int PAGE_SIZE = 10;

    public OrderShowServiceImpl(Context context) {
        super(context);
    }

    /**
     * 查询各状态的订单数量
     */
    public AiOrderListCountQueryResult queryAiOrderListCount() {
        // The request body is an empty JSON object, so the count query carries no parameters.
        String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "order/count", new JSONObject().toString(), "v1.0.0");
        return (AiOrderListCountQueryResult) JsonParser.json2Result(new AiOrderListCountQueryResult(), json);
    }

    /**
     * 分页查询订单列表
     *
     * @param status 订单状态值，见 AiOrderStatus
     * @param pageNo 页码，从 1 开始
     */
    public AiOrderListQueryResult queryAiOrderList(int status, int pageNo) {
        JSONObject params = new JSONObject();
        try {
            // pageSize is always PAGE_SIZE, so callers choose only the status and page number.
            params.put("status", status).put("pageNo", pageNo).put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            // Returning null here makes the calling helper post FAILURE without sending a request.
            return null;
        }
        String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "order/list", params.toString(), "v1.0.0");
        return (AiOrderListQueryResult) JsonParser.json2Result(new AiOrderListQueryResult(), json);
    }

    /**
     * 删除订单
     *
     * @param orderRecordId 订单记录id
     */
    public AiOrderDeleteResult deleteOrder(long orderRecordId) {
        JSONObject params = new JSONObject();
        try {
            // The id is sent as a JSON number under the key orderRecordId.
            params.put("orderRecordId", orderRecordId);
        } catch (JSONException e) {
            return null;
        }
        String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "order/delete", params.toString(), "v1.0.0");
        return (AiOrderDeleteResult) JsonParser.json2Result(new AiOrderDeleteResult(), json);
    }

    /**
     * 查询待录制订单详情
     *
     * @param orderRecordId 订单记录id
     */
    public AiOrderDetailQueryResult queryAiOrderWait2RecordDetail(long orderRecordId) {
        JSONObject params = new JSONObject();
        try {
            // The body has the same shape as the delete request, a single orderRecordId, but is
            // posted to order/detail.
            params.put("orderRecordId", orderRecordId);
        } catch (JSONException e) {
            return null;
        }
        String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "order/detail", params.toString(), "v1.0.0");
        return (AiOrderDetailQueryResult) JsonParser.json2Result(new AiOrderDetailQueryResult(), json);
    }

    /**
     * 查询订单驳回详情
     *
     * @param orderRecordId 订单记录id
     */
    public AiOrderRejectedDetailQueryResult queryAiOrderRejectedDetail(long orderRecordId) {
        JSONObject params = new JSONObject();
        try {
            // The body again holds just orderRecordId, posted to order/rejected/detail.
            params.put("orderRecordId", orderRecordId);
        } catch (JSONException e) {
            return null;
        }
        String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "order/rejected/detail", params.toString(), "v1.0.0");
        return (AiOrderRejectedDetailQueryResult) JsonParser.json2Result(new AiOrderRejectedDetailQueryResult(), json);
    }

    /**
     * 查询阿里云 OSS 临时凭证与视频上传路径
     *
     * @param ossPathNum 需要的上传路径数量(视频个数)
     */
    public AliCloudOssStsResult queryAliyunOssSts(int ossPathNum) {
        JSONObject params = new JSONObject();
        try {
            // ossPathNum is passed through unchecked, so zero or negative values reach the server
            // as given.
            params.put("ossPathNum", ossPathNum);
        } catch (JSONException e) {
            return null;
        }
        String json = new HttpUtils(context).postJsonRequestWithVersion(baseUrl + "oss/sts", params.toString(), "v1.0.0");
        return (AliCloudOssStsResult) JsonParser.json2Result(new AliCloudOssStsResult(), json);
    }

    /**
     * 提交订单视频信息(multipart)：视频已上传到 OSS，这里提交其地址、视频信息文件与截图压缩包
     *
     * @param videoTxtFile  本地视频信息文件 video.txt，订单记录id与视频序号取自其中
     * @param zipFile       截图压缩包，没有截图时为 null
     * @param videoUrl      视频在 OSS 上的路径
     * @param isRemote      是否远程视频
     * @param rciId         远程房间记录id
     * @param aStartTime    远程视频a端裁剪开始时间
     * @param bStartTime    远程视频b端裁剪开始时间
     * @param videoDuration 视频时长，单位：秒
     */
    public AiOrderSubmitResult submitAiOrder(File videoTxtFile, File zipFile, String videoUrl, boolean isRemote,
                                             int rciId, int aStartTime, int bStartTime, long videoDuration) {
        // LinkedHashMap keeps the parameters in the order they are put, with orderRecordId and
        // videoIndex first.
        Map<String, Object> params = new LinkedHashMap<>();
        try {
            // The record id and video index are read from video.txt rather than passed in. optLong
            // yields 0 when a key is missing or not numeric, so such a file still submits with 0.
            JSONObject videoJson = new JSONObject(FileUtils.readFileToString(videoTxtFile, StandardCharsets.UTF_8));
            params.put("orderRecordId", videoJson.optLong("orderRecordId"));
            params.put("videoIndex", videoJson.optLong("videoIndex"));
        } catch (IOException | JSONException e) {
            // An unreadable file or invalid JSON returns null before any request is sent.
            return null;
        }
        params.put("videoUrl", videoUrl);
        params.put("isRemote", isRemote);
        // rciId, aStartTime and bStartTime are sent whether or not isRemote is true.
        params.put("rciId", rciId);
        params.put("aStartTime", aStartTime);
        params.put("bStartTime", bStartTime);
        params.put("videoDuration", videoDuration);

        Map<String, File> filesMap = new LinkedHashMap<>();
        // The same video.txt that was read above is also uploaded as the file part named
        // videoTxtFile.
        filesMap.put("videoTxtFile", videoTxtFile);
        // Without screenshots, the zipFile part is omitted rather than sent empty.
        if (zipFile != null) {
            filesMap.put("zipFile", zipFile);
        }
        // Unlike the other methods, this one uses uploadVideoFiles, sending the parameters and
        // files together in one request.
        String json = new HttpUtils(context).uploadVideoFiles(baseUrl + "order/submit", params, filesMap, "v1.0.0");
        return (AiOrderSubmitResult) JsonParser.json2Result(new AiOrderSubmitResult(), json);
    }
}
