// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** A watermark to draw over the video. */
public class Watermark {
    public int type;
    public int rsType;
    public String text;
    public String rsUrl;
    public int displayMode;
    public DisplayDTOS[] displayDTOS;
}
