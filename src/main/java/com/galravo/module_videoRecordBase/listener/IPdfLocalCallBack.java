package com.galravo.module_videoRecordBase.listener;

/**
 * @Description pdf加载监听
 *
 */
public interface IPdfLocalCallBack {
    /**
     * Signals that the PDF is ready; failures go to onLoadError instead.
     */
    void onLoadReady();

    /**
     * pdf文件加载失败
     *
     * @param errorMsg pdf文件加载失败信息
     */
    void onLoadError(String errorMsg);

    default void onRemoteAfterRead() {
    }

    /**
     * 当前页改变触发的事件
     *
     * @param curPage 当前页数
     */
    default void onPageChange(int curPage) {
    }

    /**
     * 滚动pdf文档时触发,可用来统计当前页
     *
     * @param curPage 当前页号
     */
    default void onPdfScroll(int curPage, float offset) {
    }

    /**
     * 滚动到pdf底部
     */
    default void onScrollToBottom() {
    }
}
