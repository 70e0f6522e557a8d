/*
 * Wraps one of two material payloads, an immerse material or a feed video, and exposes it through
 * the play-bean interfaces that the player and immerse UI read. Nearly every getter uses the same
 * cascade: read from data when it is set, else from wrapData, else return null, 0 or false. Two
 * mutable fields override the payload: durationSecond, set through setDuration, and
 * userLikeStatus. Vid, tag, cid, safety types, start time and play positions are fixed constants.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.bean.ImmersePlayVideoBean

class ImmerseVideoPlayBean(
    val data: ImmerseData.MaterialWrapData?,
    val wrapData: FeedsVideoListData.MaterialWrapData?
) : IAlternativePlayVideoBean, ImmersePlayVideoBean {

    /**
     * Because data is tested first, a bean built with both payloads reports only the immerse
     * material's values.
     */
    override fun getAuthorId() =
        when {
            data != null -> data.materialData?.author?.id
            wrapData != null -> wrapData.videoData?.author?.id
            else -> null
        }




    /**
     * Zero means no duration has been pushed by the player; getVideoTotalDurationMs then falls
     * back to the payload's durationTime.
     */
    private var durationSecond = 0L

    // 用户的点赞状态，不为空时优先于素材自带的点赞标记
    var userLikeStatus: Boolean? = null

    override fun getVid() = 0

    override fun getTag() = 0

    override fun getAuthorName() = when {
        data != null -> data.materialData?.author?.name
        wrapData != null -> wrapData.videoData?.author?.name
        else -> null
    }

    override fun getCid() = 0

    override fun getVideoUrl(): String? = when {
        data != null -> data.materialData?.videoObject?.videoUrl
        wrapData != null -> wrapData.videoData?.videoObject?.videoUrl
        else -> null
    }

    /**
     * An immerse material never reports a size here; only the feed payload's videoObject size is
     * used, defaulting to 0.
     */
    override fun getTotalSize(): Int = when {
        data != null -> 0
        wrapData != null -> wrapData.videoData?.videoObject?.size ?: 0
        else -> 0
    }

    override fun has4GVideoUrl(): Boolean {
        return false
    }

    override fun getTitle(): String? = when {
        data != null -> data.materialData?.title
        wrapData != null -> wrapData.videoData?.title
        else -> null
    }

    override fun getPicUrl(): String? = when {
        data != null -> data.materialData?.videoObject?.coverPic
        wrapData != null -> wrapData.videoData?.videoObject?.coverPic
        else -> null
    }

    override fun getVideoSafeType(): Int = 1

    override fun getSafe(): Int = 1

    override fun getCurrentPlayPosition(): Long = 0

    override fun getMaxPlayPosition(): Float = 0f

    /**
     * Example: after setDuration(90) this returns 90000; with no override and a payload
     * durationTime of 12 it returns 12000; a missing videoObject gives 0.
     */
    override fun getVideoTotalDurationMs(): Long =
        if (durationSecond != 0L) {
            durationSecond * 1000
        } else when {
            data != null -> (data.materialData?.videoObject?.durationTime ?: 0) * 1000
            wrapData != null -> (wrapData.videoData?.videoObject?.durationTime ?: 0) * 1000
            else -> 0
        }

    override fun getStartTimeMs(): Long {
        return 0
    }

    /**
     * The immerse material supplies description while the feed payload supplies subtitle, and
     * getImmerseContent below follows the same mapping.
     */
    override fun getDesc(): String? = when {
        data != null -> data.materialData?.description
        wrapData != null -> wrapData.videoData?.subtitle
        else -> null
    }

    fun getMaterialType(): String? = when {
        data != null -> data.materialData?.materialType
        wrapData != null -> wrapData.videoData?.materialType
        else -> null
    }

    fun getMaterialSource(): String? = when {
        data != null -> data.materialData?.source
        wrapData != null -> wrapData.videoData?.source
        else -> null
    }

    fun getMaterialId(): String? = when {
        data != null -> data.materialData?.id
        wrapData != null -> wrapData.videoData?.id
        else -> null
    }

    fun getContentAlgorithmId(): String? = when {
        data != null -> data.contentAlgorithmId
        wrapData != null -> wrapData.contentAlgorithmId
        else -> null
    }

    fun getAlgorithmId(): String? = when {
        data != null -> data.algorithmId
        wrapData != null -> wrapData.algorithmId
        else -> null
    }

    override fun getImmerseIcon(): String? = when {
        data != null -> data.materialData?.author?.headPic
        wrapData != null -> wrapData.videoData?.author?.headPic
        else -> null
    }

    /**
     * Reads getAuthorName through property syntax, so the immerse title is the author's name under
     * the same data-first rule.
     */
    override fun getImmerseTitle(): String? = authorName

    override fun getImmerseContent(): String? = when {
        data != null -> data.materialData?.description
        wrapData != null -> wrapData.videoData?.subtitle
        else -> null
    }

    /**
     * Only a null userLikeStatus falls through to the payload flag, so a stored false overrides a
     * payload likeFlag of true.
     */
    override fun likeStatus(): Boolean = userLikeStatus
        ?: when {
            data != null -> data.materialData?.likeFlag ?: false
            wrapData != null -> wrapData.videoData?.likeFlag ?: false
            else -> false
        }

    override fun getImmerseLikeNumber(): Int = when {
        data != null -> data.materialData?.likeCount ?: 0
        wrapData != null -> wrapData.videoData?.likeCount ?: 0
        else -> 0
    }

    override fun setDuration(durationSecond: Long) {
        this.durationSecond = durationSecond
    }

    /**
     * The immerse branch reads hotDegree while the feed branch reads likeCount. A missing nested
     * object makes toString() on null yield the text "null", the same string as the final branch.
     */
    override fun getCurrentWatchNumber(): String = when {
        data != null -> data.materialData?.hotDegree.toString()
        wrapData != null -> wrapData.videoData?.likeCount.toString()
        else -> "null"
    }

}
