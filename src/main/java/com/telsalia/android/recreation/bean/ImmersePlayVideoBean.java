package com.telsalia.android.recreation.bean;

/**
 * 沉浸式tab流相关类实现该接口
 */
public interface ImmersePlayVideoBean extends IAlternativePlayVideoBean {

    /**
     * 获取作者ID
     */
    String getAuthorId();

    /**
     * 获取作者名称
     */
    String getAuthorName();

    /**
     * 正文内容
     */
    String getImmerseContent();

    /**
     * 获取作者icon
     */
    String getImmerseIcon();

    /**
     * 喜欢人数
     */
    int getImmerseLikeNumber();

    /**
     * 视频标题
     */
    String getImmerseTitle();

    /**
     * like 状态
     */
    boolean likeStatus();

}
