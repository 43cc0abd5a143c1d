/*
 * Uploads a batch of order videos to Alibaba Cloud OSS with resumable requests and reports each
 * video's start, progress, success or failure to one listener. uploadVideos(Map) merges the beans
 * into an insertion-ordered map and asks AliCloudOssStsHelper for temporary credentials plus one
 * object path per bean; the success callback stores these, pairs paths with beans by position,
 * builds the client and starts one upload per bean. Per-video state (object key, done flag,
 * progress) is kept under orderRecordId_videoIndex through SharedPreferences and
 * OssVideoStatusManager, so a finished video is not sent again. SDK callbacks hand the bean to
 * OssUploadHandler as messages 8, 9 and 10, which forward it to the listener.
 */
package com.galravo.module_orderShow.upload.helper;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_aliyun.OssVideoStatusManager;
import com.galravo.module_aliyun.helper.AliCloudOssStsHelper;
import com.galravo.module_aliyun.listener.IAliCloudOssStsListener;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.statistics.StatisticsHelper;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;
import com.galravo.module_orderShow.upload.listener.ALiCloudOssVideoUploadListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 阿里云类式视频上传帮助类
 */
public class AliCloudOssVideoUploadHelper extends BaseHelper {

    /**
     * Kept alongside the copy given to BaseHelper; every callback here checks it for null, so
     * uploads still run without a listener.
     */
    private ALiCloudOssVideoUploadListener aLiCloudOssVideoUploadListener;
    /**
     * Null until initOssService runs in the STS success path; reUpload before that point has no
     * client to call.
     */
    private OSS mOss;
    /**
     * These five values come from the STS reply and are handed to the client when initOssService
     * builds it.
     */
    private String mEndpoint; // endpoint
    private String mAccessKeyId; // accessKeyId
    private String mAccessKeySecret; // accessKeySecret
    private String mSecurityToken; // securityToken
    private String mBucketName;// 空间
    private final OssVideoStatusManager ossVideoStatusManager;
    private final OssUploadHandler mOssUploadHandler;
    /**
     * Maps orderRecordId to the object path STS handed out; since the key is the order id, beans
     * sharing an order id all read the path given to the last of them.
     */
    private final Map<Long, String> aLiCloudOssPathMap;
    /**
     * Keyed by the order id as a string, so a later upload for the same order replaces the earlier
     * task here and cancelUpload reaches only the newer one.
     */
    private final Map<String, OSSAsyncTask> ossAsyncTaskMap = new HashMap<>();

    /**
     * Grows with each uploadVideos call and is never cleared, so a later batch re-queries paths
     * for every earlier bean too and restarts them; beans already flagged done go straight to
     * success in uploadToOss.
     */
    private final Map<Long, VideoUploadInformationBean> videoUploadInformationBeanMap;

    private AliCloudOssVideoUploadHelper(Context context) {
        super(context);
        //定义主线程的句柄
        mOssUploadHandler = new OssUploadHandler(context, this);
        ossVideoStatusManager = OssVideoStatusManager.config(context);
        videoUploadInformationBeanMap = new LinkedHashMap<>();
        aLiCloudOssPathMap = new LinkedHashMap<>();
    }

    /**
     * Builds a new helper on each call, so the maps and client are per instance and not shared
     * between callers.
     */
    public static AliCloudOssVideoUploadHelper config(Context context) {
        return new AliCloudOssVideoUploadHelper(context);
    }

    /**
     * 获取订单订单oss上传路径
     *
     * @param orderRecordId 订单ID
     * @return String
     */
    private String getOrderOssPath(String orderRecordId) {
        // Reads the object key stored under orderRecordId_videoIndex, e.g. "42_1"; it gives back
        // the empty default when nothing is stored, which uploadVideos takes as the cue to write
        // one.
        return SharedPreferenceUtil.getInstance(context).getString(orderRecordId, "");
    }

    private void initOssService() {
        // Must run after the STS success callback has filled the credential fields; the provider
        // receives these values at construction, so newer credentials need a new client.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAccessKeyId, mAccessKeySecret, mSecurityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        mOss = new OSSClient(context, mEndpoint, credentialProvider, conf);

        //设置日志
        OSSLog.enableLog();
    }

    /**
     * 校验判断此订单上传结果
     *
     * @param orderNo 订单记录ID_视频序号
     * @return boolean
     */
    private boolean isOrderVideoUploadSuccess(String orderNo) {
        // Read under the key OssVideoStatusManager writes: orderRecordId + "_" + videoIndex + "_status".
        // An unknown video reads false.
        return SharedPreferenceUtil.getInstance(context).getBoolean(orderNo + "_status", false);
    }

