// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** The show a video belongs to. */
public class Show {
    public String encodeid;
    public String title;
    public String[] showkind;
    public String show_thumburl;
    public String show_vthumburl_big_jpg;
    public int stage;
    public boolean exclusive;
    public String copyright;
    public int video_pay;
    public int video_type;
    public int show_icon;
}
