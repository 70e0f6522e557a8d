/*
 * List item model for the new-user gift card. setData stores a HomeUserGift, and bindData loads
 * its image URL into the card with a placeholder. Tapping the image reports a click event and
 * sends users who are not logged in to the login screen; for logged-in users the tap only sends
 * the report.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeUserGift;
import com.telsalia.router.ParamBuilder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class HomeNewPeopleItemModel extends CementModel<HomeNewPeopleItemModel.ViewHolder> {

    /**
     * Must be set through setData before binding, because bindData reads it without a null check.
     */
    public HomeUserGift bean;

    public void setData(HomeUserGift bean) {
        this.bean = bean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_newpeople;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View itemView) {
                return new ViewHolder(itemView);
            }
        };
    }

    @Override
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        ImageLoader.with(viewHolder.image.getContext()).load(bean.getImageUrl()).placeholder(R.drawable.home_new_good_icon).show(viewHolder.image);
    }

    public static class ViewHolder extends OneCementViewHolder {
        /**
         * 图片
         */
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            // The listener is set once per holder rather than on each bind, and it reads nothing
            // from the bean.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastExecute filters out rapid repeat taps, so those taps trigger neither
                    // the report nor the navigation.
                    if(!ShieldUtils.isFastExecute()) {
                        ReportStartService.reportEvent("c_click_common_81");
                        if (!AccountTools.isLogin()) {
                            //去登录
                            ParamBuilder paramBuilder = new ParamBuilder();
                            // SINGLE_TOP reuses the login activity if it is already on top instead
                            // of stacking a new one, and the from extra is passed to the login
                            // route as given.
                            paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            paramBuilder.withString("from", "HY1002");
                            CRGTRouter.to(v.getContext(), "account/login", paramBuilder);
                        }
                    }
                }
            });
        }
    }
}
