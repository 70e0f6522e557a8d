// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.load, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.load;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;

/** Options of one image load: target size, scaling, placeholder, post-processing and how the result is shown. */
public class DisplayImageOptions {
    private final Context context;
    private final int width;
    private final int height;
    private final boolean cacheInMem;
    private final CutScaleType scaleType;
    private final Drawable imageOnLoading;
    private final ImageWorkerPlugin processor;
    private final APDisplayer displayer;

    private DisplayImageOptions(Builder b) {
        this.context = b.context;
        this.width = b.width;
        this.height = b.height;
        this.cacheInMem = b.cacheInMem;
        this.scaleType = b.scaleType;
        this.imageOnLoading = b.imageOnLoading;
        this.processor = b.processor;
        this.displayer = b.displayer;
    }

    public Context getContext() { return context; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isCacheInMem() { return cacheInMem; }
    public CutScaleType getScaleType() { return scaleType; }
    public Drawable getImageOnLoading() { return imageOnLoading; }
    public ImageWorkerPlugin getProcessor() { return processor; }
    public APDisplayer getDisplayer() { return displayer; }

    public static class Builder {
        private Context context;
        private int width = -1;
        private int height = -1;
        private boolean cacheInMem = true;
        private CutScaleType scaleType = CutScaleType.KEEP_RATIO;
        private Drawable imageOnLoading;
        private ImageWorkerPlugin processor;
        private APDisplayer displayer;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
        public Builder width(int width) {
            this.width = width;
            return this;
        }
        public Builder height(int height) {
            this.height = height;
            return this;
        }
        public Builder cacheInMem(boolean cacheInMem) {
            this.cacheInMem = cacheInMem;
            return this;
        }
        public Builder imageScaleType(CutScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
        public Builder showImageOnLoading(Drawable drawable) {
            this.imageOnLoading = drawable;
            return this;
        }
        public Builder setProcessor(ImageWorkerPlugin processor) {
            this.processor = processor;
            return this;
        }
        public Builder displayer(APDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
