package com.galravo.module_aliyun.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 阿里云OSS Sts Token 查询回调
 */
public interface IAliCloudOssStsListener extends IStBaseListener {
    /**
     * 查询成功
     *
     * @param accessKeyId     accessKeyId
     * @param accessKeySecret accessKeySecret
     * @param securityToken   securityToken
     * @param bucketName      空间
     * @param endpoint        endpoint
     * @param ossPaths        视频上传路径，每个视频一个
     */
    void onSuccess(String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String endpoint, String[] ossPaths);

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
