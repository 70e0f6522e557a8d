/*
 * Adapter model for one recommendation card in a CementAdapter list. The constructor fixes the
 * bean and a background drawable. getViewHolderCreator builds a ViewHolder that looks up the
 * title, description and icon views, and bindData copies the bean into them. Binding also reports
 * an exposure event with the pattern id, and installs a click listener that reports a click event
 * and routes to the bean's link.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel.childmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.util.HashMap;
import java.util.Map;

public class SingleRecommendItemModel extends CementModel<SingleRecommendItemModel.ViewHolder> {
    /**
     * Read on every bind and captured by the click listener; the model never changes it after
     * construction.
     */
    public final IconListBean recommendItemBean;

    @DrawableRes
    public final int bgResid;

    public SingleRecommendItemModel(IconListBean recommendItemBean, @DrawableRes int bgResid) {
        this.recommendItemBean = recommendItemBean;
        this.bgResid = bgResid;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_single_recommend_item_view_layout;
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

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);

        holder.desc.setText(recommendItemBean.remark);
        holder.title.setText(recommendItemBean.title);

        holder.itemView.setBackgroundResource(bgResid);
        // Each call to bindData sends this event again, so binding the same row twice reports it
        // twice.
        Map<String, String> map = new HashMap<>();
        map.put("patternId", recommendItemBean.patternId);
        ReportStartService.reportEvent("o_customize_common_6", map);

        // With an empty URL no load is started and the image view is left as it is.
        if (!TextUtils.isEmpty(recommendItemBean.imgUrl)) {
            ImageLoader.with(holder.imageView.getContext())
                    .load(recommendItemBean.imgUrl)
                    .show(holder.imageView);
        }
        // A new listener replaces any earlier one on the reused itemView, so a click always
        // reports and routes with this model's bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("title", recommendItemBean.title);
                map.put("id", recommendItemBean.id);
                map.put("type", recommendItemBean.statisticsType + "");
                map.put("patternId", recommendItemBean.patternId);
                ReportStartService.reportEvent("c_click_common_12", map);
                CRGTRouter.to(v.getContext(), recommendItemBean.linkUrl, null);

            }
        });
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> newItem) {
        // Reports the content as different for every comparison, whatever newItem holds.
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.recommend_titile);
            // Fake bold is set on the paint once per holder, so every later bind reuses the bold
            // title.
            title.getPaint().setFakeBoldText(true);
            desc = view.findViewById(R.id.recomment_desc);
            imageView = view.findViewById(R.id.recommend_icon);
        }
    }


}
