/*
 * Answer for a channel page that lists its sub-channels. It holds the default channel id, the
 * channels, and a list of named parameters, and only stores and returns them.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

/**
 * 功能说明：影视-子频道列表-页面应答
 */

public class ChannelsConfig {
    /**
     * default_channel_id : 1
     * channel_list : [{"channel_id":1,"channel_order":1,"channel_name":"推荐"}]
     * params_list : [{"p_name":"isVip","p_profile":"是否会员","p_value":""}]
     */

    private int default_channel_id;// 默认频道id
    private List<ChannelListBean> channel_list;// 频道列表
    /**
     * Each entry pairs a parameter name with a label and a value, as in the sample; see
     * ParamsListBean.
     */
    private List<ParamsListBean> params_list;

    public int getDefaultChannelId() {
        return default_channel_id;
    }

    public void setDefaultChannelId(int default_channel_id) {
        this.default_channel_id = default_channel_id;
    }

    /**
     * Nothing gives the lists a default, so until they are set they are null, not empty.
     */
    public List<ChannelListBean> getChannelList() {
        return channel_list;
    }

    public void setChannelList(List<ChannelListBean> channel_list) {
        this.channel_list = channel_list;
    }

    public List<ParamsListBean> getParamsList() {
        return params_list;
    }

    public void setParamsList(List<ParamsListBean> params_list) {
        this.params_list = params_list;
    }
}
