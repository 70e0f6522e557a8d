package com.mpaas.mriver.integration.audio;

/**
 * One song of the background audio player: the source as given by the mini program, the
 * resolved source actually played, and the texts shown in the notification.
 */
public class AudioDetail {
    public String rawSrc;
    public String src;
    public String title;
    public String singer;
    public String coverImgUrl;

    public AudioDetail() {
    }

    public AudioDetail(String rawSrc, String src, String title) {
        this.rawSrc = rawSrc;
        this.src = src;
        this.title = title;
    }

    @Override
    public String toString() {
        return "AudioDetail{rawSrc=" + rawSrc + ", src=" + src + ", title=" + title + "}";
    }
}
