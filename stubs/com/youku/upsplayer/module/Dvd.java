// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Head/tail marks (seconds, as text) and the other language versions of a video. */
public class Dvd {
    public String head;
    public String tail;
    public AudioLang[] audiolang;
}
