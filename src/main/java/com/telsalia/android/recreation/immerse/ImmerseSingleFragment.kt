/*
 * Shows one immersive video page: it reads the bean, list position, source and from values from
 * its arguments and hands the bean to an ImmerseVideoView. It forwards the view's like, author,
 * back and expand callbacks to a view model, navigation, the activity or an EventBus event.
 * Playback is bound and started in onResume, and also in setData when this page's position matches
 * ImmerseActivity.position. onPause pauses, unbinds and reports play time. Likes are written back
 * into ImmerseActivity.videoList at this page's position, so that list must cover the position.
 */
package com.telsalia.android.recreation.immerse

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.util.RecreationReportUtil
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.protocol.Protocol

import org.greenrobot.eventbus.EventBus

private const val FRAGMENT_TAG = "ImmerseSingleFragment"

/**
 * Reaction codes sent as reactType: likeStatus picks LIKE when isLike is true, otherwise NOT_LIKE.
 */
const val LIKE = "1001"
const val NOT_LIKE = "1002"

class ImmerseSingleFragment: Fragment() {
    /**
     * Assigned in onCreateView, so setData and the lifecycle callbacks that use it must run only
     * after the view exists.
     */
    lateinit var videoView: ImmerseVideoView
    private var data: ImmerseVideoPlayBean ? = null
    private var position : Int ?= 0
    /**
     * Default used when the arguments lack the key; only a non-null string from the arguments
     * replaces it, and the same holds for from.
     */
    private var source: String? = "feed"
    private var from: String? = "feed"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With attachToRoot set to false, inflate returns the layout root, so the lookup below
        // searches only this layout.
        val view = inflater.inflate(R.layout.fragment_immerse_single, container, false)
        videoView = view.findViewById(R.id.video_view)
        arguments?.run {
            val bean = getSerializable("data")
            data = bean as? ImmerseVideoPlayBean
            // Bundle.getInt returns 0 when "position" is missing, so position is never null after
            // this line.
            position = getInt("position")
            if(getString("source") != null)
                source = getString("source")
            if(getString("from") != null)
                from = getString("from")
        }
        // With refreshCurrent false, this only shows and binds the player when this page is the
        // one at ImmerseActivity.position.
        setData(data)
        val model = ViewModelProviders.of(this).get(ImmerseViewModel::class.java)
        videoView.setOnImmerseClickListener(object : ImmerseControlView.OnImmerseListener {
            override fun likeStatus(isLike: Boolean) {
                val request = UserReactionRequest()
                request.params.imei = ReportConfig.getInstance().deviceID
                request.params.materialId = data?.getMaterialId()
                request.params.reactType = if (isLike) LIKE else NOT_LIKE
                model.reportUserLike(request)
                //同步列表中的点赞状态
                position?.let {
                    // Indexes the shared list directly, so a position outside videoList throws
                    // IndexOutOfBoundsException.
                    ImmerseActivity.videoList[it].wrapData?.videoData?.likeFlag = isLike
                }
            }

            override fun onAuthorClick() {
                // When from is "up", an author click finishes the hosting activity instead of
                // opening the author page.
                if(from == "up"){
                    (context as? Activity)?.finish()
                }else {
                    data?.run {
                        // authorId and authorName are appended only when non-null, and authorName
                        // is percent-encoded with Uri.encode, so "a b" becomes "a%20b". IMEI is
                        // always appended last.
                        var url = "crgt://ccrgt.com/common/rn/Entertainment/pages/index/index?materialId=${getMaterialId()}&page_source=$source"
                        authorId?.run {
                            url += "&authorId=$authorId"
                        }
                        authorName?.run {
                            url += "&authorName=${Uri.encode(this)}"
                        }
                        url += "&IMEI=${ReportConfig.getInstance().deviceID}"
                        Protocol.to(context, url, null)
                    }
                }
            }

            override fun onClickBack() {
                activity?.finish()
            }

            override fun onExpandStateChanged(isExpanded: Boolean) {
                // The flag is inverted, so expanding posts enable=false and collapsing posts
                // enable=true.
                EventBus.getDefault().post(ImmerseScrollChangeEvent(!isExpanded))
            }
        })
        return view
    }

    /**
     * With refreshCurrent true, the process is started and bound first. The current page is then
     * bound again and shown. A null bean only clears the field.
     */
    fun setData(data: ImmerseVideoPlayBean?, refreshCurrent: Boolean = false) {
        this.data = data
        this.data?.run {
            videoView.setData(this)
            if (refreshCurrent) {
                videoView.startPlayProcess()
                videoView.bind()
            }
            position?.let {
                if (it == ImmerseActivity.position) {
                    videoView.bind()
                    videoView.showPlayerView()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
    }

    class ImmerseScrollChangeEvent(val enable : Boolean)

    class ImmerseSingleLikeEvent(val isLike : Boolean)

    override fun onPause() {
        super.onPause()
        data?.let {
            val mediaMap =  mutableMapOf<String, String>()
            videoView.pause(false)
            videoView.unbind()
            // play_time gets ".0" appended to look like a float. duration divides by 1000, so
            // 15300 becomes "15.3".
            mediaMap["play_time"] = videoView.getTotalPlayTime().toString()+".0"
            mediaMap["duration"] = (videoView.getTotalLength().toFloat()/1000).toString()
            source?.let {
                mediaMap["page_source"] = it
            }
            it.getAlgorithmId()?.let {
                mediaMap["algorithmId"] = it
            }
            it.getContentAlgorithmId()?.let {
                mediaMap["contentAlgorithmId"] = it
            }
            position?.let {
                mediaMap["location_id"] = it.toString()
            }
            it.getMaterialType()?.let {
                mediaMap["news_type"] = it
            }
            mediaMap["media_type"] = "2"
            it.getMaterialSource()?.let {
                mediaMap["source"] = it
            }
            // level is "3" when opened from "up" and "1" for every other value, including null.
            mediaMap["level"] = if(from == "up") "3" else "1"
            it.getMaterialId()?.let {
                mediaMap["id"] = it
            }
            RecreationReportUtil.reportImmersePlayTime(mediaMap)
            val threshold = CloudConfig.getInt("percent_threshold", "immerse_report_config", 30)
            // For example, 12000 of 30000 gives 40.0, which meets the default threshold of 30. A
            // total length of 0 gives NaN (never reported) or Infinity (always reported).
            val percent = videoView.getCurrentPlayTime().toFloat() / videoView.getTotalLength() * 100
            if(percent >= threshold){
                mediaMap["percent"] = percent.toString()
                // This overwrites the total play time sent above with the current position, so the
                // second event reports different play_time semantics.
                mediaMap["play_time"] = videoView.getCurrentPlayTime().toString()
                RecreationReportUtil.reportRealTimeEvent("p_open_content_46", mediaMap)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val mediaMap =  mutableMapOf<String, String>()
        data?.let {
            source?.let {
                mediaMap["page_source"] = it
            }
            it.getAlgorithmId()?.let {
                mediaMap["algorithmId"] = it
            }
            it.getContentAlgorithmId()?.let {
                mediaMap["contentAlgorithmId"] = it
            }
            position?.let {
                mediaMap["location_id"] = it.toString()
            }
            it.getMaterialType()?.let {
                mediaMap["news_type"] = it
            }
            mediaMap["media_type"] = "2"
            it.getMaterialSource()?.let {
                mediaMap["source"] = it
            }
            mediaMap["level"] = if(from == "up") "3" else "1"
            it.getMaterialId()?.let {
                mediaMap["id"] = it
            }
        }
        // Sent even when data is null, in which case the map is empty.
        RecreationReportUtil.reportRealTimeEvent("p_open_content_41", mediaMap)
        data?.let {
            // Playback restarts only when a bean is present.
            videoView.bind()
            videoView.startPlayProcess()
        }
    }
}
