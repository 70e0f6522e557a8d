/*
 * Holds a video id, a name, three URLs and a picture URL; the URL fields default to empty strings
 * and name to null.
 */
package com.telsalia.android.recreation.data.domain;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class VideoDomainVID implements DontObfuscateInterface {

    /**
     * 真实视频ID
     */
    public int vid;

    public String videoWifiUrl="";

    public String videoCrgtUrl="";

    public String videotThirdUrl="";

    public String name;

    public String pictureUrl="";

}
