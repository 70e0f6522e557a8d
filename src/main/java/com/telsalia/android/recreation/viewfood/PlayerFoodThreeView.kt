/*
 * Binds a VideoFoodData into a three-slot food panel. It shows the train number and wires the
 * close and "more" clicks. It fills up to three cover slots from the food list and sets a
 * description from the earliest delivery time. It also resets a check image whose enabled flag
 * willReshowToday reads back. Lists with fewer than two items dismiss the panel instead.
 */
package com.telsalia.android.recreation.viewfood

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R

class PlayerFoodThreeView : PlayFoodBaseView {

    /**
     * The index order is first, second, third slot, and bindData relies on index 2 being the third
     * slot when it hides or shows it.
     */
    private val containers = listOf(
        findViewById(R.id.fl_cover_first),
        findViewById(R.id.fl_cover_second),
        findViewById<FrameLayout>(R.id.fl_cover_third)
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val layoutRes: Int get() = R.layout.video_food_three_view

    override val screenStatus: Int? get() = 2

    fun willReshowToday(): Boolean {
        // The check starts disabled on every bind, so this returns true until a tap on
        // not_mention_today flips it.
        return !findViewById<ImageView>(R.id.not_mention_check).isEnabled
    }

    override fun bindData(videoFoodData: VideoFoodData) {
        videoFoodData.trainNum?.let {
            findViewById<TextView>(R.id.train_num_triple).text = it
        } ?: run {
            // INVISIBLE keeps the label's space, and nothing sets it back to VISIBLE when a later
            // bind has a number.
            findViewById<TextView>(R.id.train_num_triple).visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.food_close_triple).setOnClickListener {
            dismiss(false, true)
        }
        findViewById<LinearLayout>(R.id.ll_food_jump_more).setOnClickListener {
            // When there is no link, a tap does nothing.
            videoFoodData.clickMoreUrl?.let {
                refreshItemIdIfNeed(videoFoodData.itemId)
                handleRouter(it, true)
            }
        }
        findViewById<ImageView>(R.id.not_mention_check).isEnabled = false
        // With a null list, the covers, the description and the toggle listener are all left as
        // they were.
        videoFoodData.foodList?.let { foodList ->
            if (foodList.isEmpty() || foodList.size < 2) {
                dismiss(true)
                return
            }
            val hasThird = foodList.size >= 3
            containers[2].visibility = if (hasThird) View.VISIBLE else View.GONE
            // The count is capped at the three slots, so with 5 items only the first three are
            // bound.
            for (i in 0 until minOf(foodList.size, containers.size)) {
                bindView(foodList[i], containers[i])
            }
            // earliest delivery time; unknown as soon as one item has none
            var deliverMin = Long.MAX_VALUE
            // Every item is scanned, not only the shown ones. For example, [300, 200] gives 200,
            // but [300, null, 100] stops at the null and gives null.
            for (i in foodList.indices) {
                if (foodList[i].getDeliverTime() == null) {
                    deliverMin = Long.MAX_VALUE
                    break
                }
                foodList[i].getDeliverTime()?.let {
                    if (it < deliverMin) {
                        deliverMin = it
                    }
                }
            }
            val deliverTime = if (deliverMin != Long.MAX_VALUE) deliverMin else null
            findViewById<TextView>(R.id.desc_triple).text = transformDeliverTime(deliverTime, true)
            findViewById<LinearLayout>(R.id.not_mention_today).setOnClickListener {
                val check = findViewById<ImageView>(R.id.not_mention_check)
                check.isEnabled = !check.isEnabled
            }
        }
    }

    /**
     * A null item hides its slot. A null cover leaves the image untouched, and a null router URL
     * makes taps do nothing.
     */
    private fun bindView(info: VideoFoodSingleInfo?, container: FrameLayout) {
        info?.apply {
            this.getCover()?.let {
                val imgView: ImageView = container.findViewById(R.id.food_cover)
                ImageLoader.with(context).cornerRadius(4)
                    .load(it)
                    .placeholder(R.drawable.video_food_place_holder)
                    .show(imgView)
            }
            container.setOnClickListener {
                this.getRouterUrl()?.let {
                    refreshItemIdIfNeed(this.getItemId())
                    handleRouter(it)
                }
            }
        } ?: run {
            container.visibility = View.GONE
        }
    }
}
