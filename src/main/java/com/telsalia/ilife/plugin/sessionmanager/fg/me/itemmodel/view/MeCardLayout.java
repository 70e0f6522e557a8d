/*
 * A LinearLayout that shows cards in a two-column grid, each card with a title, a number, a
 * subtitle and an image. It starts empty, and setData fills the grid and resizes it to 80 dp per
 * row. The inner adapter reads the shared iconList on every call. A card click first passes a
 * ShieldUtils timing check. It then reports the card type and opens the card's URL when logged in,
 * or opens login with the card's from value when not. When offline, the first two positions fall
 * back to bundled images.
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
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.BZUtils;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.CardBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.report.MeReportManager;
import com.telsalia.router.ParamBuilder;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MeCardLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    public GridView mGridView;
    public MyGridViewAdapter adapter;
    /**
     * Cards per row, used only for the height calculation. For example, 3 cards give num 1 and
     * more 1, so 2 rows of 80 dp.
     */
    public int number = 2;
    /**
     * Starts empty, so until setData is called the adapter reports zero items and the grid shows
     * nothing.
     */
    public List<CardBean> iconList = new ArrayList<>();

    public MeCardLayout(Context context) {
        this(context, null);
    }

    public MeCardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeCardLayout(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before the grid can be found. No default cards are added, unlike
     * in the icon grid.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_couponwelfare, this);
        mGridView = findViewById(R.id.layout_travelservice_gv);
        adapter = new MyGridViewAdapter();
        mGridView.setAdapter(adapter);
        updateGridList();
        mGridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click is handled only when ShieldUtils.isFastExecute returns false.
        if (!ShieldUtils.isFastExecute()) {
            // Guards against a click at a position beyond the current list, which can happen after
            // a shorter list has been set.
            if (iconList == null || iconList.size() <= position) {
                return;
            }

            CardBean bean = iconList.get(position);
            // The type is reported as text before the login check, so clicks are counted on both
            // paths.
            MeReportManager.Companion.reportEvent(bean.getType() + "");

            if (AccountTools.isLogin()) {
                // A logged-in user whose card has an empty app URL stays on the current screen.
                if (!bean.getAppUrl().isEmpty()) {
                    CRGTRouter.to(getContext(), bean.getAppUrl(), null);
                }
            } else {
                // The login route carries this card's own from value, so the login source depends
                // on which card was tapped.
                ParamBuilder builder = new ParamBuilder();
                builder.withString("from", bean.getFrom());
                CRGTRouter.to(getContext(), "account/login", builder);
            }
        }
    }

    /**
     * Stores the reference, refreshes the grid and then recomputes its height; a null list empties
     * the grid but keeps the old height.
     */
    public void setData(List<CardBean> iconList) {
        this.iconList = iconList;
        updateGridList();
        setListViewHeightBasedOnChild();
    }

    /**
     * Same row rounding as the icon grid with two per row; 4 cards give exactly 2 rows with no
     * extra row.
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
     * Reads the outer iconList on every call, so replacing the list and calling
     * notifyDataSetChanged is enough to redraw.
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

        /**
         * A new cell is inflated only when there is no view to reuse, and its four view references
         * are stored in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_couponwelfare, parent, false);

                holder = new ViewHolder();
                holder.iv_icon = v.findViewById(R.id.iv_icon);
                holder.tv_title = v.findViewById(R.id.tv_title);
                holder.tv_number = v.findViewById(R.id.tv_number);
                holder.tv_content = v.findViewById(R.id.tv_content);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The card is read only when CommonUtil.isGetArrayItem passes, and a null card leaves
            // the cell as it was.
            if (CommonUtil.isGetArrayItem(iconList, position)) {
                final CardBean model = iconList.get(position);
                if (model != null) {
                    holder.tv_title.setText(model.getTitle());
                    holder.tv_number.setText(model.getSubNum());
                    holder.tv_content.setText(model.getSubTitle());
                    // When online, the card's own image loads with no placeholder. When offline,
                    // only positions 0 and 1 have bundled images, so position 2 or later gets no
                    // image call.
                    if (BZUtils.isNetworkConnected(getContext())) {
                        ImageLoader.with(getContext()).load(model.getImg()).show(holder.iv_icon);
                    } else {
                        if (position == 0) {
                            ImageLoader.with(getContext()).load(R.drawable.me_card_one).show(holder.iv_icon);
                        } else if (position == 1) {
                            ImageLoader.with(getContext()).load(R.drawable.me_card_two).show(holder.iv_icon);

                        }
                    }

                }
            }
            return v;
        }

    }

    /**
     * Cached in each cell's tag so that a reused card cell skips findViewById.
     */
    public static class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_title;
        public TextView tv_number;
        public TextView tv_content;

    }
}
