/*
 * Compact food pop-up that shows only smallImg in its cover image and a close button. Because
 * screenStatus is null, the base class sends no reports, and clicks on the cover go to whatever
 * listener setOnPictureClickListener installs.
 */
package com.telsalia.android.recreation.viewfood

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R

class PlayerFoodSmallView : PlayFoodBaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val layoutRes: Int
        get() = R.layout.video_food_small_view

    override fun bindData(videoFoodData: VideoFoodData) {
        // A plain dismiss that is not forced, so the dismiss listener is called.
        findViewById<ImageView>(R.id.food_close_single).setOnClickListener { dismiss() }
        videoFoodData.run {
            // A null smallImg leaves the cover as the layout defines it.
            if (null != smallImg){
                smallImg?.let {
                    ImageLoader.with(context)
                        .cornerRadius(2)
                        .load(it)
                        .placeholder(R.drawable.video_food_place_holder)
                        .show(findViewById<ImageView>(R.id.cover))
                }
            }
        }
    }

    override val screenStatus: Int?
        get() = null

    fun setOnPictureClickListener(onClickListener: View.OnClickListener) {
        findViewById<ImageView>(R.id.cover).setOnClickListener(onClickListener)
    }
}
