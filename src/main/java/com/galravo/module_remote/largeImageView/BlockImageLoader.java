package com.galravo.module_remote.largeImageView;

/**
 * 大图分块加载器。目前只有其加载监听类型被 ILargeImageView 引用。
 */
public class BlockImageLoader {

    /**
     * 大图加载监听
     */
    public interface OnImageLoadListener {
    }
}
