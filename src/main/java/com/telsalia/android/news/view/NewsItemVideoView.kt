/*
 * Renders a news item's video preview: a blurred background image, a scaled foreground cover and a
 * duration badge, all driven by bindData. bindData shows or hides the duration. Then showImage
 * either reuses two bitmaps from NewsBitmapCacheUtil or starts an ImageLoader request whose
 * success callback runs processImage. processImage blurs and rescales the bitmap in a background
 * coroutine, stores both results in the cache and sets them on the main thread. The cover URL kept
 * as a tag on videoImage is the state every step shares, and each step checks it to discard
 * results that belong to an earlier binding.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.internal.util.BitmapBlurUtil
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.android.news.R
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.utils.BitmapUtil
import com.telsalia.android.news.utils.NewsBitmapCacheUtil
import com.telsalia.android.news.utils.TimeUtil
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsItemVideoView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private lateinit var videoImage: ImageView//视频封面图
    private lateinit var videoImageBg: ImageView//视频背景图，毛玻璃
    private lateinit var videoTexture: TextureView//播放显示view
    private lateinit var videoPlayIcon: ImageView//播放按钮图标
    private lateinit var videoBottomView: View//视频时长所在的底部区域
    private lateinit var videoTimeTv: TextView//视频时长view

    /**
     * Every child except the play icon starts GONE, so nothing but the icon shows until bindData
     * and the image steps decide what becomes visible.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.news_item_video_layout, this)
        videoImageBg = findViewById(R.id.news_item_video_image_background)
        videoImageBg.visibility = GONE
        videoImage = findViewById(R.id.news_item_video_image)
        videoImage.visibility = GONE
        videoTexture = findViewById(R.id.tv_news_item_video)
        videoTexture.visibility = GONE
        videoPlayIcon = findViewById(R.id.news_item_video_play_icon)
        videoBottomView = findViewById(R.id.ll_news_item_video_bottom_right)
        videoBottomView.visibility = GONE
        videoTimeTv = findViewById(R.id.news_item_time_tv)
    }

    /**
     * Only the most recently launched processing coroutine is held here, so onDetachedFromWindow
     * can cancel just that one.
     */
    var job: Job? = null
    private fun processImage(coverPic: String, resource: Bitmap?) {
        // Drops a result whose URL no longer matches the tag, which happens when the view was
        // rebound to another item while the load was in flight.
        if (coverPic != videoImage.getTag(videoImage.id)) {
            return
        }
        try {
            resource?.let { bitmap ->
                //recycle的时候可能会出现
                if (bitmap.isRecycled) {
                    return
                }
                videoImageBg.visibility = VISIBLE
                videoImage.visibility = VISIBLE
                // The _0 entry holds the rescaled cover and _1 holds the blurred copy (see the
                // saves below), so on a cache hit _0 goes to the foreground and _1 to the
                // background.
                val blurKey = "${coverPic}_0"
                val imageKey = "${coverPic}_1"
                val cacheBlurryBitmap = NewsBitmapCacheUtil.getBitmap(blurKey)
                val cacheImageBitmap = NewsBitmapCacheUtil.getBitmap(imageKey)
                // Both entries must be present; if only one is cached, both bitmaps are produced
                // again.
                if (cacheBlurryBitmap != null && cacheImageBitmap != null) {
                    videoImage.setImageBitmap(cacheBlurryBitmap)
                    videoImageBg.setImageBitmap(cacheImageBitmap)
                } else {
                    // Blurring and scaling run off the main thread, and the job is stored so a
                    // detach can cancel it.
                    job = CoroutineScope(KDispatchers.bg).launch {
                        // A failed blur is logged and yields null, so the scaled cover is still
                        // produced and shown, just without a blurred background.
                        val blurryBitmap = try {
                            BitmapBlurUtil.getInstance().blur(
                                context,
                                bitmap, 24
                            )
                        } catch (error: Throwable) {
                            CRGTLog.e(
                                "NewsItemVideoView",
                                error.message
                            )
                            null
                        }
                        blurryBitmap?.let {
                            NewsBitmapCacheUtil.saveBitmap(
                                imageKey,
                                blurryBitmap
                            )
                        }
                        val dashboardWidth =
                            ViewUtil.dp2px(198)
                        // Keeps the aspect ratio at a fixed height of 198dp; for a 640x360 bitmap
                        // with dp2px(198) giving 594, the width is 640*594/360 = 1056 (integer
                        // division).
                        val originalScaledWidth = bitmap.width * dashboardWidth / bitmap.height
                        val dashboardHeight = 198
                        val normalBitmap = BitmapUtil.zoomBitmap(
                            bitmap,
                            width = originalScaledWidth,
                            height = ViewUtil.dp2px(dashboardHeight)
                        )
                        normalBitmap?.let {
                            NewsBitmapCacheUtil.saveBitmap(blurKey, normalBitmap)
                        }
                        // The tag is re-checked on the main thread because the view may have been
                        // rebound while the work ran; withContext also skips this block if the job
                        // was cancelled first.
                        withContext(KDispatchers.main) {
                            if (coverPic == videoImage.getTag(videoImage.id)) {
                                blurryBitmap?.let {
                                    if (!it.isRecycled)
                                        videoImageBg.setImageBitmap(blurryBitmap)
                                }
                                normalBitmap?.let {
                                    if (!it.isRecycled)
                                        videoImage.setImageBitmap(normalBitmap)
                                }
                            }
                        }
                    }.apply { start() }
                }
            }
        } catch (e: Throwable) {
            // An exception in the synchronous part leaves the background visible and hides the
            // foreground.
            videoImageBg.visibility = VISIBLE
            videoImage.visibility = GONE
        }
    }

    private fun showImage(coverPic: String) {
        //先判断状态，若退出时有保存
        val tag = videoImage.getTag(videoImage.id)
        // True whenever the tag is null or differs from coverPic, so placeholders are reset and
        // the new URL is recorded; rebinding the same URL keeps the images already set.
        if (coverPic != tag && tag != null || null == tag) {
            //保存的信息不一样，则同样是设置默认，重新获取
            videoImageBg.setImageResource(R.drawable.news_item_video_place_holder)
            videoImage.setImageResource(R.drawable.news_item_video_place_holder)
            videoImage.setTag(videoImage.id, coverPic)
        }
        val blurKey = "${coverPic}_0"
        val imageKey = "${coverPic}_1"
        val cacheBlurryBitmap = NewsBitmapCacheUtil.getBitmap(blurKey)
        val cacheImageBitmap = NewsBitmapCacheUtil.getBitmap(imageKey)
        if (cacheBlurryBitmap != null && cacheImageBitmap != null) {
            videoImageBg.visibility = VISIBLE
            videoImage.visibility = VISIBLE
            videoImage.setImageBitmap(cacheBlurryBitmap)
            videoImageBg.setImageBitmap(cacheImageBitmap)
        } else {
            videoImageBg.visibility = VISIBLE
            // On a cache miss the foreground stays hidden until processImage makes it visible, so
            // only the placeholder background shows meanwhile.
            videoImage.visibility = GONE
            ImageLoader.with(context)
                .load(coverPic)
                .placeholder(R.drawable.news_item_video_place_holder)
                .transcodeType("bitmap")
                .listen(object : ImageLoadListener<Bitmap?> {
                    override fun onSuccess(resource: Bitmap?, model: Any?) {
                        processImage(coverPic, resource)
                    }

                    override fun onFailed(exception: Exception?, model: Any?) {

                    }
                }).startLoad()
        }
    }

    private fun showVideoTime(durationTime: Long) {
        // A duration of zero or below hides the badge entirely.
        if (durationTime > 0) {
            videoBottomView.visibility = VISIBLE
            videoTimeTv.text = TimeUtil.formatSeconds(durationTime)
        } else {
            videoBottomView.visibility = GONE
        }
    }

    fun bindData(data: MaterialData?) {
        val videoInfo = data?.video
        // With no data or no video info the duration badge is hidden instead of formatted.
        if (data == null || videoInfo == null) {
            videoBottomView.visibility = GONE
        } else {
            showVideoTime(videoInfo.durationTime)
        }
        if (data?.video?.coverPic != null) {
            // videoInfo is the same object as data.video, so it and its coverPic are non-null in
            // this branch.
            showImage(videoInfo?.coverPic!!)
        } else {
            // Clearing the tag makes any pending result for the previous URL be discarded, and it
            // forces the next showImage to reset the placeholders.
            videoImage.setTag(videoImage.id, null)
            videoImageBg.setImageResource(R.drawable.news_item_video_place_holder)
            videoImageBg.visibility = VISIBLE
            videoImage.visibility = GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the latest processing coroutine; an ImageLoader request still in progress
        // is not cancelled here.
        job?.run { cancel() }
    }
}
