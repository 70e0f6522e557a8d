package com.telsalia.android.image.internal

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringDef
import com.telsalia.android.image.listener.ImageLoadListener
import java.io.File

/**
 * Options that describe a single image load.
 */
interface ILoadConfig {
    /**
     * StringDef constants are checked by lint only; at runtime these are plain strings.
     */
    @StringDef(
        TranscodeType.BITMAP,
        TranscodeType.DRAWABLE,
        TranscodeType.GIF_DRAWABLE,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class TranscodeType {
        companion object {
            const val BITMAP = "bitmap"
            const val DRAWABLE = "drawable"
            const val GIF_DRAWABLE = "gifdrawable"
        }
    }

    @StringDef(
            AnimType.FADE,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AnimType {
        companion object {
            const val FADE = "fade"
        }
    }

    /**
     * Rewrites the source URL before loading. It may receive null and may return its input
     * unchanged.
     */
    fun interface UrlInterceptor {
        fun interceptor(source: String?): String?
    }

    val context: Context?

    val imageUrl: String?

    /**
     * Placeholder, fallback and error each come as a resource id and as a Drawable.
     */
    @get:DrawableRes
    val placeholderDrawableRes: Int

    val placeholderDrawable: Drawable?

    @get:DrawableRes
    val fallbackDrawableRes: Int

    val fallbackDrawable: Drawable?

    @get:DrawableRes
    val errorDrawableRes: Int

    val errorDrawable: Drawable?

    val width: Int

    val height: Int

    val circle: Boolean

    val imageFile: File?

    @get:TranscodeType
    val transcodeType: String?

    @get:AnimType
    val animType: String?

    val animDuration: Int

    /**
     * Boxed and nullable, so having no resource differs from id 0. The value may be a drawable or
     * a raw resource.
     */
    @get:DrawableRes
    @get:RawRes
    val imageResource: Int?

    /**
     * These are boxed Integers, so each may return null.
     */
    val timeoutMs: Int?

    val blurRadius: Int?

    val blurSampling: Int?

    val cornerRadius: Int?

    val imageLoadListener: ImageLoadListener<*>?

    val urlInterceptor: UrlInterceptor?
}
