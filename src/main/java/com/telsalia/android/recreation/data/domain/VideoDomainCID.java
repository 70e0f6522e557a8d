/*
 * Identifies a content item by cid, name and description. The channel converter fills these three
 * fields and leaves videos unset.
 */
package com.telsalia.android.recreation.data.domain;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

public class VideoDomainCID implements DontObfuscateInterface {
    /**
     * 说明
     */
    public String des;
    /**
     * CID
     */
    public int cid;
    /**
     * CID名字
     */
    public String name;

    /**
     * CID对应的真实视频信息
     */
    public List<VideoDomainVID> videos;
}
