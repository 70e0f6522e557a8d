/*
 * Shows one zone as an optional title above a horizontally scrolling strip of tiles. Each
 * ZoneTagItemModel owns its own SimpleCementAdapter. bindData attaches that adapter to the
 * holder's RecyclerView, then refills it by turning every VideoZoneItemBean in the ZoneVO into a
 * ZoneSingleItemModel that carries the channel id, the channel type and its list index. A click
 * hook registered on the adapter in the constructor opens the tapped tile's H5 target and reports
 * the channel and the tile's index.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoZoneItemBean;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.viewobject.ZoneVO;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.List;

public class ZoneTagItemModel
        extends RecreationBaseCementModel<ZoneTagItemModel.ViewHolder> {

    /**
     * One adapter per model instance, so the click hook registered in the constructor stays with
     * it across binds and holders.
     */
    public SimpleCementAdapter adapter = new SimpleCementAdapter();

    public ZoneTagItemModel(int channelId, int chanbelType) {
        super(channelId, chanbelType);
        // The hook is registered once, when the model is built, rather than on every bind.
        adapter.addEventHook(new OnClickEventHook<ZoneSingleItemModel.ViewHolder>(
                ZoneSingleItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull ZoneSingleItemModel.ViewHolder viewHolder) {
                // Listens on the tile's root view, so the whole tile is the touch target.
                return viewHolder.root;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull ZoneSingleItemModel.ViewHolder viewHolder,
                                int position, @NonNull CementModel cementModel) {
                // The adapter is filled only by transform with ZoneSingleItemModel entries; the
                // check still keeps any other model type from reaching the cast.
                if (cementModel instanceof ZoneSingleItemModel) {
                    ZoneSingleItemModel model = (ZoneSingleItemModel) cementModel;
                    VideoZoneItemBean bean = model.getData();
                    int positionIndex = model.getPosition();  // zone 内部的位置
                    RecreationJumpUtil.h5Jump(viewHolder.root.getContext(), bean.gettClickH5());
                    // Reports the channel id and type together with the tile's index. For example,
                    // tapping the third tile sends position 2.
                    RecreationReportUtil.reportTagShow(channelId, channelType, 1, positionIndex);
                }
            }
        });
    }

    /**
     * Must be non-null and hold a non-null item list before bindData, which reads both without a
     * check.
     */
    public ZoneVO zoneVO;

    public ZoneVO getData() {
        return zoneVO;
    }

    public boolean hasData() {
        return zoneVO != null;
    }

    public void setData(ZoneVO zoneVO) {
        this.zoneVO = zoneVO;
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_zones_item;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ZoneTagItemModel.ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ZoneTagItemModel.ViewHolder>() {
            @NonNull
            @Override
            public ZoneTagItemModel.ViewHolder create(@NonNull View itemView) {
                return new ZoneTagItemModel.ViewHolder(itemView);
            }
        };
    }

    /**
     * Builds one ZoneSingleItemModel per bean, in list order, each tagged with its index i. An
     * empty list gives an empty result and leaves the strip with no tiles.
     */
    public List<CementModel<?>> transform(ZoneVO videoZoneBean) {
        List<CementModel<?>> cementList = new ArrayList<>();
        List<VideoZoneItemBean> zones = videoZoneBean.getDatas();
        for (int i = 0; i < zones.size(); i++) {
            VideoZoneItemBean bean = zones.get(i);
            ZoneSingleItemModel model = new ZoneSingleItemModel(channelId, channelType);
            model.setData(bean, i);
            cementList.add(model);
        }
        return cementList;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        // Setting the adapter on every bind makes a recycled holder show this model's tiles rather
        // than those of the model it served last.
        holder.recyclerView.setAdapter(adapter);

        // A null or empty title hides the TextView with GONE, so it takes no space. The else
        // branch makes it visible again for a recycled holder that was hidden earlier.
        if (TextUtils.isEmpty(zoneVO.getTitle())) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(zoneVO.getTitle());
        }
        // Clearing first replaces the previous tiles instead of appending to them, and
        // notifyDataSetChanged then redraws the whole strip.
        adapter.clearData();
        adapter.addDataList(transform(zoneVO));
        adapter.notifyDataSetChanged();
    }


    public static class ViewHolder extends CementViewHolder {
        public TextView title;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.horizontal_scroll_view);
            // A horizontal, non-reversed layout makes the tiles scroll sideways in list order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            // The three spacing values, 0, 0 and 2 dp, are converted to pixels through
            // DensityUtil. The decoration is added once, when the holder is created, because
            // holders are reused across binds.
            LinearPaddingItemDecoration itemDecoration = new LinearPaddingItemDecoration(
                    DensityUtil.dip2px(AppHolder.getContext(), 0.0F),
                    DensityUtil.dip2px(AppHolder.getContext(), 0.0F),
                    DensityUtil.dip2px(AppHolder.getContext(), 2.0F));
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