    /**
     * 查找阿里云类式 sts信息
     */
    private void queryOssSts() {
        // Each query registers a fresh anonymous listener that passes failure, login timeout and
        // start straight to the upload listener and, on success, goes on to uploadVideos().
        AliCloudOssStsHelper.config(context).addListener(new IAliCloudOssStsListener() {
            @Override
            public void onFailure(long code, String errorMsg) {
                if (aLiCloudOssVideoUploadListener != null) {
                    aLiCloudOssVideoUploadListener.onFailure(code, errorMsg);
                }
            }

            @Override
            public void onLoginTimeout() {
                if (aLiCloudOssVideoUploadListener != null) {
                    aLiCloudOssVideoUploadListener.onLoginTimeout();
                }
            }

            @Override
            public void onStart() {
                if (aLiCloudOssVideoUploadListener != null) {
                    aLiCloudOssVideoUploadListener.onStart();
                }
            }

            @Override
            public void onSuccess(String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String endpoint, String[] ossPaths) {
                // Credentials are stored before the count check, so even a rejected reply replaces
                // the previous ones.
                mAccessKeyId = accessKeyId;
                mAccessKeySecret = accessKeySecret;
                mSecurityToken = securityToken;
                mBucketName = bucketName;
                mEndpoint = endpoint;
                // Paths are matched to beans by position, so the counts must agree: 3 beans with 2
                // paths report failure -1 and nothing is uploaded.
                if (ossPaths == null || ossPaths.length != videoUploadInformationBeanMap.size()) {
                    if (aLiCloudOssVideoUploadListener != null) {
                        aLiCloudOssVideoUploadListener.onFailure(-1, "阿里云返回信息有误，请重新尝试");
                    }
                    return;
                }
                int index = 0;
                // Walks the bean map in insertion order, the same set whose size was sent with the
                // query, giving the first bean ossPaths[0], the second ossPaths[1], and so on.
                for (long key : videoUploadInformationBeanMap.keySet()) {
                    VideoUploadInformationBean videoUploadInformationBean = videoUploadInformationBeanMap.get(key);
                    aLiCloudOssPathMap.put(videoUploadInformationBean.getOrderRecordId(), ossPaths[index]);
                    ++index;
                }
                uploadVideos();
            }
        }).queryAliCloudOssSts(videoUploadInformationBeanMap.size());
    }

