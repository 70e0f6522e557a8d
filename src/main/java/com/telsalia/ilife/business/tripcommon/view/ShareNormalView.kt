/*
 * A trip share card that inflates its layout into itself and stays hidden until its content is
 * ready. setTripShareData stores the trip params and the share response, then asks the share
 * controller to load the response's picture. On success the loaded file becomes the card
 * background, and the station, train, time and tip text is filled in. Text and arrow are
 * recoloured by the response's fontColor before the card is made visible. On failure a toast is
 * shown. currentShareTitle and currentShareType report the last response that reached that load
 * step.
 */
package com.telsalia.ilife.business.tripcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.business.tripcommon.ITripShareView
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.ShareTripDialog
import com.telsalia.ilife.business.tripcommon.controller.AbsShareController
import com.telsalia.ilife.business.tripcommon.dto.ShareDto
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.uilib.toast.CRGTToastUtil

import java.io.File

import unnamed.ResUtil2

/**
 * 旅行通用样式
 */
class ShareNormalView constructor(
    context: Context,
    shareController: AbsShareController
) : ConstraintLayout(context), ITripShareView<ShareDto> {

    var params: ShareParams? = null
    var mResponse: ShareDto? = null
    /**
     * Assigned in initView during init, before any other member can read it.
     */
    private lateinit var shareController: AbsShareController
    /**
     * Stays empty until setShareContent runs with both params and a response.
     */
    private var mShareType: String? = ""
    private var mShareTitle: String? = ""


    init {
        initView(context, shareController)
    }

    private fun initView(context: Context, shareController: AbsShareController) {
        // Only the success branch of the image load sets VISIBLE, so a failed load or a null file
        // leaves the card hidden.
        visibility = INVISIBLE
        this.shareController = shareController
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below can find them.
        inflate(context, setContentLayout(), this)
    }

    private fun setShareContent(params: ShareParams?) {
        // If either value is null the call returns early: the title and type keep their old values
        // and the card stays as it was.
        if (params == null || mResponse == null) {
            return
        }
        mResponse?.let {
            this.mShareType = it.shareType
            mShareTitle = it.shareTitle
            // Inside the callbacks, it still refers to this ShareDto, not the loaded file, which
            // is named f.
            shareController.loadImageView(context, it.picUrl, object : ITripShareView.LoadCallback {
                override fun onFail() {

                    CRGTToastUtil.showToast(
                        ResUtil2.getString(R.string.trip_share_create_image_fail)
                    )
                }

                override fun onSuccess(file: File?) {
                    // A null file does nothing: no toast is shown and the card stays hidden.
                    file?.let { f ->
                        findViewById<RelativeLayout>(R.id.re_share_view).background =
                            Drawable.createFromPath(f.path)
                        findViewById<TextView>(R.id.share_start_station).text = params.startStation

                        findViewById<TextView>(R.id.share_train_number).text = params.trainNumber
                        findViewById<TextView>(R.id.share_arrive_time).showTime(params.arrivalTimes)
                        findViewById<TextView>(R.id.share_start_time).showTime(params.startTimes)
                        findViewById<TextView>(R.id.share_date).showDayAndWeekly(params.startTimes)
                        findViewById<TextView>(R.id.share_all_time).showDate(
                            params.arrivalTimes,
                            params.startTimes
                        )
                        findViewById<TextView>(R.id.share_arrive_station).text =
                            params.arrivalStation
                        findViewById<TextView>(R.id.tips_title).text = it.tipTitle
                        findViewById<TextView>(R.id.tips_content).text = it.tipText
                        // Any fontColor other than the two dialog constants keeps the colours set
                        // in the layout.
                        if (it.fontColor == ShareTripDialog.COLOR_WHITE) {
                            updateViewColor(R.color.trip_white)
                        } else if (it.fontColor == ShareTripDialog.COLOR_BLACK) {
                            updateViewColor(R.color.trip_c_323233)
                        }
                        visibility = VISIBLE
                    }
                }
            })
        }
    }

    override val currentShareTitle: String? get() {
        return mShareTitle
    }

    override val currentShareType: String? get() {
        return mShareType
    }

    /**
     * This container holds the loaded image as its background.
     */
    override val shareContentView: View get() {
        return findViewById<RelativeLayout>(R.id.re_share_view)
    }

    override fun setContentLayout(): Int {
        return R.layout.trip_layout_share_normal_item
    }

    /**
     * color is a colour resource id, not a colour value. The arrow is only swapped when the id is
     * one of the two trip colours. Six text views are recoloured; the date and tip views are not.
     */
    override fun updateViewColor(color: Int) {
        findViewById<TextView>(R.id.share_start_station).setTextColor(resources.getColor(color))
        findViewById<TextView>(R.id.share_start_time).setTextColor(resources.getColor(color))
        findViewById<TextView>(R.id.share_train_number).setTextColor(resources.getColor(color))
        findViewById<TextView>(R.id.share_all_time).setTextColor(resources.getColor(color))

        findViewById<TextView>(R.id.share_arrive_station).setTextColor(resources.getColor(color))
        findViewById<TextView>(R.id.share_arrive_time).setTextColor(resources.getColor(color))
        if (color == R.color.trip_c_323233) {
            findViewById<ImageView>(R.id.share_arrow).setImageResource(R.drawable.trip_lib_share_arrow_dark)
        } else if (color == R.color.trip_white) {
            findViewById<ImageView>(R.id.share_arrow).setImageResource(R.drawable.trip_lib_share_arrow_white)
        }
    }

    /**
     * params is stored even when setShareContent returns early because the response is null.
     */
    override fun setTripShareData(params: ShareParams?, response: ShareDto?) {
        this.params = params
        this.mResponse = response
        setShareContent(params)
    }
}
