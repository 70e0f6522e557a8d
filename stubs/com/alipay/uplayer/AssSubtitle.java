// Stand-in for the Alipay/Youku uplayer media core (not served here): the members this app calls.
package com.alipay.uplayer;

/** One subtitle cue: its text and the time span it is shown, in milliseconds. */
public class AssSubtitle {
    public String text;
    public long startTime;
    public long endTime;

    public AssSubtitle() {
    }

    public AssSubtitle(String text, long startTime, long endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
