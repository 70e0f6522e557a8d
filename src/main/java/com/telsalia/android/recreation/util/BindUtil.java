/*
 * Binds a section's footer controls and converts video items into nested-adapter models.
 * bindMoreLayout shows or hides the change and more buttons according to flags on the section. The
 * change button's click cycles the section's current group and refills the adapter through the
 * passed section model's own transformSubItemModel. The whole footer include is hidden only when
 * both buttons are hidden. The static transformSubItemModel maps every item to a model chosen by a
 * single layout code.
 */
package com.telsalia.android.recreation.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.listener.ClickMoreListener;
import com.telsalia.android.recreation.model.cementmodel.AudioOneColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionBaseRecreationCementModel;
import com.telsalia.android.recreation.model.cementmodel.ThreeColumnSquareItemModel;
import com.telsalia.android.recreation.viewobject.VideoSectionVO;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;

import java.util.ArrayList;
import java.util.List;

public class BindUtil {

    /**
     * 综合模型-更多文案/更多点击事件
     */
    public static void bindMoreLayout(@NonNull CementViewHolder viewHolder,
                                      @NonNull VideoSectionVO item,
                                      SimpleCementAdapter adapter,
                                      ClickMoreListener listener,
                                      SectionBaseRecreationCementModel sectionBaseRecreationCementModel) {

        RelativeLayout clickMoreLayout = viewHolder.itemView.findViewById(R.id.click_more_layout);
        RelativeLayout changeLayout = viewHolder.itemView.findViewById(R.id.change_layout);
        // These flags record whether either button is shown, so the enclosing footer can be hidden
        // when neither is.
        boolean isShowView1 = false;
        boolean isShowView2 = false;

        // 若不需要换一换功能，则隐藏该布局
        if (item.isChangeShow()) {
            changeLayout.setVisibility(View.VISIBLE);
            changeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击切换数据
                    int current = item.getCurrentGroup();
                    // The group index advances and wraps to the first group: with 3 groups, group
                    // 2 becomes (2+1)%3 = 0. The group list must be non-empty here, because a size
                    // of zero makes the modulo throw ArithmeticException.
                    current = (current + 1) % item.getGroupDataList().size();
                    item.setCurrentGroup(current);
                    // The adapter's contents are replaced entirely with the new group's items.
                    // They are converted by the section model passed in, not by this class's
                    // static transformSubItemModel.
                    adapter.clearData();
                    adapter.addDataList(sectionBaseRecreationCementModel.transformSubItemModel(item.getGroupDataList().get(item.getCurrentGroup()).getItemVO()));

                }
            });
            isShowView1 = true;
        } else {
            changeLayout.setVisibility(View.GONE);
        }

        // 若不需要查看更多功能，则隐藏该布局
        if (item.isClickMoreShow()) {
            clickMoreLayout.setVisibility(View.VISIBLE);

            // Custom text and icon are applied only when non-empty; otherwise the views keep
            // whatever they already show.
            if (!TextUtils.isEmpty(item.getClickMoreText())) {
                TextView clickMoreTextView=viewHolder.itemView.findViewById(R.id.click_more);
                clickMoreTextView.setText(item.getClickMoreText());
            }
            if(!TextUtils.isEmpty(item.getClickMorePic())){
                ImageView moreImageView=viewHolder.itemView.findViewById(R.id.more_icon);
                ImageLoadUtil.loadImage(moreImageView,item.getClickMorePic());
            }
            clickMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the clicked view and the section's click-more value,
                    // and nothing else happens here on click.
                    listener.onClickMore(v, item.getClickMore());
                }
            });
            isShowView2 = true;
        } else {
            clickMoreLayout.setVisibility(View.GONE);
        }
        if(!isShowView1 && !isShowView2){
             viewHolder.itemView.findViewById(R.id.include_video_item_view_more).setVisibility(View.GONE);
        }else{
            viewHolder.itemView.findViewById(R.id.include_video_item_view_more).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 综合模型-子item转化
     */
    public static List<CementModel<?>> transformSubItemModel(int subitem,
                                                             List<VideoVO> itemList) {
        // Each item yields at most one model, so the result can be shorter than itemList, and an
        // empty itemList gives an empty result.
        List<CementModel<?>> cementModelList = new ArrayList<>();
        for (VideoVO item : itemList) {
            // Codes 3 and 10 both produce the three-column square model, and code 9 produces the
            // one-column audio model. The code is fixed per call, so every model in one result has
            // the same type.
            switch (subitem) {
                case 3:
                case 10:
                    ThreeColumnSquareItemModel threeColumnSquareItemModel = new ThreeColumnSquareItemModel(0, 0);
                    threeColumnSquareItemModel.setData(item.getRawData());
                    cementModelList.add(threeColumnSquareItemModel);
                    break;
                case 9:
                    AudioOneColumnItemModel audioOneColumnItemModel = new AudioOneColumnItemModel(0, 0);
                    audioOneColumnItemModel.setData(item.getRawData());
                    cementModelList.add(audioOneColumnItemModel);
                    break;
                // Any other code adds nothing, so an unknown code gives an empty result.
                default:
                    break;
            }
        }
        return cementModelList;
    }

}
