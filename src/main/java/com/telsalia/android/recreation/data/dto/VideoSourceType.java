/*
 * Integer codes for a video's content source. getDescription maps each listed code to a fixed
 * display name.
 */
package com.telsalia.android.recreation.data.dto;

public class VideoSourceType {

    /**
     * The values are not contiguous: 9, 18 and 19 are unused, and the list ends at 20.
     */
    public final static int VIDEO_SOURCE_TYPE_TENCENT = 1;
    public final static int VIDEO_SOURCE_TYPE_MIGU = 2;
    public final static int VIDEO_SOURCE_TYPE_HDGC = 3;
    public final static int VIDEO_SOURCE_TYPE_BBBS = 4;
    public final static int VIDEO_SOURCE_TYPE_CRGT = 5;
    public final static int VIDEO_SOURCE_TYPE_LK = 6;
    public final static int VIDEO_SOURCE_TYPE_ChinaTV = 7;
    public final static int VIDEO_SOURCE_TYPE_XIMALAYA = 8;
    public final static int VIDEO_SOURCE_TYPE_SINA = 10;
    public final static int VIDEO_SOURCE_TYPE_SPIRIT = 11;
    public final static int VIDEO_SOURCE_TYPE_SQUARE_BEAR = 12;
    public final static int VIDEO_SOURCE_TYPE_FISH = 13;
    public final static int VIDEO_SOURCE_TYPE_PP = 14;
    public final static int VIDEO_SOURCE_TYPE_HAPPY_NOW = 15;
    public final static int VIDEO_SOURCE_TYPE_READ_TEN = 16;
    public final static int VIDEO_SOURCE_TYPE_READ_CLIMB = 17;
    public final static int VIDEO_SOURCE_TYPE_HUASHU = 20;

    /**
     * Switches over the codes above, but code 8 has a constant and no case. As a result,
     * getDescription(8) returns the empty string, just like unknown codes such as 0 or 21.
     */
    public final static String getDescription(int type){
        switch(type)
        {
            case VIDEO_SOURCE_TYPE_TENCENT:
                return "腾讯视频";
            case VIDEO_SOURCE_TYPE_MIGU:
                return "咪咕视频";
            case VIDEO_SOURCE_TYPE_HDGC:
                return "CIBN";
            case VIDEO_SOURCE_TYPE_BBBS:
                return "宝宝巴士";
            case VIDEO_SOURCE_TYPE_CRGT:
                return "自主版权";
            case VIDEO_SOURCE_TYPE_LK:
                return "我追电影";
            case VIDEO_SOURCE_TYPE_ChinaTV:
                return "ChinaTV";
            case VIDEO_SOURCE_TYPE_SINA:
                return "新浪财经";
            case VIDEO_SOURCE_TYPE_SPIRIT:
                return "鹿精灵";
            case VIDEO_SOURCE_TYPE_SQUARE_BEAR:
                return "方块熊";
            case VIDEO_SOURCE_TYPE_FISH:
                return "斗鱼";
            case VIDEO_SOURCE_TYPE_PP:
                return "PP视频";
            case VIDEO_SOURCE_TYPE_HAPPY_NOW:
                return "今今乐道";
            case VIDEO_SOURCE_TYPE_READ_TEN:
                return "十点读书";
            case VIDEO_SOURCE_TYPE_READ_CLIMB:
                return "樊登读书会";
            case VIDEO_SOURCE_TYPE_HUASHU:
                return "华数";
        }
        // Fallback for every code the switch does not list, including negatives, so callers get an
        // empty string and never null.
        return"";
    }
}
