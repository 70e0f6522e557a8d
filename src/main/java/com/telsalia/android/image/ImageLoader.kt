/*
 * Single entry point for image loading: one process-wide instance holds a config and a
 * Glide-backed wrapper, and static helpers forward pause, resume, memory and cache calls to that
 * wrapper. with returns a LoadConfig.Builder bound to the wrapper for building individual loads.
 * loadGifGallery chains GIF loads on one view, moving to the next URL after each GIF plays once or
 * fails.
 */
package com.telsalia.android.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.telsalia.android.image.internal.DefaultImageLoaderConfig
import com.telsalia.android.image.internal.wrapper.GlideWrapper
import com.telsalia.android.image.internal.wrapper.ImageLoaderWrapper
import com.telsalia.android.image.listener.CacheClearListener
import com.telsalia.android.image.listener.ImageLoadListener

import kotlin.jvm.JvmStatic

/**
 * 图片加载类，使用者只需要引用到这一个类即可
 */
class ImageLoader {

    /**
     * Never null after construction because the constructor calls init; isDebug dereferences it
     * with !!.
     */
    var mImageLoaderConfig: ImageLoaderConfig? = null
    /**
     * Wrapper that every static helper forwards to; init sets it, so the helpers rely on
     * construction having run init.
     */
    var mImageLoaderWrapper: ImageLoaderWrapper? = null

    /**
     * Applies the defaults so the shared instance works without an explicit init call.
     */
    init {
        init(null)
    }

    /**
     * Passing null selects DefaultImageLoaderConfig; every call also replaces the wrapper with a
     * new GlideWrapper, whatever config is given.
     */
    fun init(imageLoaderConfig: ImageLoaderConfig?) {
        mImageLoaderConfig =
            if (imageLoaderConfig == null) DefaultImageLoaderConfig() else imageLoaderConfig
        mImageLoaderWrapper = GlideWrapper()
    }

    companion object {
        /**
         * Created eagerly with the companion, so all the static helpers below share one config and
         * wrapper.
         */
        val instance: ImageLoader = ImageLoader()
        @JvmStatic
        fun with(context: Context?): LoadConfig.Builder {
            return LoadConfig.Builder(context, instance.mImageLoaderWrapper)
        }

        @JvmStatic
        fun resumeLoad(context: Context?) {
            // A null context is skipped here, whereas trimMemory and the cache helpers pass it
            // through to the wrapper unchanged.
            if (context != null) {
                instance.mImageLoaderWrapper!!.resume(context)
            }
        }

        @JvmStatic
        fun pauseLoad(context: Context?) {
            if (context != null) {
                instance.mImageLoaderWrapper!!.pause(context)
            }
        }

        @JvmStatic
        fun trimMemory(context: Context?, level: Int) {
            instance.mImageLoaderWrapper!!.trimMemory(context, level)
        }

        @JvmStatic
        fun clearCacheMemory(
            context: Context?,
            cacheClearListener: CacheClearListener?
        ): Boolean {
            return instance.mImageLoaderWrapper!!.clearCacheMemory(context, cacheClearListener)
        }

        @JvmStatic
        fun clearCacheDisk(
            context: Context?,
            cacheClearListener: CacheClearListener?
        ): Boolean {
            return instance.mImageLoaderWrapper!!.clearCacheDisk(context, cacheClearListener)
        }

        @JvmStatic
        fun getCacheDiskSize(context: Context?): Long {
            return instance.mImageLoaderWrapper!!.getCacheDiskSize(context)
        }
        @JvmStatic
        val imageLoaderConfig: ImageLoaderConfig?
            get() = instance.mImageLoaderConfig

        @JvmStatic
        val isDebug: Boolean
            get() = instance.mImageLoaderConfig!!.isDebug

        @JvmStatic
        fun loadGifGallery(
            loadConfigBuilder: LoadConfig.Builder,
            target: ImageView,
            gifUrlList: ArrayList<String>,
            index: Int
        ) {
            // An empty list, or an index at or past its end, loads nothing and ends the cycle.
            if (gifUrlList.size > index) {
                loadConfigBuilder
                    .load(gifUrlList[index])
                    .listen(object : ImageLoadListener<GifDrawable?> {
                        override fun onFailed(
                            exception: Exception?,
                            model: Any?
                        ) {
                            // Posting to the view runs the next load later on the view's thread
                            // instead of inside the failure callback.
                            target.post {
                                loadGifGallery(
                                    loadConfigBuilder,
                                    target,
                                    gifUrlList,
                                    (index + 1) % gifUrlList.size
                                )
                            }
                        }

                        override fun onSuccess(
                            resource: GifDrawable?,
                            model: Any?
                        ) {
                            // Playing the GIF once makes onAnimationEnd fire and advance the
                            // gallery; a null resource registers no callback, and the chain stops
                            // there.
                            resource?.setLoopCount(1)
                            resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                override fun onAnimationEnd(drawable: Drawable?) {
                                    // Same wrap-around step as the failure path, taken after the
                                    // single play ends.
                                    target.post {
                                        loadGifGallery(
                                            loadConfigBuilder,
                                            target,
                                            gifUrlList,
                                            (index + 1) % gifUrlList.size
                                        )
                                    }
                                }
                            })
                        }
                    })
                    .show(target)
            }
        }
    }
}
