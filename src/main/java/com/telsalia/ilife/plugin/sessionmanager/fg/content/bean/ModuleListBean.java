/*
 * Describes one module of a channel page: its id, display order, type number, an optional title
 * action and the item views it contains. The nesting runs ChannelBean, then ModuleListBean, then
 * ItemViewListBean, then PosterListBean, matching the shape of the samples above. The class only
 * stores values and offers a debugging toString. It does not sort by module_order or interpret
 * module_type.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

public class ModuleListBean {
    /**
     * item_view_list : [{"view_type":2,"poster_list":[{"action_cover":"","cid":"f5dbe0f04b5145e689c066dc6129eaca","description":"","douban_score":"9.6","poster_pic_hz_url":"","poster_pic_vt_url":"","sub_title":"没有缺点","time_long":0,"title":"我们习惯不被看出狼狈","total_episode":1,"view_all_count":74,"mark_label_list":[],"gt_play_url":"","play_url":""}]}]
     * module_id : 67
     * module_order : 1
     * module_type : 7
     */

    /**
     * module_id : 3
     * module_order : 2
     * module_type : 2
     * title_action : {"support_filter":true,"latest":0}
     * item_view_list : [{"view_type":2,"poster_list":[{"action_cover":"","cid":"63fbe2e7b5b0444f95146757d156f947","description":"","douban_score":"9.2","poster_pic_hz_url":"","poster_pic_vt_url":"","sub_title":"马来群岛的人间轶事#探险# #旅行# #营地# #荒野# #旅游# #之...","time_long":0,"title":"努山巴塘","total_episode":1,"view_all_count":923829,"mark_label_list":[],"gt_play_url":"","play_url":""}]}]
     */

    private int module_id;
    private int module_order;
    private int module_type;// 类型
    /**
     * title_action appears in only one of the two samples, so code reading getTitleAction should
     * expect null when the key is absent.
     */
    private TitleActionBean title_action;// 标题action
    /**
     * item_view_list is null, not empty, when it was never set.
     */
    private List<ItemViewListBean> item_view_list;

    public int getModuleId() {
        return module_id;
    }

    public void setModuleId(int module_id) {
        this.module_id = module_id;
    }

    public int getModuleOrder() {
        return module_order;
    }

    public void setModuleOrder(int module_order) {
        this.module_order = module_order;
    }

    public int getModuleType() {
        return module_type;
    }

    public void setModuleType(int module_type) {
        this.module_type = module_type;
    }

    public TitleActionBean getTitleAction() {
        return title_action;
    }

    public void setTitleAction(TitleActionBean title_action) {
        this.title_action = title_action;
    }

    public List<ItemViewListBean> getItemViewList() {
        return item_view_list;
    }

    public void setItemViewList(List<ItemViewListBean> item_view_list) {
        this.item_view_list = item_view_list;
    }

    @Override
    public String toString() {
        // The output includes the nested item views and, through them, every poster's fields, so
        // it grows with the module's content.
        return "ModuleListBean{" +
                "module_id=" + module_id +
                ", module_order=" + module_order +
                ", module_type=" + module_type +
                ", title_action=" + title_action +
                ", item_view_list=" + item_view_list +
                '}';
    }


}
