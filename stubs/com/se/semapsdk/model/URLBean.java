// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class URLBean {
    private String lkUrl_host;
    private String lkUrl_other;
    private String lmUrl_host;
    private String lmUrl_other;

    public String getLkUrl_host() { return lkUrl_host; }
    public void setLkUrl_host(String lkUrl_host) { this.lkUrl_host = lkUrl_host; }
    public String getLkUrl_other() { return lkUrl_other; }
    public void setLkUrl_other(String lkUrl_other) { this.lkUrl_other = lkUrl_other; }
    public String getLmUrl_host() { return lmUrl_host; }
    public void setLmUrl_host(String lmUrl_host) { this.lmUrl_host = lmUrl_host; }
    public String getLmUrl_other() { return lmUrl_other; }
    public void setLmUrl_other(String lmUrl_other) { this.lmUrl_other = lmUrl_other; }
}
