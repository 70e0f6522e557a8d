/*
 * Filter answer for a sub-channel list page. It holds a list of filter options, each with an
 * English name, a Chinese label and the values to choose from. The sample shows four options: sort
 * type, region, year and membership.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

/**
 * 功能说明：影视-列表-子频道列表页面筛选应答-带首页子频道栏目
 */

public class ModuleOption {
    /**
     * option_list : [{"option_en_name":"sort_type","option_ch_name":"排序","option_values":[{"v_ch_name":"最新","id":0},{"v_ch_name":"热门","id":1},{"v_ch_name":"评分","id":2}]},{"option_en_name":"country","option_ch_name":"地区","option_values":[{"v_ch_name":"全部","id":0},{"v_ch_name":"大陆","id":1},{"v_ch_name":"美国","id":2},{"v_ch_name":"韩国","id":3},{"v_ch_name":"日本","id":4},{"v_ch_name":"港台","id":5},{"v_ch_name":"其他","id":6}]},{"option_en_name":"year","option_ch_name":"年份","option_values":[{"v_ch_name":"全部","id":0},{"v_ch_name":"2018","id":1},{"v_ch_name":"2017","id":2},{"v_ch_name":"2016","id":3},{"v_ch_name":"2015","id":4},{"v_ch_name":"2014年以前","id":3}]},{"option_en_name":"vip","option_ch_name":"会员","option_values":[{"v_ch_name":"全部","id":0},{"v_ch_name":"会员免费","id":1},{"v_ch_name":"仅VIP","id":2}]}]
     */

    private List<OptionListBean> option_list;

    /**
     * Returns the stored list, not a copy, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<OptionListBean> getOptionList() {
        return option_list;
    }

    public void setOptionList(List<OptionListBean> option_list) {
        this.option_list = option_list;
    }
}
