/*
 * Holds one video: its id, name, cover picture and three separate play URLs. The string fields
 * start as empty strings, so they read as empty rather than null unless something sets them.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.domain;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

/**
 * 视频数据类
 */
public class VideoDomainVID implements DontObfuscateInterface {
    public int vid; //视频ID
    public String name; //视频名称

    public String videoWifiUrl = ""; //视频URL
    public String videoCrgtUrl = ""; //视频URL
    public String videotThirdUrl = ""; //视频URL
    public String pictureUrl = ""; //视频封面
}
