// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Where and when a watermark is drawn (pixels, seconds). */
public class DisplayDTOS {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int start;
    public int duration;
}
