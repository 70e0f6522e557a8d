// Stand-in for the Youku anti-theft-chain SDK (not served here): the members this app calls.
package com.youku.antitheftchain.interfaces;

import android.content.Context;

/** Values the anti-theft key of an ups request is made from. */
public class AntiTheftChainParam {
    private String vid;
    private int serverEnv;
    private Context context;
    private String clientTs;
    private AntiTheftChainClientType clientType;
    private String ccode;
    private String clientIP;
    private String utid;

    public void setVid(String vid) { this.vid = vid; }
    public String getVid() { return vid; }
    public void setServerEnv(int serverEnv) { this.serverEnv = serverEnv; }
    public int getServerEnv() { return serverEnv; }
    public void setContext(Context context) { this.context = context; }
    public Context getContext() { return context; }
    public void setClientTs(String clientTs) { this.clientTs = clientTs; }
    public String getClientTs() { return clientTs; }
    public void setAntiTheftChainClientType(AntiTheftChainClientType clientType) { this.clientType = clientType; }
    public AntiTheftChainClientType getAntiTheftChainClientType() { return clientType; }
    public void setCcode(String ccode) { this.ccode = ccode; }
    public String getCcode() { return ccode; }
    public void setClientIP(String clientIP) { this.clientIP = clientIP; }
    public String getClientIP() { return clientIP; }
    public void setUtid(String utid) { this.utid = utid; }
    public String getUtid() { return utid; }
}
