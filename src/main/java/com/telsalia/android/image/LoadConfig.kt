/*
 * Collects image-loading options into a LoadConfig through a chained Builder and then hands that
 * config to an ImageLoaderWrapper. The Builder creates one LoadConfig when it is constructed. Each
 * setter writes into that config and returns the same Builder, so a later call to the same setter
 * overwrites the earlier value. show and startLoad pass the Builder's own config instance to the
 * wrapper rather than a copy made here. Both do nothing when the wrapper is null.
 */
package com.telsalia.android.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.RawRes

import com.telsalia.android.image.internal.ILoadConfig
import com.telsalia.android.image.internal.wrapper.ImageLoaderWrapper
import com.telsalia.android.image.listener.ImageLoadListener

import java.io.File

import kotlin.ReplaceWith

/**
 * The three source fields (imageUrl, imageFile, imageResource) are independent, so calling more
 * than one load overload leaves several sources set at once. Which one is used is decided by the
 * wrapper, not here.
 */
class LoadConfig : ILoadConfig {
    override var imageUrl: String? = null

    override var imageFile: File? = null

    override var imageResource: Int? = null

    override var placeholderDrawable: Drawable? = null

    /**
     * Resource-id fields use 0 to mean "not set", while the matching Drawable fields use null. A
     * Drawable and a resource id can both be set for the same slot.
     */
    override var placeholderDrawableRes: Int = 0

    override var errorDrawable: Drawable? = null

    override var errorDrawableRes: Int = 0

    override var fallbackDrawable: Drawable? = null

    override var fallbackDrawableRes: Int = 0

    override var cornerRadius: Int? = null

    override var circle: Boolean = false

    override var blurRadius: Int? = null

    /**
     * Stays 1 unless the two-argument blur is called. A later one-argument blur keeps whatever
     * sampling an earlier two-argument call set.
     */
    override var blurSampling: Int = 1

    /**
     * -1 marks a dimension that was never set explicitly. size() always writes width and height
     * together.
     */
    override var width: Int = -1

    override var height: Int = -1

    override var context: Context? = null

    override var animType: String? = null

    /**
     * Fixed at 300 because it is a val with no Builder setter. animType also has no Builder
     * setter, so it stays null for configs built here.
     */
    override val animDuration: Int = 300

    override var timeoutMs: Int = 0

    override var transcodeType: String? = null

    override var imageLoadListener: ImageLoadListener<*>? = null

    override var urlInterceptor: ILoadConfig.UrlInterceptor? = null

    /**
     * imageLoaderWrapper is nullable. With a null wrapper the whole chain still works, but the
     * final show or startLoad call has no effect.
     */
    class Builder(context: Context?, val imageLoaderWrapper: ImageLoaderWrapper?) {

        private val loadConfig = LoadConfig()

        /**
         * The context is stored on the config at construction, so it is present before any setter
         * runs.
         */
        init {
            loadConfig.context = context
        }

        /**
         * 指定一个URL以加载远程图片
         */
        fun load(imageUrl: String?) : Builder {
            loadConfig.imageUrl = imageUrl
            return this
        }

        /**
         * 指定一个文件路径以加载内部存储器上的图片
         */
        fun load(imageFile: File?) : Builder {
            loadConfig.imageFile = imageFile
            return this
        }

        /**
         * 指定一个资源id来加载drawable或raw目录下的文件。
         */
        fun load(@DrawableRes @RawRes imageResource: Int?): Builder {
            loadConfig.imageResource = imageResource
            return this
        }

        /**
         * 设置图片加载过程中显示的占位图drawable
         */
        fun placeholder(placeholderDrawable: Drawable?): Builder {
            loadConfig.placeholderDrawable = placeholderDrawable
            return this
        }

        /**
         * 设置图片加载过程中用到的占位图资源
         */
        fun placeholder(@DrawableRes placeholderDrawableRes: Int): Builder {
            loadConfig.placeholderDrawableRes = placeholderDrawableRes
            return this
        }

