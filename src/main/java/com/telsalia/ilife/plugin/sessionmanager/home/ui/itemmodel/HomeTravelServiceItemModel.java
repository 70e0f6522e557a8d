/*
 * Drives one home-list row holding a grid of travel service items. setData stores the bean and,
 * for type 2, collects ad entries into list. bindData sets the grid's column count and type on
 * TravelServiceLayout, then hands it the items. onCementModelExpose turns list into one show event
 * per ad. The type given to the constructor decides the behaviour of all three.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeCommonServiceBean;
import com.telsalia.ilife.plugin.sessionmanager.home.bean.ReportAdBean;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.view.TravelServiceLayout;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.expose.ExposeCementModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTravelServiceItemModel extends CementModel<HomeTravelServiceItemModel.ViewHolder> implements ExposeCementModel {

    /**
     * Statistics type that marks an item as an ad; only items with exactly this value are
     * collected for exposure reporting.
     */
    public static final String AD_TYPE = "26";//广告type
    public HomeCommonServiceBean homeCommonServiceBean;
    public ArrayList<ReportAdBean> list = new ArrayList<>();
    /**
     * 1 gives up to five columns, 2 gives three columns and ad exposure reporting.
     */
    public int type = 2;


    public HomeTravelServiceItemModel(int type) {
        this.type = type;
    }

    /**
     * Rebuilds list from scratch, so repeated setData calls never duplicate entries. The saved
     * position is the index in the full item list, not among ads: with ads at indexes 1 and 4, the
     * entries hold "1" and "4".
     */
    private void dealData() {
        list.clear();
        if (homeCommonServiceBean != null) {
            List<HomeCommonServiceBean.Item> items = homeCommonServiceBean.getItems();
            if (items != null && items.size() != 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getStatisticsType().equals(AD_TYPE)) {
                        ReportAdBean bean = new ReportAdBean();
                        bean.setTitle(items.get(i).getTitle());
                        bean.setPosition((i + ""));
                        list.add(bean);
                    }
                }
            }
        }
    }

    public HomeCommonServiceBean getData() {
        return homeCommonServiceBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_travelservice_onemodel;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View view) {
                return new ViewHolder(view);
            }
        };
    }

    @Override
    public void onCementModelExpose(int position, boolean isVisibility) {
        // Only type 2 models report; each exposure sends one event per collected ad, with its
        // title and original index.
        if (type == 2) {
            CRGTLog.d("HomeTravelServiceItemModel", "reportAd----");
            if (list == null || list.size() == 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> hp = new HashMap<>();
                hp.put("title", list.get(i).getTitle());
                hp.put("INDEX", list.get(i).getPosition());
                ReportStartService.reportEvent("c_show_common_11", hp);
                CRGTLog.d("HomeTravelServiceItemModel", "reportAd----" + list.get(i).getTitle() + "-----" + list.get(i).getPosition());
            }
        }
    }

    @Override
    public void onCementModelHide(int position, boolean isVisibility) {


    }



    public void setData(HomeCommonServiceBean homeCommonServiceBean) {
        this.homeCommonServiceBean = homeCommonServiceBean;
        // Ads are collected only for type 2, the only type that reports them on exposure.
        if (type == 2) {
            dealData();
        }
    }

    @Override
    public void bindData(@NonNull ViewHolder viewHolder) {
        if (homeCommonServiceBean == null || homeCommonServiceBean.getItems() == null) {
            return;
        }
        // Type 1 uses one column per item up to four and five beyond that: 3 items give 3 columns,
        // 7 items give 5. Columns are set before setData because the layout uses them to size the
        // grid height.
        if (type == 1) {
            int size = homeCommonServiceBean.getItems().size();
            if (size <= 4) {
                viewHolder.layout.setNumColumns(size, type);
            } else {
                viewHolder.layout.setNumColumns(5, type);
            }
        } else {
            viewHolder.layout.setNumColumns(3, type);
        }

        viewHolder.layout.setData(homeCommonServiceBean.getItems());

    }

    @Override
    public boolean isItemTheSame(@NonNull CementModel<?> newData) {
        // Models of the same type count as the same item, whatever their data.
        return newData instanceof HomeTravelServiceItemModel && ((HomeTravelServiceItemModel) newData).type == this.type;
    }


    /**
     * Finds the TravelServiceLayout in the row; the superclass makes the row span all
     * staggered-grid columns.
     */
    public static class ViewHolder extends OneCementViewHolder {
        public TravelServiceLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_travelservice);
        }
    }
}
