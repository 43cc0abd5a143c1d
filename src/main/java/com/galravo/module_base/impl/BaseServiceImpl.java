/*
 * Base for service implementations: the constructor keeps the Context and reads the server base
 * URL from EnvironmentHelper once, when the instance is built.
 */
package com.galravo.module_base.impl;

import android.content.Context;

import com.galravo.module_base.helper.EnvironmentHelper;

/**
 * 服务接口实现类的基类：保存 Context 与服务器地址（以 / 结尾，接口路径直接拼在后面）
 */
public class BaseServiceImpl {
    protected Context context;
    protected String baseUrl;

    public BaseServiceImpl(Context context) {
        this.context = context;
        // The URL is read only here, so this instance keeps the value from construction time.
        this.baseUrl = EnvironmentHelper.getUrl();
    }
}
