// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Kinds of anti-theft log entries. */
public enum AntiTheftChainUtLogType {
    VODSTART,
    CKEYERROR
}
