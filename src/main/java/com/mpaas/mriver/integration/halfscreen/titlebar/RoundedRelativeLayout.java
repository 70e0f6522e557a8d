/*
 * Relative layout that, once rounding is on, clips its children to its own bounds with the top two
 * corners rounded by 8 dp and the bottom corners square. setRounded turns rounding on only if the
 * device is not matched by a configured brand and SDK blocklist. dispatchDraw then rebuilds the
 * clip path from the current size on each draw, and draws without clipping if clipping throws.
 */
package com.mpaas.mriver.integration.halfscreen.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 圆角布局，用于支持半屏圆角，
 * 通过黑名单配置不支持圆角的机型
 */
public class RoundedRelativeLayout extends RelativeLayout {

    public Path mPath = new Path();
    public float[] mRadii = null;
    public boolean needRounded = false;

    public static final String TAG = "RoundedRelativeLayout";

    public RoundedRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        float defRadius = DimensionUtil.dip2px(context, 8);
        // Eight values, one x/y radius pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, as Path.addRoundRect expects; only the top pair of corners is
        // rounded.
        mRadii = new float[]{defRadius, defRadius, defRadius, defRadius, 0, 0, 0, 0};
    }

    private boolean isSupportDevice(){
        try{
            String configJson = RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_halfRoundedBlackList", "[\"MEIZU|27\"]");

            /**
             * 过滤名单，每项格式为 品牌|最高SDK版本
             */
            List<String> deviceList = JSON.parseArray(configJson, String.class);
            if (deviceList != null){
                String mainBrand = Build.MANUFACTURER;
                int sdkVersion = Build.VERSION.SDK_INT;
                for (String deviceItem : deviceList) {
                    String[] deviceArray = deviceItem.split("\\|");
                    if (deviceArray.length == 2){
                        String brand = deviceArray[0];
                        // A non-numeric version throws here, which is caught below and makes the
                        // device count as supported without checking the remaining entries.
                        int version = Integer.parseInt(deviceArray[1]);
                        // 同一品牌，且系统版本不高于配置版本，不支持
                        if (brand.equalsIgnoreCase(mainBrand) && sdkVersion <= version){
                            return false;
                        }
                    }
                }
            }
        }catch (Exception e){
            RVLogger.e(TAG, e);
        }
        return true;

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (needRounded){
            try {
                // Reset and rebuilt on each draw so a change in the view's size is picked up.
                mPath.reset();
                mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
                canvas.clipPath(mPath);
                super.dispatchDraw(canvas);
                // Returning here keeps children from being drawn a second time by the fallback
                // call below.
                return;
            }catch (Exception e) {
                RVLogger.e(TAG, e);
            }
        }
        super.dispatchDraw(canvas);
    }

    public boolean isRounded() {
        return needRounded;
    }

    public void setRounded(boolean rounded) {
        // The blocklist config is read again on each call; on a blocked device the call is ignored
        // and needRounded keeps its previous value.
        if (isSupportDevice()){
            this.needRounded = rounded;
        }
    }
}
