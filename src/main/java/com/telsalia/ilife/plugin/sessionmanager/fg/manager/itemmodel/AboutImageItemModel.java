/*
 * Header row of the settings About list, showing the build version and a logo that acts as a
 * hidden entry point. The adapter inflates getLayoutRes, builds a ViewHolder through
 * getViewHolderCreator, then calls bindData, which sets the version text and wires the logo's
 * click to onClickLogo. onClickLogo keeps the last five tap times in mHits, which this model's
 * taps share, and routes to the report tools once five taps fit inside the window.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.itemmodel;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.tencent.qqpimsecure.service.ConfigManager;

public class AboutImageItemModel extends CementModel<AboutImageItemModel.ViewHolder> {
    public static class ViewHolder extends CementViewHolder {
        public TextView appVersion;
        public ImageView mLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            appVersion = itemView.findViewById(R.id.app_cur_version);
            mLogo = itemView.findViewById(R.id.about_logo);
        }
    }

    /**
     * Tap times in uptime milliseconds, oldest first; null until the first tap and again after
     * each trigger.
     */
    public long[] mHits = null;

    @Override public int getLayoutRes() {
        return R.layout.layout_setting_about_header;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        holder.appVersion.setText("V" + ConfigManager.getConfigManager().getBuildVersion());
        holder.mLogo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onClickLogo(v.getContext());
            }
        });
    }

    // Five taps on the logo within one second open the report tools
    private void onClickLogo(Context context){
        CRGTLog.i("hahaha","onClickLogo");
        if (mHits == null) {
            mHits = new long[5];
        }
        // Shift every entry one slot left and drop the oldest, so the newest tap can go in the
        // last slot.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // mHits[0] is the tap four taps back, so taps at 100, 300, 500, 700 and 900 give 900 - 100
        // = 800, which is within 1000 and fires; five taps spread over more than 1000 ms do not.
        if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
            // Reset so the next trigger needs five fresh taps rather than one more.
            mHits = null;
            CRGTRouter.to(context, "account/ReportTools",null);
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
