// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

/** Display names of the quality codes (SdkVideoInfo.VideoQuality). */
public class MappingTable {
    public static String getQualityText(int quality) {
        switch (quality) {
            case 0:
                return "超清";
            case 1:
                return "高清";
            case 2:
                return "标清";
            case 3:
                return "自动";
            case 4:
                return "1080P";
            case 5:
                return "流畅";
            case 99:
                return "杜比";
            default:
                return "";
        }
    }
}
