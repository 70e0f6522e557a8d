/*
 * Serves as the common base for section cards that show one group of a VideoSectionVO in a nested
 * RecyclerView. Data comes in through setData or setAndFilterData, and the filtering path trims
 * each group so multi-column layouts end on full rows. bindData then runs a fixed sequence: the
 * subclass hook, the margins, the title, and the subclass's conversion of the current group into
 * child models, which refill the shared adapter. Subclasses choose the column count, the
 * extra-item count, the layout, padding use and extra setup.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.listener.ClickMoreListener;
import com.telsalia.android.recreation.util.BindUtil;
import com.telsalia.android.recreation.viewobject.VideoSectionVO;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementModel;

import java.util.Iterator;
import java.util.List;

/**
 * @Description: Section栏目的抽象类
 */
abstract public class SectionCommonRecreationCementModel extends SectionBaseRecreationCementModel {

    /**
     * This stays null until one of the setters runs; hasData and bindData both treat null as
     * "nothing to show".
     */
    public VideoSectionVO sectionVO;

    public final int DEFAULT_PADDING_LEFT = 12;
    public final int DEFAULT_PADDING_RIGHT = 12;
    /**
     * These constants are in dp and are turned into pixels through DensityUtil wherever they are
     * used.
     */
    public final int DEFAULT_DECOR_SPACE = 8; //dp

    public SectionCommonRecreationCementModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    public int getDecorSpace(){
        return DensityUtil.dip2px(AppHolder.getContext(), DEFAULT_DECOR_SPACE);
    }

    // 多列时需要限定item的数量，保证大于等于2列并且都铺满
    private void filterData(List<VideoSectionVO.SectionGroupData> groupDataList) {
        // A single column never needs trimming, so galleries skip this filter entirely.
        if(getFilterColumn() <=1) return;
        if (groupDataList!=null &&groupDataList.size()!=0) {
            for (Iterator<VideoSectionVO.SectionGroupData> iterator = groupDataList.iterator(); iterator.hasNext(); ) {
                VideoSectionVO.SectionGroupData sectionGroupData = iterator.next();
                // Empty or missing groups are dropped through iterator.remove, so the list can
                // shrink while the loop is still running.
                if(sectionGroupData.getItemVO() == null||
                        sectionGroupData.getItemVO().size() == 0){
                    sectionGroupData.setItemVO(null);
                    iterator.remove();
                    continue;
                }
                if (sectionGroupData.getItemVO() != null &&
                        (sectionGroupData.getItemVO().size() - getFilterExtraValue()) % getFilterColumn() != 0) {
                    // The trimmed count is size minus the leftover after the extra items fill
                    // whole rows. For example, with column 2, extra 1 and size 6: (6-1)%2 = 1, so
                    // 5 items are kept.
                    int amount = (sectionGroupData.getItemVO().size() - (sectionGroupData.getItemVO().size() - getFilterExtraValue())% getFilterColumn());
                    // A result of zero or less, or one not below size, removes the whole group.
                    // For example, with three columns and two items the result is 0, so the group
                    // is dropped.
                    if(amount>0&&amount<sectionGroupData.getItemVO().size()) {
                        sectionGroupData.setItemVO(sectionGroupData.getItemVO().subList(0, amount));
                    } else {
                        sectionGroupData.setItemVO(null);
                        iterator.remove();
                        continue;
                    }
                }
            }
        }
    }


    /**
     * This is the number of items kept outside the column grid before rows are counted, and it
     * defaults to none.
     */
    public int getFilterExtraValue() {
        return 0;
    }

    public abstract int getFilterColumn();

    public final int getPaddingLeft(){
        // The left margin is 12dp minus the 8dp decoration space, each converted separately, so it
        // comes to about 4dp in pixels.
        return DensityUtil.dip2px(AppHolder.getContext(), DEFAULT_PADDING_LEFT)-getDecorSpace();
    }

    public int getPaddingRight(){
        return DensityUtil.dip2px(AppHolder.getContext(),DEFAULT_PADDING_RIGHT);
    }

    public boolean hasData() {
        return sectionVO != null;
    }

    /**
     * Trimming changes the group list in place before the section is stored; setData stores the
     * section with no trimming.
     */
    public void setAndFilterData(VideoSectionVO data) {
        filterData(data.getGroupDataList());
        this.sectionVO = data;
    }

    public void setData(VideoSectionVO data) {
        this.sectionVO = data;
    }

    public boolean needPadding(){
        return true;
    }

    @Override
    public void bindData(@NonNull SectionBaseViewHolder holder) {
        super.bindData(holder);
        if(sectionVO == null) return ;
        // The subclass hook runs before margins, title and adapter data are applied.
        customBind(holder);
        // Both branches cast to LinearLayout.LayoutParams, so the RecyclerView's parent must be a
        // LinearLayout; passing the params back to setLayoutParams applies the new margins.
        if(needPadding()) {
            ((LinearLayout.LayoutParams)(holder.recyclerView.getLayoutParams())).leftMargin = getPaddingLeft();
            ((LinearLayout.LayoutParams)(holder.recyclerView.getLayoutParams())).rightMargin = getPaddingRight();
            holder.recyclerView.setLayoutParams(holder.recyclerView.getLayoutParams());
        } else {
            ((LinearLayout.LayoutParams)(holder.recyclerView.getLayoutParams())).leftMargin = 0;
            ((LinearLayout.LayoutParams)(holder.recyclerView.getLayoutParams())).rightMargin = 0;
            holder.recyclerView.setLayoutParams(holder.recyclerView.getLayoutParams());
        }
        // A null or empty title hides the title view rather than leaving it blank.
        if(TextUtils.isEmpty(sectionVO.getTitle())){
            holder.title.setVisibility(View.GONE);
        }else{
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(sectionVO.getTitle());
        }
        holder.recyclerView.setAdapter(cementAdapter);
        // Only the current group's items are shown, so currentGroup must index an existing entry
        // of the group list.
        List<CementModel<?>> subModels = transformSubItemModel(sectionVO.getGroupDataList().get(sectionVO.getCurrentGroup()).getItemVO());
        // Clearing first makes a rebind replace the child models instead of appending to them.
        cementAdapter.clearData();
        cementAdapter.addDataList(subModels);
        BindUtil.bindMoreLayout(holder, sectionVO, cementAdapter, new ClickMoreListener(channelId, channelType, recreationPresenter), this);
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> anotherModel) {
        return false;
    }

    public int getLayoutRes() {
        return R.layout.item_recreation_section;
    }

    public void customBind(SectionBaseViewHolder holder) {
    }

}
