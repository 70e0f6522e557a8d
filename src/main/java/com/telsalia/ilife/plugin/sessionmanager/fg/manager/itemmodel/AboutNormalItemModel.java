/*
 * List row for one setting entry in the About screen, driven entirely by a SettingItemBean passed
 * in at construction. The adapter inflates the shared setting-item layout and creates a ViewHolder
 * that looks up the row's views once. bindData then copies the bean's icon, title, message and
 * arrow flag onto them. getId and getSettingItemBean expose the bean to callers.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.itemmodel;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.bean.SettingItemBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class AboutNormalItemModel extends CementModel<AboutNormalItemModel.ViewHolder> {
    public static class ViewHolder extends CementViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView tips;
        public TextView msg;
        public ImageView arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.setting_item_icon);
            title = itemView.findViewById(R.id.setting_item_title);
            tips = itemView.findViewById(R.id.setting_item_tips);
            msg = itemView.findViewById(R.id.setting_item_msg);
            arrow = itemView.findViewById(R.id.setting_item_array);
            // The title is drawn with a simulated bold stroke on its paint, set once per holder so
            // it persists through recycling.
            TextPaint tp = title.getPaint();
            tp.setFakeBoldText(true);
        }
    }

    public SettingItemBean settingItemBean = null;

    public AboutNormalItemModel(SettingItemBean settingItemBean) {
        this.settingItemBean = settingItemBean;
    }

    /**
     * Reads the bean without a null check, so it needs a model built with a non-null bean.
     */
    public int getId() {
        return settingItemBean.id;
    }

    @Override public int getLayoutRes() {
        return R.layout.layout_setting_item_sl_array;
    }

    public SettingItemBean getSettingItemBean() {
        return settingItemBean;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        // With a null bean nothing is set, so a recycled holder keeps the previous row's content.
        if (settingItemBean != null) {
            // Only a positive resource id shows the icon; 0 or below hides it with GONE, so it
            // leaves no gap.
            if (settingItemBean.iconResId > 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(settingItemBean.iconResId);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.title.setText(settingItemBean.title);
            holder.msg.setText(settingItemBean.msg);
            // Both branches set visibility, so a reused holder never keeps a stale arrow state.
            if (settingItemBean.isShowArray)
                holder.arrow.setVisibility(View.VISIBLE);
            else
                holder.arrow.setVisibility(View.GONE);
        }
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
}
