package com.telsalia.android.share.internal.util;

/**
 * usage: 分享全局函数
 */
public class ShareUtil {

    /**
     * 文案内容限制为 maxLength，超出部分截断，增加末尾 "..."
     *
     * @param content 待处理文案内容
     * @param maxLength 文案最大长度
     */
    public static String ensureLength(String content, int maxLength) {
        // Null becomes an empty string, never null.
        if (content == null) {
            return "";
        }
        // The result is exactly maxLength characters: "abcdefghij" with maxLength 8 gives
        // "abcde...".
        if (content.length() > maxLength) {
            return content.substring(0, maxLength - 3).concat("...");
        }
        return content;
    }

}
