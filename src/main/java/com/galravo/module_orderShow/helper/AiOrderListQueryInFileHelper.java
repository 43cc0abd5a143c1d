/*
 * Builds the list of orders recorded on this device for the current user, from the order and video
 * text files managed by AiOrderFileManager. For each order record id, it picks the newest video
 * index that has both a video file and a video text file, merges that video's JSON into the order
 * JSON as latestVideo, and parses an Order. Orders that lack a text file or a complete video, or
 * whose JSON is unreadable, are skipped. queryAiOrderListInFile runs this scan on a pool thread
 * and posts the list back, and the count helper calls the static queryOrderList directly.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_orderShow.listener.IAiOrderListQueryInFileListener;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地待上传订单查询辅助类：读取当前帐号下已录制完成(有视频文件和 video.txt)的订单，
 * 订单的 latestVideo 取最近一次录制的视频(视频序号即录制开始时间)
 */
public final class AiOrderListQueryInFileHelper extends BaseHelper {
    private IAiOrderListQueryInFileListener mAiOrderListQueryInFileListener;

    private AiOrderListQueryInFileHelper(Context context) {
        super(context);
    }

    public static AiOrderListQueryInFileHelper config(Context context) {
        return new AiOrderListQueryInFileHelper(context);
    }

    /**
     * Unlike the other helpers, this one does not pass the listener to setListener; it calls
     * onStart and onSuccess itself.
     */
    public AiOrderListQueryInFileHelper addListener(IAiOrderListQueryInFileListener listener) {
        this.mAiOrderListQueryInFileListener = listener;
        return this;
    }

    /**
     * 查询本地待上传订单，结果按录制时间从新到旧排列
     */
    public void queryAiOrderListInFile() {
        // When the base class is not ready, neither onStart nor onSuccess is called.
        if (isReady()) {
            if (mAiOrderListQueryInFileListener != null) {
                // onStart runs synchronously on the calling thread, before the scan begins.
                mAiOrderListQueryInFileListener.onStart();
            }
            String usr = SharedPreferenceUtil.getInstance(context).getUsr();
            StThreadPoolUtil.getInstance().execute(() -> {
                List<Order> orderList = queryOrderList(usr);
                // The list is delivered with handler.post rather than a RESULT message, so there
                // is no failure callback. Read errors only shorten the list, possibly to empty.
                handler.post(() -> {
                    if (mAiOrderListQueryInFileListener != null) {
                        mAiOrderListQueryInFileListener.onSuccess(orderList);
                    }
                });
            });
        }
    }

    /**
     * Returns a new list that may be empty. The blocking file reads here mean callers in this
     * document run it on a pool thread.
     */
    static List<Order> queryOrderList(String usr) {
        AiOrderFileManager aiOrderFileManager = AiOrderFileManager.getInstance();
        List<Order> orderList = new ArrayList<>();
        for (String orderRecordId : aiOrderFileManager.queryAiOrderRecordIdList(usr)) {
            File aiOrderTxtFile = aiOrderFileManager.queryAiOrderTxtFile(usr, orderRecordId);
            // An order whose order text file is missing is skipped entirely.
            if (aiOrderTxtFile == null) {
                continue;
            }
            // 最近一次录制完成的视频
            List<Long> videoIndexList = aiOrderFileManager.queryAiOrderVideoIndexList(usr, orderRecordId);
            // The indices are sorted in descending order, so the first index with both files wins.
            // For indices 100, 300 and 200, index 300 is tried first, and if it lacks either file,
            // 200 is tried next.
            Collections.sort(videoIndexList, Collections.reverseOrder());
            File videoTxtFile = null;
            for (long videoIndex : videoIndexList) {
                if (aiOrderFileManager.queryAiOrderVideoFile(usr, orderRecordId, videoIndex) != null) {
                    videoTxtFile = aiOrderFileManager.queryAiOrderVideoTxtFile(usr, orderRecordId, videoIndex);
                    if (videoTxtFile != null) {
                        break;
                    }
                }
            }
            // No index had both files, so the order is left out.
            if (videoTxtFile == null) {
                continue;
            }
            try {
                JSONObject orderJson = new JSONObject(FileUtils.readFileToString(aiOrderTxtFile, StandardCharsets.UTF_8));
                JSONObject videoJson = new JSONObject(FileUtils.readFileToString(videoTxtFile, StandardCharsets.UTF_8));
                // 上传只用到视频的录制信息；本地文件中的环节列表键名与 json2Video 不同，不读取
                videoJson.remove("bigPhaseList");
                // This replaces any latestVideo key already present in the order JSON.
                orderJson.put("latestVideo", videoJson);
                Order order = Order.json2Order(orderJson.toString());
                // Dropping entries where json2Order returns null or gives no latestVideo also
                // keeps the sort below from dereferencing a null latestVideo.
                if (order != null && order.getLatestVideo() != null) {
                    orderList.add(order);
                }
            } catch (IOException | JSONException e) {
                // Only the record id is logged, and the loop continues with the next order.
                CLog.e("本地订单读取失败：" + orderRecordId);
            }
        }
        // Orders are sorted newest first by latest video index, so indices 300 and 200 come out as
        // 300 then 200. Long.compare avoids the overflow that subtraction could cause.
        Collections.sort(orderList, (o1, o2) -> Long.compare(o2.getLatestVideo().getVideoIndex(), o1.getLatestVideo().getVideoIndex()));
        return orderList;
    }
}
