/*
 * Builds a section card whose inner two-column grid shows the first video as a full-width big
 * picture and every later video as a two-column item. The constructor hooks clicks on big-picture
 * rows of the inherited adapter. customBind sets the span sizes and the column gap.
 * transformSubItemModel turns the selected group's videos into child models. The filter values
 * make the base class trim each group to one lead item plus whole rows of two before the grid is
 * filled.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.util.BruyingPointReportUtil;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Section 大图栏目卡片
 */
public class SectionBigPictureItemModel extends SectionCommonRecreationCementModel {

    public SectionBigPictureItemModel(int channelId, int channelType) {
        super(channelId, channelType);
        // Only BigPictureItemModel rows get this click handler; the two-column items have none
        // here.
        cementAdapter.addEventHook(new OnClickEventHook<BigPictureItemModel.ViewHolder>(BigPictureItemModel.ViewHolder.class) {

            @Nullable
            @Override
            public View onBind(@NonNull BigPictureItemModel.ViewHolder holder) {
                return holder.root ;
            }

            @Override
            public void onClick(@NonNull View v, @NonNull BigPictureItemModel.ViewHolder holder, int adapterPosition, @NonNull CementModel<?> item) {
                if(item instanceof BigPictureItemModel) {
                    VideoCIDBean videoCIDBean = ((BigPictureItemModel) item).getVideoCIDBean();
                    // With click data, the jump goes by its action and URL, and a click is
                    // reported only for URLs naming the video detail route. Without click data,
                    // the click is reported for any source other than 8, and the player opens
                    // directly.
                    if(videoCIDBean.getClickData()!=null){
                        if (!TextUtils.isEmpty(videoCIDBean.getClickData().actionUrl) && videoCIDBean.getClickData().actionUrl.contains("crgt://ccrgt.com/video/detail")){
                            BruyingPointReportUtil.reportChannelResourceClick(String.valueOf(videoCIDBean.getCID()), videoCIDBean.getTitle());
                        }
                        RecreationJumpUtil.toUrl(v.getContext(), videoCIDBean.getClickData().action, videoCIDBean.getClickData().actionUrl);
                    }else {
                        if(videoCIDBean.getSource()!= 8) {
                            BruyingPointReportUtil.reportChannelResourceClick(String.valueOf(videoCIDBean.getCID()), videoCIDBean.getTitle());
                        }
                        //跳转播放详情页面
                        RecreationJumpUtil.jumpAndPlay(v.getContext(),videoCIDBean,videoCIDBean.getVid(),videoCIDBean.getSource());
                    }
                    // This runs after either branch and reads sectionVO, so sectionVO must be set
                    // before a click arrives.
                    jumpAndPlay(v, videoCIDBean.getCID(), videoCIDBean.getVid(),sectionVO.getSectionId(),sectionVO.getType());
                }
            }
        });
    }

    /**
     * This runs on every bind and replaces the span lookup each time. Position 0 spans both
     * columns and the rest take one each. With five items, row one holds position 0, row two holds
     * 1 and 2, and row three holds 3 and 4.
     */
    @Override
    public void customBind(SectionBaseViewHolder baseViewHolder) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) baseViewHolder.recyclerView.getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                return position==0?2:1;
            }
        });
        // Checking for an existing decoration stops rebinds from stacking a second gap onto the
        // same RecyclerView.
        if(baseViewHolder.recyclerView.getItemDecorationCount() == 0){
            baseViewHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    // Even positions after 0 fall in the right column (2, 4, ...), so only those
                    // get a 16-pixel left inset to form the gap.
                    if(position != 0 && position%2==0){
                        outRect.set(16,0,0,0);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recreation_big_picture_section;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
            @NonNull
            @Override
            public SectionBaseViewHolder create(@NonNull View v) {
                SectionBaseViewHolder viewHolder = new SectionBaseViewHolder(v);
                // The two-column grid refuses vertical scrolling, so the whole grid is laid out at
                // full height inside the outer list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(viewHolder.itemView.getContext(),2){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                return viewHolder;
            }
        };
    }

    @Override
    public List<CementModel<?>> transformSubItemModel(List<VideoVO> itemVOS) {
        List<CementModel<?>> list = new ArrayList<>() ;
        if(itemVOS==null||itemVOS.size()==0){
            return list;
        }
        BigPictureItemModel bigPictureItemModel = new BigPictureItemModel(channelId,channelType);
        bigPictureItemModel.setData(itemVOS.get(0).getRawData());
        list.add(bigPictureItemModel);
        for (VideoVO itemVO : itemVOS.subList(1, itemVOS.size())) {
            TwoColumnHorizontalItemModel twoColumnHorizontalItemModel = new TwoColumnHorizontalItemModel(channelId,channelType);
            twoColumnHorizontalItemModel.setData(itemVO.getRawData());
            list.add(twoColumnHorizontalItemModel);
        }
        return list;
    }

    @Override
    public int getFilterColumn() {
        // With two columns and one extra, the base filter keeps counts of the form 1 + 2k. A group
        // of 6 becomes 5, and a group of 1 stays 1.
        return 2;
    }

    @Override
    public int getFilterExtraValue() {
        return 1;
    }

    @Override
    public boolean needPadding() {
        return false;
    }
}
