/*
 * Holds one video channel as the server sends it: its numeric id, name, description and the videos
 * it contains.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.domain;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * 视频频道数据结构
 */
public class VideoDomainCID implements DontObfuscateInterface {
    public int cid; //频道ID
    public String name; //频道名称
    public String des; //频道介绍
    public List<VideoDomainVID> videos; //频道下的视频
}