        /**
         * 设置图片加载失败后显示的提示drawable
         */
        fun error(errorDrawable: Drawable?): Builder {
            loadConfig.errorDrawable = errorDrawable
            return this
        }

        /**
         * 设置图片加载失败后显示的错误图片资源
         */
        fun error(@DrawableRes errorDrawableRes: Int): Builder {
            loadConfig.errorDrawableRes = errorDrawableRes
            return this
        }

        /**
         * 设置图片加载后备的drawable
         */
        fun fallback(fallbackDrawable: Drawable?): Builder {
            loadConfig.fallbackDrawable = fallbackDrawable
            return this
        }

        /**
         * 设置图片加载后备的图片资源
         */
        fun fallback(@DrawableRes fallbackDrawableRes: Int): Builder {
            loadConfig.fallbackDrawableRes = fallbackDrawableRes
            return this
        }

        /**
         * 设置图片圆角
         */
        fun cornerRadius(cornerRadius: Int): Builder {
            // cornerRadius and circle are stored separately, so a config can carry both. How they
            // combine is left to the wrapper.
            loadConfig.cornerRadius = cornerRadius
            return this
        }

        /**
         * 设置图片为圆形
         */
        fun circle(): Builder {
            // Only ever sets true. Once called on a Builder, circle cannot be turned off again.
            loadConfig.circle = true
            return this
        }

        /**
         * 设置图片模糊
         */
        fun blur(@IntRange(from = 0, to = 24) blurRadius: Int): Builder {
            loadConfig.blurRadius = blurRadius
            return this
        }

        /**
         * 设置图片模糊
         */
        fun blur(@IntRange(from = 0, to = 24) blurRadius: Int, blurSampling: Int): Builder {
            loadConfig.blurRadius = blurRadius
            loadConfig.blurSampling = blurSampling
            return this
        }

        /**
         * 设置图片大小
         */
        fun size(width: Int, height: Int): Builder {
            loadConfig.width = width
            loadConfig.height = height
            return this
        }

        /**
         * 设置图片加载超时时间
         */
        fun timeout(timeoutMs: Int): Builder {
            loadConfig.timeoutMs = timeoutMs
            return this
        }

        /**
         * 设置图片加载转换类型
         */
        fun transcodeType(transcodeType: String?) : Builder {
            loadConfig.transcodeType = transcodeType
            return this
        }

        /**
         * 设置图片加载完成监听
         */
        fun listen(imageLoadListener: ImageLoadListener<*>?): Builder {
            loadConfig.imageLoadListener = imageLoadListener
            return this
        }

        /**
         * ImageLoadListener
         */
        @Deprecated("重命名", ReplaceWith("listen(imageLoadListener)"))
        fun setImageLoadListener(imageLoadListener: ImageLoadListener<*>?): Builder {
            // Kept only as an alias; it forwards to listen, so both names set the same field.
            return listen(imageLoadListener)
        }

        fun urlInterceptor(urlInterceptor: ILoadConfig.UrlInterceptor): Builder {
            loadConfig.urlInterceptor = urlInterceptor
            return this
        }

        /**
         * Installs an interceptor that returns the URL unchanged. This is distinct from leaving
         * urlInterceptor null, which is how the field starts.
         */
        fun noUrlInterceptor(): Builder {
            loadConfig.urlInterceptor =
                object : ILoadConfig.UrlInterceptor {
                    override fun interceptor(url: String?): String? {
                        return url
                    }
                }
            return this
        }

        /**
         * 开始加载图片
         */
        fun show(imageView: ImageView?) {
            imageLoaderWrapper?.show(imageView, loadConfig)
        }

        /**
         * Loads without a target view, so the result can reach the caller only through the
         * listener set with listen.
         */
        fun startLoad() {
            imageLoaderWrapper?.startLoad(loadConfig)
        }
    }
}