    /**
     * 上传视频到阿里云
     *
     * @param videoUploadInformationBean VideoUploadInformationBean
     * @param objectKey                  String
     */
    private void uploadToOss(VideoUploadInformationBean videoUploadInformationBean, String objectKey) {
        // onUploadStart fires before the done check, so the listener sees a start even for a video
        // that is reported finished at once.
        if (aLiCloudOssVideoUploadListener != null) {
            aLiCloudOssVideoUploadListener.onUploadStart(videoUploadInformationBean);
        }
        // A video already flagged done skips the network: it is reported successful with its
        // stored object key and progress 99, and no task is recorded for cancelUpload.
        if (isOrderVideoUploadSuccess(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex())) {
            if (aLiCloudOssVideoUploadListener != null) {
                aLiCloudOssVideoUploadListener.onUploadSuccess(videoUploadInformationBean
                        .setVideoOssUrl(getOrderOssPath(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex()))
                        .setProgress(99));
            }
            return;
        }

        // 断点记录文件的保存目录
        String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        // Resume checkpoints are kept in oss_record on external storage; giving the SDK the same
        // directory and object key again lets it continue from the parts already uploaded.
        File recordDir = new File(recordDirectory);

        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        // 创建断点上传请求，参数中给出断点记录文件的保存路径，示例中为recordDirectory。
        ResumableUploadRequest request = new ResumableUploadRequest(mBucketName, objectKey, videoUploadInformationBean.getSrcFile().getAbsolutePath(), recordDir.getAbsolutePath());
        // 取消上传时不删除已上传的Part，以便续传
        request.setDeleteUploadOnCancelling(false);

        // ossProgressCallback可以获取上传进度。
        OSSProgressCallback<ResumableUploadRequest> ossProgressCallback = (protectedResumableUploadRequest, currentSize, totalSize) -> {
            // Integer percent of bytes sent: 512 of 1024 gives 51200 / 1024 = 50; multiplying
            // before dividing keeps the percent from truncating to 0, and the long product leaves
            // room for large files.
            int progress = (int) (currentSize * 100 / totalSize);
            // 100 is held back as 99; neither success path raises progress afterwards, so 99 is
            // the highest value listeners see.
            if (progress == 100) {
                progress = 99;
            }
            // A progress tick clears any interrupted flag left by an earlier service failure, and
            // the percent is also saved per video.
            videoUploadInformationBean.setProgress(progress).setInterrupted(false);
            ossVideoStatusManager.setOrderVideoUploadedProgress(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex(), progress);

            // Message 8 carries the same bean to OssUploadHandler, so the listener runs on the
            // handler's thread rather than the SDK callback thread.
            Message message = this.mOssUploadHandler.obtainMessage(8, videoUploadInformationBean);
            message.sendToTarget();
        };
        request.setProgressCallback(ossProgressCallback);

        // asyncResumableUpload为断点上传。
        OSSAsyncTask resumeTask = mOss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {

            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // The bean's OSS URL is set to the object key read from preferences, not to an
                // address built from the endpoint or bucket.
                videoUploadInformationBean.setVideoOssUrl(getOrderOssPath(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex())).setInterrupted(false);

                // Marks the video done, so later batches and reUpload take the early-success
                // branch above.
                ossVideoStatusManager.setOrderVideoUploadStatus(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex(), true);
                Message message = mOssUploadHandler.obtainMessage(9, videoUploadInformationBean);
                message.sendToTarget();
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    CLog.e(clientException.getMessage());
                    // Network and other client-side failures leave the bean not interrupted and do
                    // not touch errorCode or errorMessage.
                    videoUploadInformationBean.setInterrupted(false);
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("message", clientException.getMessage());
                    StatisticsHelper.config(context).report("OssVideoUpload_clientException", paramMap);
                }
                if (serviceException != null) {
                    // 服务异常。
                    CLog.e(serviceException.getRawMessage());
                    // A service error marks the bean interrupted and copies the HTTP status and
                    // message into its error fields.
                    videoUploadInformationBean.setInterrupted(true);
                    // On 403 the stored status for this video is reset through
                    // OssVideoStatusManager before the failure is recorded below.
                    if (403 == serviceException.getStatusCode()) {
                        ossVideoStatusManager.resetOrderVideoUploadStatus(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex());
                    }
                    Map<String, Object> paramMap = new HashMap<>(4);
                    paramMap.put("statusCode", serviceException.getStatusCode());
                    paramMap.put("errorCode", serviceException.getErrorCode());
                    paramMap.put("message", serviceException.getMessage());
                    paramMap.put("rawMessage", serviceException.getRawMessage());
                    videoUploadInformationBean.setErrorCode(serviceException.getStatusCode()).setErrorMessage(serviceException.getMessage());
                    StatisticsHelper.config(context).report("OssVideoUpload_serviceException", paramMap);
                }
                // Runs for either exception type, including when both are null, and then posts
                // failure message 10.
                ossVideoStatusManager.setOrderVideoUploadStatus(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex(), false);
                Message message = mOssUploadHandler.obtainMessage(10, videoUploadInformationBean);
                message.sendToTarget();
            }
        });
        // Only uploads that really went to the SDK reach this line; cancelUpload cancels through
        // this map.
        ossAsyncTaskMap.put(videoUploadInformationBean.getOrderRecordId() + "", resumeTask);
    }

    /**
     * 添加OSS视频上传监听
     *
     * @param aLiCloudOssVideoUploadListener ALiCloudOssVideoUploadListener
     * @return AliCloudOssVideoUploadHelper
     */
    public AliCloudOssVideoUploadHelper addListener(ALiCloudOssVideoUploadListener aLiCloudOssVideoUploadListener) {
        super.setListener(aLiCloudOssVideoUploadListener);
        this.aLiCloudOssVideoUploadListener = aLiCloudOssVideoUploadListener;
        return this;
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // Asks each recorded task to cancel and reports onCancelSuccess straight away without
        // waiting for them; the map keeps its entries.
        for (Map.Entry<String, OSSAsyncTask> entry : ossAsyncTaskMap.entrySet()) {
            OSSAsyncTask ossAsyncTask = entry.getValue();
            if (ossAsyncTask != null) {
                ossAsyncTask.cancel();
            }
        }
        if (aLiCloudOssVideoUploadListener != null) {
            aLiCloudOssVideoUploadListener.onCancelSuccess();
        }
    }

    /**
     * 当单个订单视频上传失败时执行
     *
     * @param videoUploadInformationBean VideoUploadInformationBean
     */
    public void onOrderFailure(VideoUploadInformationBean videoUploadInformationBean) {
        // Reached from OssUploadHandler for message 10, after the done flag has been set to false.
        if (aLiCloudOssVideoUploadListener != null) {
            aLiCloudOssVideoUploadListener.onUploadFailure(videoUploadInformationBean);
        }
    }

    /**
     * 当单个订单视频上传进度改变时执行
     *
     * @param videoUploadInformationBean VideoUploadInformationBean
     */
    public void onOrderProgress(VideoUploadInformationBean videoUploadInformationBean) {
        // Reached from OssUploadHandler for message 8, with the bean's progress already set to 0
        // through 99.
        if (aLiCloudOssVideoUploadListener != null) {
            aLiCloudOssVideoUploadListener.onUploadProgress(videoUploadInformationBean);
        }
    }

    /**
     * 当单个订单视频上传成功时执行
     *
     * @param videoUploadInformationBean VideoUploadInformationBean
     */
    public void onOrderSuccess(VideoUploadInformationBean videoUploadInformationBean) {
        // Reached from message 9, or called directly from uploadToOss for a video that is already
        // done.
        if (aLiCloudOssVideoUploadListener != null) {
            aLiCloudOssVideoUploadListener.onUploadSuccess(videoUploadInformationBean);
        }
    }

    /**
     * 重新上传此视频
     *
     * @param videoUploadInformationBean VideoUploadInformationBean
     */
    public void reUpload(VideoUploadInformationBean videoUploadInformationBean) {
        // Reuses the stored object key so the resumable checkpoint matches; it needs the client
        // and bucket set by an earlier successful STS query on this helper.
        uploadToOss(videoUploadInformationBean, getOrderOssPath(videoUploadInformationBean.getOrderRecordId() + "_" + videoUploadInformationBean.getVideoIndex()));
    }

    /**
     * 上传批量阿里云视频
     *
     * @param videoUploadInformationBeanMap Map<Long, VideoUploadInformationBean>
     */
    public void uploadVideos(Map<Long, VideoUploadInformationBean> videoUploadInformationBeanMap) {
        // Beans are added rather than replacing the map, so an entry with the same key is
        // overwritten and all others stay.
        this.videoUploadInformationBeanMap.putAll(videoUploadInformationBeanMap);
        //视频上传之前需要查询阿里云类式存储信息
        queryOssSts();
    }

    /**
     * 上传批量阿里云视频
     */
    private void uploadVideos() {
        // Builds a new client for each batch from the credentials just received.
        initOssService();
        for (long key : videoUploadInformationBeanMap.keySet()) {
            VideoUploadInformationBean videoUploadInformationBean = videoUploadInformationBeanMap.get(key);
            if (videoUploadInformationBean == null) {
                continue;
            }
            long orderRecordId = videoUploadInformationBean.getOrderRecordId();
            // The path is looked up and written under this bean's own videoIndex.
            if (TextUtils.isEmpty(getOrderOssPath(orderRecordId + "_" + videoUploadInformationBean.getVideoIndex()))) {
                // The STS path is written only when none is stored, so a video that is tried again
                // keeps its first object key and can resume.
                ossVideoStatusManager.setOrderOssPath(orderRecordId + "_" + videoUploadInformationBean.getVideoIndex(), aLiCloudOssPathMap.get(orderRecordId));
            }
            // Starts each bean's upload in turn; the SDK runs them asynchronously, with up to five
            // concurrent requests as the client is configured.
            uploadToOss(videoUploadInformationBean, getOrderOssPath(orderRecordId + "_" + videoUploadInformationBean.getVideoIndex()));
        }

    }

    /**
     * 主线程传递句柄
     */
    public static class OssUploadHandler extends BaseHandler {

        /**
         * Messages are dropped once the context has been collected; the helper itself is held by a
         * strong reference.
         */
        private final WeakReference<Context> reference;

        private final AliCloudOssVideoUploadHelper aliCloudOssVideoUploadHelper;

        public OssUploadHandler(Context context, AliCloudOssVideoUploadHelper aliCloudOssVideoUploadHelper) {
            super(context, aliCloudOssVideoUploadHelper);
            reference = new WeakReference<>(context);
            this.aliCloudOssVideoUploadHelper = aliCloudOssVideoUploadHelper;
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = reference.get();
            if (context != null) {
                // 8, 9 and 10 are the progress, success and failure codes posted from uploadToOss;
                // any other code is ignored.
                switch (msg.what) {
                    case 8: // 上传进度
                        aliCloudOssVideoUploadHelper.onOrderProgress((VideoUploadInformationBean) msg.obj);
                        break;
                    case 9: // 上传成功
                        aliCloudOssVideoUploadHelper.onOrderSuccess((VideoUploadInformationBean) msg.obj);
                        break;
                    case 10: // 上传失败
                        aliCloudOssVideoUploadHelper.onOrderFailure((VideoUploadInformationBean) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
