/*
 * Shows one main-page ad as a fixed-height card with a title, subtitle and image, filled from a
 * MainPageAdModel passed to setData. An ad counts as valid only when the model exists and has a
 * non-empty action URL, and updateUI, onClick and setVisibility all test that same condition.
 * setData stores the model and redraws the views, but visibility is only re-evaluated when
 * setVisibility is called, so callers should call setVisibility after setData.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.view;

import Protocol.CRGT.TADNodeInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DensityUtils;
import com.tencent.qqpimsecure.model.MainPageAdModel;

/**
 * 广告视图
 */

public class AdvertView extends FrameLayout {

    /**
     * Context from the constructor, used as the ImageLoader context.
     */
    public Context mContext;
    public MainPageAdModel mAdModel;
    public TextView mAdTitleView;
    public TextView madDescView;
    public ImageView mAdImg;

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Width matches the parent and height is 100dp converted to pixels through DensityUtils.
        LayoutParams vlp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 100.0F));
        setLayoutParams(vlp);
        LayoutInflater.from(getContext()).inflate(R.layout.item_main_list_advert, this, true);
        mAdTitleView = (TextView) findViewById(R.id.text_advert_title);
        madDescView = (TextView) findViewById(R.id.text_advert_desc);
        mAdImg = (ImageView) findViewById(R.id.img_advert);
    }

    private void updateUI() {
        // Without a valid ad all three views are cleared, and image resource id 0 removes the
        // image.
        if (mAdModel == null || TextUtils.isEmpty(mAdModel.mActionURL)) {
            mAdTitleView.setText("");
            madDescView.setText("");
            mAdImg.setImageResource(0);
        } else {
            mAdTitleView.setText(mAdModel.mTitle);
            madDescView.setText(mAdModel.mSubTitle);
            TADNodeInfo nodeInfo = mAdModel.mNodeInfo;
            // The image is only loaded when the node info carries a URL; otherwise an image loaded
            // for an earlier model stays in the view.
            if (nodeInfo != null && !TextUtils.isEmpty(nodeInfo.sURL)) {
                ImageLoader.with(mContext)
                        .load(mAdModel.mNodeInfo.sURL)
                        .show(mAdImg);
            }
        }
    }

    /**
     * The owner calls this directly rather than registering it as a listener, and it does nothing
     * for an invalid ad.
     */
    public void onClick() {
        if (mAdModel != null && !TextUtils.isEmpty(mAdModel.mActionURL)) {
            //直接打开网页
            WebBrowserModule.getInstance().launchPage(getContext(), mAdModel.mActionURL);
        }
    }

    public void setData(MainPageAdModel adModel) {
        // The check compares references, so passing the same model object again after changing its
        // fields does not refresh the views.
        if (mAdModel == adModel) {
            return;
        }
        mAdModel = adModel;
        updateUI();
    }

    /**
     * 无有效广告时始终隐藏
     */
    @Override
    public void setVisibility(int visibility) {
        // While the ad is invalid, any requested visibility is replaced with GONE.
        if (mAdModel == null || TextUtils.isEmpty(mAdModel.mActionURL)) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }
}
