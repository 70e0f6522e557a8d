/*
 * Holds one module of a sort layout: its module id, the list of item views it shows, a has-next
 * flag with a next-list string, and a report key with its params. Fields stay false, 0 or null
 * until their setters run.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

/**
 * item of sort layout
 */
public class SortFeatureBean {
    /**
     * Stored names use underscores while the accessors use camel case, such as isHasNext for
     * has_next.
     */
    private boolean has_next;
    private int module_id;
    private String next_list;
    private String reportKey;
    private String reportParams;
    private List<ItemViewListBean> item_view_list;

    public boolean isHasNext() {
        return has_next;
    }

    public void setHasNext(boolean has_next) {
        this.has_next = has_next;
    }

    public int getModuleId() {
        return module_id;
    }

    public void setModuleId(int module_id) {
        this.module_id = module_id;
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

    /**
     * Returns the stored list itself, so changes made through it alter this bean. It is null until
     * setItemViewList is called.
     */
    public List<ItemViewListBean> getItemViewList() {
        return item_view_list;
    }

    public void setItemViewList(List<ItemViewListBean> item_view_list) {
        this.item_view_list = item_view_list;
    }

}
