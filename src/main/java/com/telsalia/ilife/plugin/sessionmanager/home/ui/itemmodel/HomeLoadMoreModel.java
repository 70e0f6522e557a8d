/*
 * Load-more footer for the home list that switches between a looping Lottie animation and a
 * failure message. onLoadMoreStart shows and plays the animation and hides the message.
 * onLoadMoreComplete stops the animation and hides both views, and onLoadMoreFailed stops it and
 * shows only the message. The message text is styled once, when the view holder is built.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.uilib.view.CrgtLottieView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementLoadMoreModel;

/**
 * 首页的 自定义 loadmoreModel
 */
public class HomeLoadMoreModel extends CementLoadMoreModel<HomeLoadMoreModel.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.home_load_more_layout;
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
    }

    @Override
    public void onLoadMoreComplete(ViewHolder h) {
        // cancelAnimation runs before hiding so the infinite loop started in onLoadMoreStart does
        // not keep running on an invisible view.
        h.crgtLottieView.cancelAnimation();
        // INVISIBLE, unlike GONE, keeps the footer's space while the views are hidden.
        h.loadStatus.setVisibility(View.INVISIBLE);
        h.crgtLottieView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadMoreFailed(ViewHolder h) {
        h.crgtLottieView.cancelAnimation();
        h.crgtLottieView.setVisibility(View.INVISIBLE);
        h.loadStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreStart(ViewHolder h) {
        // The animation asset is reloaded on each start and repeats without end until the complete
        // or failed callback cancels it.
        h.crgtLottieView.setAnimation("home_load_more.json");
        h.crgtLottieView.setRepeatCount(ValueAnimator.INFINITE);
        h.crgtLottieView.setVisibility(View.VISIBLE);
        h.loadStatus.setVisibility(View.INVISIBLE);
        h.crgtLottieView.playAnimation();
    }

    public static class ViewHolder extends OneCementViewHolder {
        public CrgtLottieView crgtLottieView;

        public TextView loadStatus;

        public ViewHolder(View view) {
            super(view);
            crgtLottieView = view.findViewById(R.id.loadingview);
            loadStatus = view.findViewById(R.id.load_status);
            SpannableString spannableString = new SpannableString(ResUtil.getPluginString(R.string.home_page_load_fail));
            // The colour applies from character index 5 to the end, so the string must be at least
            // five characters long or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(ResUtil.getPluginColor(R.color.C_FF266EFF)), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loadStatus.setText(spannableString);
        }
    }
}
