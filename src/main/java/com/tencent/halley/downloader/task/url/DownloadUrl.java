package com.tencent.halley.downloader.task.url;

/**
 * One address a download can be fetched from, with the kind of address it is and its position
 * among all addresses the task has collected.
 */
public class DownloadUrl {

    /** Kinds of download address. */
    public enum DownloadUrlType {
        Type_CDN_Domain,
        Type_Src_Domain,
        Type_Outer,
        Type_CDN_Ip_App_Input,
        Type_CDN_Ip_Http_Header,
        Type_CDN_Ip_Socket_Schedule,
        Type_CDN_Ip_Socket_Schedule_Https,
        Type_CDN_Ip_Jumped,
        Type_Src_Ip_App_Input,
        Type_Src_Ip_Jumped
    }

    /** Order tried when domains come first. */
    private static final DownloadUrlType[] DOMAIN_FIRST = {
            DownloadUrlType.Type_CDN_Domain,
            DownloadUrlType.Type_Outer,
            DownloadUrlType.Type_CDN_Ip_Jumped,
            DownloadUrlType.Type_CDN_Ip_Socket_Schedule_Https,
            DownloadUrlType.Type_CDN_Ip_Socket_Schedule,
            DownloadUrlType.Type_CDN_Ip_Http_Header,
            DownloadUrlType.Type_CDN_Ip_App_Input,
            DownloadUrlType.Type_Src_Domain,
            DownloadUrlType.Type_Src_Ip_Jumped,
            DownloadUrlType.Type_Src_Ip_App_Input
    };

    /** Order tried when IP addresses come first. */
    private static final DownloadUrlType[] IP_FIRST = {
            DownloadUrlType.Type_CDN_Ip_Jumped,
            DownloadUrlType.Type_CDN_Ip_Socket_Schedule_Https,
            DownloadUrlType.Type_CDN_Ip_Socket_Schedule,
            DownloadUrlType.Type_CDN_Ip_Http_Header,
            DownloadUrlType.Type_CDN_Ip_App_Input,
            DownloadUrlType.Type_CDN_Domain,
            DownloadUrlType.Type_Outer,
            DownloadUrlType.Type_Src_Ip_Jumped,
            DownloadUrlType.Type_Src_Ip_App_Input,
            DownloadUrlType.Type_Src_Domain
    };

    public String url;
    public DownloadUrlType type;
    public int index;

    public DownloadUrl(String url, DownloadUrlType type) {
        this.url = url;
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Types that hold several addresses (lists given by the app, headers or the scheduler). */
    public static boolean isMultiUrlType(DownloadUrlType type) {
        return type == DownloadUrlType.Type_CDN_Ip_App_Input
                || type == DownloadUrlType.Type_CDN_Ip_Http_Header
                || type == DownloadUrlType.Type_CDN_Ip_Socket_Schedule
                || type == DownloadUrlType.Type_CDN_Ip_Socket_Schedule_Https
                || type == DownloadUrlType.Type_Src_Ip_App_Input;
    }

    /** Types whose addresses depend on the access point (all IP addresses); domains do not. */
    public static boolean isApnRelatedType(DownloadUrlType type) {
        return type != null
                && type != DownloadUrlType.Type_CDN_Domain
                && type != DownloadUrlType.Type_Src_Domain
                && type != DownloadUrlType.Type_Outer;
    }

    /** The type to try after the given one (the first type for null); the order wraps around. */
    public static DownloadUrlType getNextType(DownloadUrlType current, boolean ipFirst) {
        DownloadUrlType[] order = ipFirst ? IP_FIRST : DOMAIN_FIRST;
        if (current == null) {
            return order[0];
        }
        for (int i = 0; i < order.length; i++) {
            if (order[i] == current) {
                return order[(i + 1) % order.length];
            }
        }
        return order[0];
    }

    @Override
    public String toString() {
        return "DownloadUrl{" + type + ", index=" + index + ", " + url + "}";
    }
}
