/*
 * A LinearLayout that inflates a grid of icons with names. It starts with four built-in entries,
 * which setData replaces. Each grid cell comes from the shared iconList through the inner adapter,
 * with the image fetched remotely when online. When offline, the first four positions use bundled
 * drawables instead. setData also resizes the grid to 80 dp per row of four items, and item clicks
 * have no effect.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view;

import android.content.Context;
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
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.BZUtils;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.IconBean;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BindAccountItemLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    public GridView mGridView;
    public MyGridViewAdapter adapter;
    /**
     * Items per row, used only by setListViewHeightBasedOnChild to count rows.
     */
    public int number = 4;
    /**
     * Shared with the adapter, which reads this field on every call; setData swaps the reference
     * rather than copying the list.
     */
    public List<IconBean> iconList = new ArrayList<>();

    public BindAccountItemLayout(Context context) {
        this(context, null);
    }

    public BindAccountItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindAccountItemLayout(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fills the list with four named entries shown before any setData call. It clears the list
     * first so that it never adds to an earlier set of entries.
     */
    private void defaultData() {
        iconList.clear();
        IconBean bean = new IconBean();
        bean.setImg("https://static.example/images/1cd9b657-9d18-4e0d-b915-e36ae9e46c14.png");
        bean.setName("升级礼券");
        iconList.add(bean);

        bean = new IconBean();
        bean.setImg("https://static.example/images/5cf9ae23-53c0-422a-99d6-6e6d99559802.png");
        bean.setName("打车折扣");
        iconList.add(bean);

        bean = new IconBean();
        bean.setImg("https://static.example/images/53e546e7-1795-4a68-b2a2-fa9377b3aca8.png");
        bean.setName("观影折扣");
        iconList.add(bean);

        bean = new IconBean();
        bean.setImg("https://static.example/images/c82c5d0c-1c49-4418-9564-f63c8b3582ce.png");
        bean.setName("贵宾厅");
        iconList.add(bean);

    }

    /**
     * The layout must be inflated before findViewById can find the grid. defaultData runs before
     * the adapter is attached so the first layout pass already sees four items. The grid height is
     * not recalculated for these defaults; only setData does that.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bind_account, this);
        defaultData();
        mGridView = findViewById(R.id.layout_travelservice_gv);
        adapter = new MyGridViewAdapter();
        mGridView.setAdapter(adapter);
        updateGridList();
        mGridView.setOnItemClickListener(this);

    }

    /**
     * Left empty, so tapping a grid cell does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * A null list makes the adapter report zero items and leaves the grid height unchanged.
     */
    public void setData(List<IconBean> iconList) {
        this.iconList = iconList;
        updateGridList();
        setListViewHeightBasedOnChild();
    }

    /**
     * Rounds the item count up to whole rows and gives each row 80 dp. For example, 6 items with 4
     * per row gives num 1 and more 1, so 2 rows, or 160 dp, which is 480 px at density 3. A null
     * or empty list leaves the height as it was.
     */
    public void setListViewHeightBasedOnChild() {
        if (iconList != null && iconList.size() > 0) {
            int num = iconList.size() / number;
            int more = (iconList.size() % number == 0) ? 0 : 1;

            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            params.height = (int) (getResources().getDisplayMetrics().density * 80 * (num + more));
            mGridView.setLayoutParams(params);
        }
    }

    /**
     * 更新GirdView数据
     */
    public void updateGridList() {
        // 判断listAdapter
        if (adapter != null) {
            // 更新界面
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the outer iconList on every call, so a new list plus notifyDataSetChanged is enough to
     * redraw.
     */
    public class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return iconList != null ? iconList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return iconList != null ? iconList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when there is no view to reuse; a reused view already
            // carries its ViewHolder in the tag.
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_me_bindaccount, parent, false);

                holder = new ViewHolder();
                holder.iv_icon = v.findViewById(R.id.iv_icon);
                holder.tv_title = v.findViewById(R.id.tv_title);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The item is read only when CommonUtil.isGetArrayItem passes for this position, and a
            // null item leaves the cell unchanged.
            if (CommonUtil.isGetArrayItem(iconList, position)) {
                final IconBean model = iconList.get(position);
                if (model != null) {
                    holder.tv_title.setText(model.getName());
                    // When online, the remote image loads with home_default_icon as a placeholder.
                    // When offline, positions 0 to 3 map to bundled banners in order, and position
                    // 4 or later gets no image call.
                    if (BZUtils.isNetworkConnected(getContext())) {
                        ImageLoader.with(getContext()).load(model.getImg()).placeholder(R.drawable.home_default_icon).show(holder.iv_icon);
                    } else {
                        if (position == 0) {
                            ImageLoader.with(getContext()).load(R.drawable.me_banner_one).show(holder.iv_icon);
                        } else if (position == 1) {
                            ImageLoader.with(getContext()).load(R.drawable.me_banner_two).show(holder.iv_icon);
                        } else if (position == 2) {
                            ImageLoader.with(getContext()).load(R.drawable.me_banner_three).show(holder.iv_icon);
                        } else if (position == 3) {
                            ImageLoader.with(getContext()).load(R.drawable.me_banner_four).show(holder.iv_icon);
                        }
                    }

                }
            }
            return v;
        }

    }

    /**
     * Cached in each cell's tag so that reused cells skip findViewById.
     */
    public static class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_title;
    }
}
