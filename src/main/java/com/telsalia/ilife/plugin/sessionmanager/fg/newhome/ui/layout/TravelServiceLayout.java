/*
 * Shows a grid of travel service icons under a bold title. setData swaps in a new list, notifies
 * IconAdapter and sizes the GridView at four icons per row. IconAdapter reads the same iconList
 * field for its counts and cells. A tapped cell opens its link through ActivityJumper and logs a
 * click event with its title, id and type, at most once per second across all instances.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.content.Context;
import android.support.annotation.Nullable;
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

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityJumper;
import unnamed.DensityHelper;
import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ListUtil;

public class TravelServiceLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    private ImageLoader imageLoader;
    /**
     * Starts empty so that init can notify the adapter before any data arrives; setData later
     * replaces the reference.
     */
    private List<IconListBean> iconList = new ArrayList<>();
    private GridView gridView;
    private TextView titleText;
    private IconAdapter adapter;
    private static long lastClickTime;

    public TravelServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TravelServiceLayout(Context context) {
        this(context, null);
    }

    public TravelServiceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        imageLoader = ImageLoader2.getInstance().with(getContext());
        inflate(getContext(), R.layout.layout_travelservice, this);
        titleText = (TextView) findViewById(R.id.layout_travelservice_tv_title);
        gridView = (GridView) findViewById(R.id.layout_travelservice_gv);
        titleText.getPaint().setFakeBoldText(true);
        adapter = new IconAdapter();
        gridView.setAdapter(adapter);
        updateGridList();
        gridView.setOnItemClickListener(this);
    }

    public void setData(List<IconListBean> iconListBeans) {
        // The caller's list is stored, not copied, so later changes to it appear on the next
        // redraw; a null list gives an empty grid and leaves the height unchanged.
        iconList = iconListBeans;
        updateGridList();
        setListViewHeightBasedOnChild();
    }

    public void updateGridList() {
        // 刷新数据
        if (adapter != null && iconList != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public ImageView iconImage;
        public TextView titleText;
    }

    public class IconAdapter extends BaseAdapter {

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
            ViewHolder viewHolder;
            if (convertView == null) {
                // A cell is inflated and its holder stored in the tag only when no recycled view
                // is passed in; otherwise the holder is read back from the tag.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_travelservice, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.item_travelservicr_iv);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_travelservicr_tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // For an out-of-range position or a null bean, the cell is returned as inflated or
            // recycled, with no new content.
            if (ListUtil.isValidIndex(iconList, position)) {
                IconListBean iconListBean = iconList.get(position);
                if (iconListBean != null) {
                    viewHolder.titleText.setText(iconListBean.title);// 文案
                    String imageUrl = iconListBean.imgUrl;// 图标
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The square placeholder shows until the image at the URL has loaded.
                        imageLoader.load(imageUrl).placeholder(R.drawable.icon_homeitem_def_square).into(viewHolder.iconImage);
                    }
                }
            }
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - lastClickTime;
        // The same one-second throttle on a static timer shared by all instances; the bounds check
        // that follows skips positions past the end of the list.
        if (diffTime >= 1000L) {
            lastClickTime = curTime;
            // region 打开对应的链接地址
            if (iconList != null && iconList.size() > position) {
                IconListBean iconListBean = iconList.get(position);
                // 拉起对应的地址
                ActivityJumper.open(view.getContext(), iconListBean.linkUrl);

                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("title", iconListBean.title);
                paramMap.put("id", iconListBean.id);
                // statisticsType is turned into a string by concatenation, so the map holds only
                // strings.
                paramMap.put("type", iconListBean.statisticsType + "");
                EventLogger.report("c_click_common_17", paramMap);
            }
            // endregion
        }
    }

    // 按每行4个计算行数，设置GridView的高度
    public void setListViewHeightBasedOnChild() {
        // Example: 6 icons give 6 / 4 = 1, plus 1 for the remainder, so 2 rows and a height of 160
        // through dip2px; 8 icons give exactly 2 rows. A null or empty list leaves the height as
        // it is.
        if (iconList != null && iconList.size() > 0) {
            int lineCount = iconList.size() / 4 + (iconList.size() % 4 == 0 ? 0 : 1);
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = lineCount * DensityHelper.dip2px(getContext(), 80);
            gridView.setLayoutParams(params);
        }
    }

}
