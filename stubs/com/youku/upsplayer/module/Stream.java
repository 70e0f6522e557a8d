// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** One quality of a video. */
public class Stream {
    public String stream_type;
    public String media_type;
    public String logo;
    public String m3u8_url;
    public String audio_lang;
    public String subtitle_lang;
    public String drm_type;
    public String encryptR_server;
    public int milliseconds_audio;
    public int milliseconds_video;
    public long size;
    public Segs[] segs;
    public StreamExt stream_ext;
}
