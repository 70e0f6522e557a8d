/*
 * Custom loading view for the mini-program container. Each constructor inflates the
 * mpaas_loading_view layout into this view and keeps a reference to the tips text view. The
 * initView, update and onError overrides defer to the base class and then log.
 */
package com.telsalia.ilife.mpass.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.telsalia.ilife.mpass.MiniProgramConfig;
import com.telsalia.ilife.mpass.R;
import com.telsalia.ilife.xlog.CRGTLog;
import com.mpaas.nebula.adapter.api.MPTinyBaseIntermediateLoadingView;

public class MiniLoadingView extends MPTinyBaseIntermediateLoadingView {
    public TextView tvTips;
    public TextView tvAppName;
    public TextView tvAppId;
    public MiniLoadingView(Context context) {
        super(context);
        init();
    }

    public MiniLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, which is
     * why findViewById on this view finds mpaas_tips right after inflating.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mpaas_loading_view, this, true);
        tvTips = findViewById(R.id.mpaas_tips);
    }

    @Override
    public void initView(AppInfo info) {
        super.initView(info);
        CRGTLog.i(MiniProgramConfig.TAG, "info="+info.toString());
    }

    @Override
    public void onError() {
        super.onError();
        CRGTLog.i(MiniProgramConfig.TAG, "onError");
    }

    @Override
    public void update(AppInfo info) {
        super.update(info);
        CRGTLog.i(MiniProgramConfig.TAG, "update:"+info);
    }
}
