/*
 * Shows service items in a grid, opens an item's link when it is tapped and reports the click. The
 * host calls setNumColumns first, then setData. setData replaces the shared iconList, refreshes
 * the adapter and sets the grid height from the item and column counts. The inner adapter reads
 * iconList and type from the outer layout, so both changes take effect on the next redraw.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.view;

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
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeCommonServiceBean;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelServiceLayout extends LinearLayout implements AdapterView.OnItemClickListener {

    public GridView mGridView;
    /**
     * Column count used both by the grid and by the row count in setListViewHeightBasedOnChild.
     */
    public int number = 5;
    public MyGridViewAdapter adapter;

    /**
     * 1 picks the big item layout and the c_click_common_16 event; 2 picks the small layout and
     * c_click_common_17.
     */
    public int type = 2;

    public TravelServiceLayout(Context context) {
        this(context, null);
    }

    public TravelServiceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Already set when init runs, because field initializers run right after the superclass
     * constructor returns, so the adapter starts with an empty list.
     */
    public List<HomeCommonServiceBean.Item> iconList = new ArrayList<>();

    private void init() {
        // Inflates into this layout itself, so the grid becomes a child of this view.
        LinearLayout.inflate(getContext(), R.layout.layout_travelservice_new, this);
        mGridView = (GridView) findViewById(R.id.layout_travelservice_gv);
        adapter = new MyGridViewAdapter();
        mGridView.setAdapter(adapter);
        updateGridList();
        mGridView.setOnItemClickListener(this);
    }


    /**
     * Adapter over the outer iconList; a null list counts as empty.
     */
    public class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (iconList != null)
                return iconList.size();
            else
                return 0;

        }

        @Override
        public Object getItem(int position) {
            if (iconList != null)
                return iconList.get(position);
            else {
                return null;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused through a holder stored in the tag. The type is read only when a
            // new view is inflated, so a recycled view keeps the layout chosen when it was
            // created.
            ViewHolder holder;
            if (convertView == null) {
                if (type == 1) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_travelservice_big, parent, false);
                } else {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_travelservice_small, parent, false);
                }

                holder = new ViewHolder();
                holder.iv_icon = convertView.findViewById(R.id.item_travelservicr_iv);
                holder.tv_title = convertView.findViewById(R.id.item_travelservicr_tv_title);
                holder.ll_tag = convertView.findViewById(R.id.ll_tag);
                holder.tv_tag = convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cells are filled only when CommonUtil.isGetArrayItem accepts the position and the
            // item is not null; otherwise the view is returned as it was.
            if (CommonUtil.isGetArrayItem(iconList, position)) {

                HomeCommonServiceBean.Item item = iconList.get(position);
                if (item != null) {
                    holder.tv_title.setText(item.getTitle());
                    ImageLoader.with(getContext()).load(item.getImgUrl()).placeholder(R.drawable.home_default_icon).show(holder.iv_icon);
                    if (TextUtils.isEmpty(item.getTagName())) {
                        // INVISIBLE keeps the tag's space, so cells with and without a tag keep
                        // the same layout.
                        holder.ll_tag.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ll_tag.setVisibility(View.VISIBLE);
                        holder.tv_tag.setText(item.getTagName());
                    }
                }
            }


            return convertView;
        }
    }

    public static class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_title;
        public LinearLayout ll_tag;
        public TextView tv_tag;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击去其他界面
        CRGTLog.i("TravelServiceLayout", "onItemClick " + position);
        // Ignores the tap when ShieldUtils.isFastExecute returns true.
        if (ShieldUtils.isFastExecute())
            return;
        // Positions beyond the current list are ignored.
        if (iconList != null && iconList.size() > position) {
            HomeCommonServiceBean.Item item = iconList.get(position);
            ParamBuilder builder = new ParamBuilder();
            // A non-empty trace id is passed to the target as from; the duocai link also gets
            // from_source set to Service.
            if (item.getTraceId() != null && !TextUtils.isEmpty(item.getTraceId())) {
                builder.withString("from", item.getTraceId());
            }
            if ("action://ccrgt.com/duocai".equals(item.getLinkUrl()))
                builder.withString("from_source","Service");
            CRGTRouter.to(view.getContext(), item.getLinkUrl(), builder);
            //点击上报
            Map<String, String> title = new HashMap<>();
            title.put("title", item.getTitle());
            title.put("id", item.getId());
            title.put("type", item.getStatisticsType() + "");
            title.put("index", position + "");
            // Types other than 1 and 2 navigate but send no click event.
            if (type == 1) {
                ReportStartService.reportEvent("c_click_common_16", title);
            } else if (type == 2) {
                ReportStartService.reportEvent("c_click_common_17", title);
            }
        }

    }

    /**
     * 把数据放入列表中
     */
    public void setData(List<HomeCommonServiceBean.Item> iconList) {
        this.iconList = iconList;
        updateGridList();
        setListViewHeightBasedOnChild();
    }


    public void setListViewHeightBasedOnChild() {

        // 异常处理
        if (iconList == null || iconList.size() <= 0) {
            return;
        }
        // Rows are the item count divided by the column count, rounded up: 7 items in 5 columns
        // give 1 + 1 = 2 rows, so the grid is 160 dp tall, which is 480 px at density 3.
        int row = iconList.size() / number + (iconList.size() % number == 0 ? 0 : 1);
        ViewGroup.LayoutParams layoutParams = mGridView.getLayoutParams();
        // Each row gets a fixed 80 dp, scaled to pixels by the screen density.
        layoutParams.height = (int) (getResources().getDisplayMetrics().density * 80 * row);
        mGridView.setLayoutParams(layoutParams);

    }

    public void setNumColumns(int number, int type) {
        this.number = number;
        this.type = type;
        // The height is recalculated only on the next setData.
        mGridView.setNumColumns(number);
    }

    public void updateGridList() {
        if (adapter != null && iconList != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
