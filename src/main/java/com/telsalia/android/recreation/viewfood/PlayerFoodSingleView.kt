/*
 * Single-item food pop-up that binds the train number, a close button and the first entry of
 * foodList, and makes the whole view open that entry's router. Its screenStatus of 1 makes the
 * base class report show, click and close events.
 */
package com.telsalia.android.recreation.viewfood

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R

class PlayerFoodSingleView : PlayFoodBaseView {

    private val twoHour = 5 * 24 * 60 * 60 * 1000

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val layoutRes: Int
        get() = R.layout.video_food_single_view

    override fun bindData(videoFoodData: VideoFoodData) {
        findViewById<TextView>(R.id.train_num_single).run {
            val trainNum = videoFoodData.trainNum
            // A null trainNum hides the text with INVISIBLE, which keeps its space in the layout.
            if (trainNum != null) {
                text = trainNum
            }
            if (trainNum == null) {
                visibility = INVISIBLE
            }
        }

        // Counts as a user close: the close is reported with reason 2 and the dismiss listener
        // fires.
        findViewById<ImageView>(R.id.food_close_single).setOnClickListener { dismiss(userClose = true) }

        videoFoodData.foodList?.let {
            // Fewer than two entries hide the view by force, without calling the dismiss listener;
            // a null list leaves the item views unbound.
            if (it.isEmpty() || it.size < 2) {
                dismiss(force = true)
                return
            }

            // Only the first entry is shown, even when the list is longer.
            it[0].let { info ->
                setOnClickListener {
                    // A null router makes the click do nothing; otherwise the itemId is saved
                    // before handleRouter reads it.
                    info.getRouterUrl()?.let { routerUrl ->
                        refreshItemIdIfNeed(info.getItemId())
                        handleRouter(routerUrl)
                    }
                }

                info.getCover()?.let {
                    ImageLoader.with(context)
                        .cornerRadius(2)
                        .load(it)
                        .placeholder(R.drawable.video_food_place_holder)
                        .show(findViewById<ImageView>(R.id.food_cover_single))
                }
                info.getTitle()?.let {
                    findViewById<TextView>(R.id.food_title_single).text = it
                }

                // 送达时间
                findViewById<TextView>(R.id.desc_single).run {
                    // A null delivery time gives the fixed default delivery text.
                    text = transformDeliverTime(info.getDeliverTime())
                }
            }
        }
    }

    override val screenStatus: Int?
        get() = 1

}
