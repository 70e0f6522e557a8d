/*
 * Renders a titled block holding a horizontal strip of recommendation cards. The caller sets the
 * icon list and the title. On each bind, every IconListBean becomes a SingleRecommendItemModel and
 * the whole set is swapped into a nested adapter inside the holder's RecyclerView. Card
 * backgrounds cycle through four drawables by position. The holder sets up the layout manager and
 * spacing once, so a rebind only replaces the child models.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel.childmodel.SingleRecommendItemModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.LinearPaddingItemDecoration;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendItemModel extends CementModel<HomeRecommendItemModel.ViewHolder> {
    public List<IconListBean> data;
    public String title;

    /**
     * These are the card backgrounds, used in turn. Adding or removing entries changes the cycle
     * length.
     */
    public static final int[] BG_IDS = {
        R.drawable.home_single_recommend_style1,
        R.drawable.home_single_recommend_style2,
        R.drawable.home_single_recommend_style3,
        R.drawable.home_single_recommend_style4,
    };

    /**
     * The modulo wraps any non-negative index into the array. With four entries, index 5 gives 5 %
     * 4 = 1, which is the second style.
     */
    private int getResIdByIndex(int index) {
        return BG_IDS[index % BG_IDS.length];
    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_recommend_item_view_layout;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View root) {
                return new ViewHolder(root);
            }
        };
    }

    public void setData(List<IconListBean> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds one child model per bean in list order, pairing bean i with background
     * getResIdByIndex(i). A null or empty data list returns a new empty list, not null.
     */
    public List<CementModel<?>> tranform() {
        List<CementModel<?>> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        for (int i = 0; i < data.size(); i++) {
            list.add(new SingleRecommendItemModel(data.get(i), getResIdByIndex(i)));
        }
        return list;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        // A null or empty title skips setText, so the view keeps the text it already has.
        if (!TextUtils.isEmpty(title)) {
            holder.titleTv.setText(title);
        }
        // With null data the nested list is left as it was. An empty list still goes through and
        // clears it.
        if (data == null) {
            return;
        }
        // A recycled holder keeps the adapter it was given earlier, so only the first bind creates
        // one.
        CementAdapter adapter =
                (CementAdapter) holder.recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new SimpleCementAdapter();
            holder.recyclerView.setAdapter(adapter);
        }
        // Every bind builds fresh child models and replaces all of the old ones.
        adapter.replaceAllModels(tranform());
    }

    /**
     * Returning false makes the adapter's diff treat this model as changed, so it rebinds and
     * rebuilds the children.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> newModel) {
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public TextView titleTv;
        public RecyclerView recyclerView;

        public ViewHolder(View rootView) {
            super(rootView);
            titleTv = rootView.findViewById(R.id.title);
            // Fake bold makes the paint draw the text as bold without a bold typeface.
            titleTv.getPaint().setFakeBoldText(true);
            recyclerView = rootView.findViewById(R.id.recycle_view);
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The spacing values 12, 12 and 8 dp are converted to pixels for the screen density.
            // The decoration is added here in the constructor, so rebinding does not stack more of
            // them.
            recyclerView.addItemDecoration(
                    new LinearPaddingItemDecoration(
                            DensityUtil.dip2px(rootView.getContext(), 12),
                            DensityUtil.dip2px(rootView.getContext(), 12),
                            DensityUtil.dip2px(rootView.getContext(), 8)));
            // The horizontal strip does not dispatch nested scroll events to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
