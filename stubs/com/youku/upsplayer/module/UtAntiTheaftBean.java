// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Anti-theft values reported with a play. */
public class UtAntiTheaftBean {
    public String ccode;
    public String ckey;
    public String ckeyErrorMsg;
    public String clientid;
    public boolean isCkeyError;
    public String psid;
    public String title;
    public String uid;
    public String upsClientNetip;
    public String utid;
    public String vip;
}
