// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

/** The values of one player error, passed along the error interceptors. */
public class ErrorParam {
    public int what;
    public int extra;
    public int msg;
    public Object obj;

    public ErrorParam(int what, int extra, int msg, Object obj) {
        this.what = what;
        this.extra = extra;
        this.msg = msg;
        this.obj = obj;
    }
}
