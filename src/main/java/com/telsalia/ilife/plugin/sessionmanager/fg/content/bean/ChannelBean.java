/*
 * Holds one channel page of the content feed. It stores the page's id and name, whether another
 * page exists and where to load it, reporting data, and the list of modules to render. It has
 * getters and setters only, and nothing is computed or checked.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

public class ChannelBean {
    /**
     * channel_id : 9
     * channel_name : 儿童
     * has_next_page : true
     * next_list : /mfs/5.0/video/channel/new/render/1/1.5
     * reportKey : moment
     * reportParams : {"channelChName":"儿童","channelEnName":"儿童"}
     * module_list : []
     */
    private int channel_id;
    /**
     * Field names are spelled as the keys in the sample above, so a mapper that matches JSON keys
     * to field names can fill them. Renaming a field would break that match.
     */
    private String channel_name;
    private boolean has_next_page;//是否有下一页
    /**
     * next_list holds the address of the next page, which is a relative path in the sample. Read
     * it together with has_next_page when paging.
     */
    private String next_list;
    private String reportKey;//上报参数
    private String reportParams;//上报参数
    private List<ModuleListBean> module_list;

    public int getChannelId() {
        return channel_id;
    }

    public void setChannelId(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannelName() {
        return channel_name;
    }

    public void setChannelName(String channel_name) {
        this.channel_name = channel_name;
    }

    public boolean isHasNextPage() {
        return has_next_page;
    }

    public void setHasNextPage(boolean has_next_page) {
        this.has_next_page = has_next_page;
    }

    public String getNextList() {
        return next_list;
    }

    public void setNextList(String next_list) {
        this.next_list = next_list;
    }

    public String getReportKey() {
        return reportKey;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }

    public List<ModuleListBean> getModuleList() {
        return module_list;
    }

    public void setModuleList(List<ModuleListBean> module_list) {
        this.module_list = module_list;
    }
}
