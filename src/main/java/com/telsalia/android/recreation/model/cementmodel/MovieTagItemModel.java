/*
 * Shows a row of video categories as a horizontal list nested inside one item of an outer list.
 * Each model owns one SimpleCementAdapter, and its click hook is registered once, in the
 * constructor. On every bind that adapter is attached to the holder's RecyclerView and refilled
 * with MovieSingleTagItemModel tiles that transform builds from the stored categories. A tile
 * click either opens an H5 page or jumps to the tag and sends a report with the tile's index,
 * using the channel values this model was constructed with.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoCategoriesBean;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.viewobject.VideoCategoriesVO;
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

public class MovieTagItemModel extends RecreationBaseCementModel<MovieTagItemModel.ViewHolder> {
    public VideoCategoriesVO videoCategoriesVO;
    /**
     * Created once per model instance and kept across binds, so the click hook added in the
     * constructor stays attached whenever the adapter is set on a new holder.
     */
    public SimpleCementAdapter adapter = new SimpleCementAdapter();

    public MovieTagItemModel(int channelId, int channelType) {
        super(channelId, channelType);
        // The hook reacts only to tiles whose holder is of the MovieSingleTagItemModel type.
        adapter.addEventHook(new OnClickEventHook<MovieSingleTagItemModel.ViewHolder>(MovieSingleTagItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull MovieSingleTagItemModel.ViewHolder viewHolder) {
                // Clicks are taken on the tile's FrameLayout, so that view is where a tap counts.
                return viewHolder.layout;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull MovieSingleTagItemModel.ViewHolder viewHolder, int position, @NonNull CementModel cementModel) {
                // The instanceof check guards the cast below before the model's data is read.
                if (cementModel instanceof MovieSingleTagItemModel){
                    MovieSingleTagItemModel movieSingleTagItemModel = (MovieSingleTagItemModel)cementModel;
                    //跳转
                    VideoCategoriesBean videoCategoriesBean  = movieSingleTagItemModel.getData();
                    int postion = movieSingleTagItemModel.getPosition();
                    // Action value 1 with an H5 target opens that page. Any other action, or
                    // action 1 without a target, jumps by tag, title and the bms value, and only
                    // this path reports. For example, a category at index 2 with action 0 jumps by
                    // tag and reports with position 2.
                    if (videoCategoriesBean.getAction() == 1 && videoCategoriesBean.gettClickH5() != null) {//跳H5
                       RecreationJumpUtil.h5Jump(viewHolder.title.getContext(),videoCategoriesBean.gettClickH5());
                    } else {
                        RecreationJumpUtil.jumpTag(videoCategoriesBean.getTag(),videoCategoriesBean.getTitle(),videoCategoriesBean.getBms());
                        //上报
                        RecreationReportUtil.reportTagShow(channelId,channelType,3,postion);
                    }
                }
            }
        });
    }

    public VideoCategoriesVO getData() {
        return videoCategoriesVO;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_video_categories;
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

    public boolean hasData() {
        return videoCategoriesVO != null;
    }

    public void setData(VideoCategoriesVO videoCategoriesVO) {
        this.videoCategoriesVO = videoCategoriesVO;
    }

    /**
     * Builds one tile per category in list order and passes each index, so three categories give
     * tiles with positions 0, 1 and 2. The list from getData must not be null.
     */
    public List<CementModel<?>> transform(VideoCategoriesVO videoCategoriesVO){
        List<CementModel<?>> cementModelList = new ArrayList<>();
        List<VideoCategoriesBean> videoCategoriesBeanList = videoCategoriesVO.getData();
        for (int postion = 0; postion < videoCategoriesBeanList.size(); postion++) {
            VideoCategoriesBean videoCategorie = videoCategoriesBeanList.get(postion);
            MovieSingleTagItemModel movieSingleTagItemModel =new MovieSingleTagItemModel(channelId,channelType);
            movieSingleTagItemModel.setData(videoCategorie,postion);
            cementModelList.add(movieSingleTagItemModel);
        }
        return cementModelList;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);

        // The adapter is set on the holder's view, then cleared and refilled, so a holder reused
        // from another row ends up showing this model's categories. notifyDataSetChanged then
        // redraws every tile.
        holder.recyclerView.setAdapter(adapter);
        adapter.clearData();
        // transform runs on every bind, so the tiles are new objects each time, and
        // videoCategoriesVO must be set before binding.
        adapter.addDataList(transform(videoCategoriesVO));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        // Always false, so a comparison never marks this row as unchanged.
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public RecyclerView recyclerView;
        public ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.horizontal_scroll_view);
            // The layout manager and the spacing decoration are set once per holder, in the
            // constructor. RecyclerView keeps every decoration added to it, so adding one in
            // bindData would stack a new decoration on each rebind.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The spacing values of 12, 0 and 5 dp are converted to pixels with the application
            // context.
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(
                    DensityUtil.dip2px(AppHolder.getContext(),12),DensityUtil.dip2px(AppHolder.getContext(),0),
                    DensityUtil.dip2px(AppHolder.getContext(),5)));
        }
    }
}
