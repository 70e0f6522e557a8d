// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.data;

import java.util.List;

/** Pay state of a video, built from the ups answer. Prices and durations are kept as text. */
public class PayInfo {

    /** Trial-viewing terms. */
    public static class Trial {
        public String type;
        public int time;
        public int episodes;
        public String trialStr;
    }

    public boolean play;
    public String oriprice;
    public String duration;
    public List<String> payType;
    public String showid;
    public String showname;
    public int paid;
    public String vip;
    public Trial trail;
}
