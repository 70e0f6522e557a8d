/*
 * Response model for pushed video data. Its data carries string status fields, a version and a
 * list of PushVideo entries. Each entry pairs a source code, which tells which page the push is
 * for, with MidChannel section data groups.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;

import java.util.List;

/**
 * <p>
 * Summary:视频推送数据返回
 */
public class VideoPushReponse extends CRGTBaseResponseModel {

    public int isSign;
    public PushData data;
    public class PushData implements DontObfuscateInterface {
        public String ret; //是否返回成功
        public String retReason; //失败原因
        public String videoVersion; //数据版本
        public int msgType;
        public List<PushVideo> pushVideos;
    }

    public class PushVideo implements DontObfuscateInterface {
        public int source; //0 表示主页，1 表示详情页
        /**
         * Reuses the section group type nested in MidChannel, so pushed groups have the same shape
         * as the groups in channel responses.
         */
        public List<MidChannel.TSectionDataGroup> dataGroups;
    }
}
