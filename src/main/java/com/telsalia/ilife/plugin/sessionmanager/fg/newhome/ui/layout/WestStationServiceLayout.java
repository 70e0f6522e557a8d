/*
 * Titled block that shows service icons in a five-column GridView built from an
 * IndexCustomizedPageResponse. setData stores the response's icon list, sets the title, tells the
 * adapter to refresh and sets the grid height from the number of rows. The inner adapter reads
 * iconList from the outer layout directly, so replacing that field and calling
 * notifyDataSetChanged is how new data appears. A tap on a cell is dropped if it comes too soon
 * after the last one; otherwise it routes to the icon's linkUrl and reports a click event with the
 * icon's title, id and statistics type.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.protocol.homepage.response.IndexCustomizedPageResponse;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  西站特色服务
 */

public class WestStationServiceLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    public TextView tv_title;
    public GridView mGridView;
    public MyGridViewAdapter adapter;
    public IndexCustomizedPageResponse mCustomizedPageResponse;
    /**
     * setData replaces this field with the response's own list object, so the adapter and the
     * click handler read that list.
     */
    public List<IndexCustomizedPageResponse.IconListBean> iconList = new ArrayList<>(); // 数据源

    public WestStationServiceLayout(Context context) {
        this(context, null);
    }

    public WestStationServiceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public WestStationServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LinearLayout.inflate(getContext(), R.layout.layout_travelservice, this);
        tv_title = findViewById(R.id.layout_travelservice_tv_title);
        mGridView=findViewById(R.id.layout_travelservice_gv);
        // The column count must stay equal to the 5 used by setListViewHeightBasedOnChild, or the
        // computed height will not match the rows.
        mGridView.setNumColumns(5);
        tv_title.getPaint().setFakeBoldText(true);
        adapter=new MyGridViewAdapter();
        mGridView.setAdapter(adapter);
        // At this point iconList is still empty, so the grid starts with no cells.
        updateGridList();
        mGridView.setOnItemClickListener(this);
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When ShieldUtils.isFastExecute returns true, the tap is ignored, with no routing and no
        // report.
        if (ShieldUtils.isFastExecute()) {
            return;
        }
        // The bounds check stops a position that no longer exists in the current list from
        // reaching get.
        if (iconList!=null&&iconList.size()>position){
            IndexCustomizedPageResponse.IconListBean iconBean = iconList.get(position);
            CRGTRouter.to(view.getContext(), iconBean.linkUrl, null);

            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("title", iconBean.title);
            dataMap.put("id", iconBean.id);
            dataMap.put("type", "" + iconBean.statisticsType);
            // The event is reported after routing starts and carries the icon's title, id and
            // statisticsType as strings.
            ReportStartService.reportEvent("c_click_common_17", dataMap);
        }

    }

    public void setData(IndexCustomizedPageResponse response){
        mCustomizedPageResponse=response;
        // response and response.data must not be null; a null iconList gives an empty grid and
        // leaves the height unchanged.
        this.iconList=response.data.iconList;
        tv_title.setText(this.mCustomizedPageResponse.data.serviceName);
        updateGridList();
        setListViewHeightBasedOnChild();
    }

    /**
     *  通过数据源设置网格视图高度
     */
    public void setListViewHeightBasedOnChild() {
        // Rows are counted at 5 icons each, rounding up, and each row gets 80dp converted to
        // pixels and truncated to int. For example, 9 icons give 2 rows, which is 160dp or 480px
        // at density 3.
        int rows;
        // For a null or empty list the grid keeps its previous height.
        if (iconList!=null&&iconList.size()>0){
            if (iconList.size()%5 == 0) {
                rows = iconList.size() / 5;
            } else {
                rows = iconList.size() / 5 + 1;
            }
            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            int totalHeight = (int) (80*getResources().getDisplayMetrics().density*rows);
            params.height = totalHeight;
            mGridView.setLayoutParams(params);
        }

    }

    /**
     * adapter is null only before init creates it, so the check makes an early call do nothing.
     */
    public void updateGridList(){
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }

    public class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields no cells.
            return iconList==null?0:iconList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list, even though positions are requested only up to
            // getCount.
            if (iconList!=null&&iconList.size()>0){
                return iconList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row inflates the item layout and caches its views in
            // the tag, and a recycled row reads them back.
            WestStationServiceLayout.ViewHolder holder=null;
            if (convertView==null){
                convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_travelservice,parent,false);
                holder=new WestStationServiceLayout.ViewHolder();
                holder.iv_icon=convertView.findViewById(R.id.item_travelservicr_iv);
                holder.tv_title=convertView.findViewById(R.id.item_travelservicr_tv_title);
                convertView.setTag(holder);
            }else{
                holder= (WestStationServiceLayout.ViewHolder) convertView.getTag();
            }
            // Title and image are set only when CommonUtil.isGetArrayItem accepts the position and
            // the entry is not null.
            if (CommonUtil.isGetArrayItem(iconList,position)){
                IndexCustomizedPageResponse.IconListBean iconBean=iconList.get(position);
                if (iconBean!=null){
                    holder.tv_title.setText(iconBean.title);
                    // A null or empty imgUrl is passed as an empty string; the circular default
                    // icon is set as the placeholder for every load.
                    ImageLoader.with(holder.iv_icon.getContext()).
                            load(TextUtils.isEmpty(iconBean.imgUrl)?"":iconBean.imgUrl).
                            placeholder(R.drawable.icon_homeitem_def_circular).
                            show(holder.iv_icon);
                }
            }
            return convertView;
        }
    }
    /**
     * Cached views of one grid cell, stored in the cell's tag.
     */
    public static class ViewHolder{
        public ImageView iv_icon;
        public TextView tv_title;
    }
}
