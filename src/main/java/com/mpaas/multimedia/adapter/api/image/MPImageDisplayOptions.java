/*
 * Holds image display settings built through the nested Builder and converts them into the
 * library's DisplayImageOptions. The constructor is private, so instances come only from
 * Builder.build, which copies each builder field. toDisplayImageOptions forwards only the values
 * that were set, and ScaleType maps its constants onto the library's CutScaleType.
 */
package com.mpaas.multimedia.adapter.api.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

/**
 * 图片配置
 */
public class MPImageDisplayOptions {
    /**
     * Target height; the builder default of -1, or any value up to 0, means it is not forwarded.
     */
    public int height;

    /**
     * Optional post-processing hook: when set, each loaded bitmap is passed to it and its return
     * value goes back to the library.
     */
    public MPImagePlugin imagePlugin;

    public Drawable placeholder;

    public ScaleType scaleType;

    public int width;

    /**
     * 是否缓存在内存
     */
    public boolean cacheInMem;

    public int getHeight() {
        return height;
    }

    public MPImagePlugin getImagePlugin() {
        return imagePlugin;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public int getWidth() {
        return width;
    }

    /**
     * 是否缓存在内存
     */
    public boolean isCacheInMem() {
        return cacheInMem;
    }

    /**
     * 转换为标准参数
     */
    public DisplayImageOptions toDisplayImageOptions(Context context) {
        // Each setting is applied only when it holds a usable value and left to the builder
        // otherwise; for example, width -1 with height 200 sets only the height.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // A null context is allowed, and MPImageService passes null here.
        if (context != null) {
            builder.setContext(context);
        }
        if (width > 0) {
            builder.width(width);
        }
        if (height > 0) {
            builder.height(height);
        }
        if (placeholder != null) {
            builder.showImageOnLoading(placeholder);
        }
        if (scaleType != null) {
            builder.imageScaleType(scaleType.toCutScaleType());
        }
        if (imagePlugin != null) {
            // Adapts the plugin to the library interface, dropping the task model argument.
            builder.setProcessor(new ImageWorkerPlugin() {
                @Override
                public Bitmap process(APMultimediaTaskModel apMultimediaTaskModel, Bitmap bitmap) {
                    return imagePlugin.process(bitmap);
                }

                @Override
                public String getPluginKey() {
                    return null;
                }
            });
        }
        // Always applied, so an unset flag explicitly passes false.
        builder.cacheInMem(cacheInMem);
        return builder.build();
    }

    /**
     * 缩放类型
     */
    public enum ScaleType {
        /**
         * 原始大小
         */
        NONE(0),
        /**
         * 保持图片比例拉伸
         */
        KEEP_RATIO(1),
        /**
         * 裁剪居中
         */
        CENTER_CROP(2),
        /**
         * 绘制并拉伸满
         */
        EXACTLY_STRETCHED(3),
        /**
         * 自动压缩型
         */
        SCALE_AUTO_LIMIT(4);

        private ScaleType(int value) {
            this.value = value;
        }

        /**
         * Numeric code 0 to 4, matching declaration order and exposed by getValue.
         */
        public int value;

        public final int getValue() {
            return value;
        }

        /**
         * Maps each constant by name except NONE, which becomes NONE_SAFE; SCALE_AUTO_LIMIT is
         * reached through the default branch.
         */
        public final CutScaleType toCutScaleType() {
            switch (this) {
                case NONE: {
                    return CutScaleType.NONE_SAFE;
                }
                case KEEP_RATIO: {
                    return CutScaleType.KEEP_RATIO;
                }
                case CENTER_CROP: {
                    return CutScaleType.CENTER_CROP;
                }
                case EXACTLY_STRETCHED: {
                    return CutScaleType.EXACTLY_STRETCHED;
                }
                default: {
                    return CutScaleType.SCALE_AUTO_LIMIT;
                }
            }
        }
    }

    /**
     * Private, so options are created only by Builder.build.
     */
    private MPImageDisplayOptions() {

    }


    /**
     * Mutable builder with public fields; build copies the current values, so later builder
     * changes do not alter options already built.
     */
    public static final class Builder {
        public boolean cacheInMem;

        public MPImagePlugin imagePlugin;

        public Drawable placeholder;

        public ScaleType scaleType;

        /**
         * -1 marks the size as unset, and toDisplayImageOptions skips any value not above 0.
         */
        public int width = -1;
        public int height = -1;

        public Builder() {
        }

        public final Builder cacheInMem(boolean cacheInMem) {
            this.cacheInMem = cacheInMem;
            return this;
        }

        public final Builder imagePlugin(MPImagePlugin imagePlugin) {
            this.imagePlugin = imagePlugin;
            return this;
        }

        public final Builder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public final Builder scaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * No validation is done: a 0 or negative width is stored and later ignored during
         * conversion.
         */
        public final Builder width(int width) {
            this.width = width;
            return this;
        }

        public final Builder height(int height) {
            this.height = height;
            return this;
        }

        public final MPImageDisplayOptions build() {
            MPImageDisplayOptions options = new MPImageDisplayOptions();
            options.height = this.height;
            options.imagePlugin = this.imagePlugin;
            options.placeholder = this.placeholder;
            options.scaleType = this.scaleType;
            options.width = this.width;
            options.cacheInMem = this.cacheInMem;
            return options;
        }
    }

}
